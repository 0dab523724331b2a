#!/usr/bin/env python3
"""Copies build/not-yet-built.txt into README.md's not-yet section, each file with why."""
import collections, re, os
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
errs = collections.defaultdict(list)
first = os.path.join(root, '..', 'shared', 'gaps', 'first-compile-errors.txt')
if os.path.exists(first):
    for line in open(first):
        m = re.match(r'(\S+?):\d+:\d+ (.*)', line)
        if m: errs[m.group(1)].append(m.group(2))
old = {}
readme = os.path.join(root, 'README.md')
text = open(readme).read()
for m in re.finditer(r'^- `([^`]+)`: (.*)$', text, re.M): old[m.group(1)] = m.group(2)
out = []
for f in open(os.path.join(root, 'build', 'not-yet-built.txt')):
    f = f.strip()
    if not f or f.startswith('#'): continue
    name = f.replace('?', '$')
    if name in old: why = old[name]
    elif name in errs:
        e = errs[name]
        why = f'{len(e)} compile error(s), first: {e[0][:110]}'
    elif name.endswith('.java'): why = 'generated Java that names classes not yet in the build'
    else: why = 'uses declarations from files not yet in the build'
    out.append(f'- `{name}`: {why}')
start, end = '<!-- not-yet:start -->', '<!-- not-yet:end -->'
a, b = text.index(start) + len(start), text.index(end)
open(readme, 'w').write(text[:a] + '\n' + '\n'.join(out) + '\n' + text[b:])
