#!/usr/bin/env bash
# Android parts of the Maven build (run by maven-antrun-plugin, see pom.xml).
#   prepare.sh unpack  TARGET                        unzip the AARs: classes onto the class paths,
#                                                    res (mended for aapt 10) and manifests aside
#   prepare.sh package TARGET FRAMEWORK NAME CODE AUTH_URL API_URL   aapt: R for the app and every library in one id
#                                                    space, the resource APK, BuildConfig, and the
#                                                    test_config.properties Robolectric reads
set -euo pipefail
step=$1; target=$2
android=$target/android
root=$(pwd)

unpack() {
  mkdir -p "$android/aar" "$android/res" "$target/classes" "$target/test-classes"
  : > "$android/res-dirs.txt"; : > "$android/packages.txt"; : > "$android/manifests.list"
  for aar in "$target"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    if [ -e "$target/aars/main/$name.aar" ]; then classes=$target/classes; else classes=$target/test-classes; fi
    dir=$android/aar/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
      done
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        rm -rf "$android/res/$name"; cp -r "$dir/res" "$android/res/$name"
        # aapt 10 knows neither <id name=".."/> nor the API 31 attribute android:lStar
        find "$android/res/$name" -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
      fi
      touch "$dir/.done"
    fi
    [ -d "$android/res/$name" ] && echo "$android/res/$name" >> "$android/res-dirs.txt"
    if [ -f "$dir/AndroidManifest.xml" ]; then
      echo "$dir/AndroidManifest.xml" >> "$android/manifests.list"
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1 >> "$android/packages.txt"
    fi
  done
  paste -sd: "$android/manifests.list" | tr -d '\n' > "$android/lib-manifests.txt"
}

package() {
  framework=$3; version_name=$4; version_code=$5; auth_url=$6; api_url=$7
  r=$target/generated-sources/r
  rm -rf "$r"; mkdir -p "$r"
  args=(-S "$root/src/main/res")
  while read -r d; do args+=(-S "$d"); done < "$android/res-dirs.txt"
  extra=$(sort -u "$android/packages.txt" | grep -vx 'ro.mirivio.staff' | paste -sd:)
  aapt package -f -m --non-constant-id --auto-add-overlay \
    -J "$r" -F "$android/resources.ap_" -M "$android/AndroidManifest.xml" \
    "${args[@]}" --extra-packages "$extra" -I "$framework"
  # put android:lStar (API 31, 0x01010647) back into ColorStateListItem, which androidx.core reads
  find "$r" -name R.java -exec python3 "$root/build/lstar.py" {} +
  bc=$target/generated-sources/buildconfig/ro/mirivio/staff
  mkdir -p "$bc"
  cat > "$bc/BuildConfig.java" <<EOF
package ro.mirivio.staff;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ro.mirivio.staff";
  public static final String VERSION_NAME = "$version_name";
  public static final int VERSION_CODE = $version_code;
  // the backend's addresses; not final, so an in-process run can point them at the stand-in
  public static String AUTH_BASE_URL = "$auth_url";
  public static String API_BASE_URL = "$api_url";
}
EOF
  mkdir -p "$target/test-classes/com/android/tools"
  cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$android/AndroidManifest.xml
android_resource_apk=$android/resources.ap_
android_custom_package=ro.mirivio.staff
EOF
}

"$step" "$@"
