"""Puts android:lStar (0x01010647, API 31) back into the ColorStateListItem styleable of aapt's R.java:
aapt 10 can't read the attribute, and androidx.core inflates colour state lists through it."""
import re
import sys

LSTAR = 0x01010647
for path in sys.argv[1:]:
    text = open(path).read()
    m = re.search(r'(public static final int\[\] ColorStateListItem\s*=\s*\{)([^}]*)(\};)', text)
    if not m or 'ColorStateListItem_android_lStar' in text:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    ids.append(LSTAR)
    ids.sort()
    at = ids.index(LSTAR)
    text = text[:m.start()] + m.group(1) + ', '.join('0x%08x' % i for i in ids) + m.group(3) + text[m.end():]

    def shift(f):
        i = int(f.group(2))
        return f.group(1) + str(i + 1 if i >= at else i)
    text = re.sub(r'(public static int ColorStateListItem_\w+\s*=\s*)(\d+)', shift, text)
    text = text.replace('public static int ColorStateListItem_alpha',
                        'public static int ColorStateListItem_android_lStar = %d;\n        public static int ColorStateListItem_alpha' % at, 1)
    open(path, 'w').write(text)
