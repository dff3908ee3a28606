#!/usr/bin/env bash
# Unpacks each AAR, merges its assets with the app's, and puts its classes on the class path (test-only AARs on the test class path),
# then makes R.java for the app and every AAR package, with the packaged resources Robolectric reads.
set -euo pipefail
target=$1; base=$2
args=(); pkgs=()
mkdir -p "$target/classes" "$target/test-classes" "$target/assets"
cp -r "$base/src/main/assets/." "$target/assets/"
for f in "$target"/aar-files/*.aar; do
  d="$target/aar/$(basename "$f" .aar)"
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$target/assets/"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
for f in "$target"/test-aar-files/*.aar; do
  [ -e "$f" ] || continue
  d="$target/aar/$(basename "$f" .aar)"
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/test-classes"
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -A "$target/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$target/app.ap_"
# The manifest's <permission> makes aapt write Manifest.java too; the given sources already hold it.
rm -f "$target/generated-sources/r/za/co/cyvivik/loyalty/Manifest.java"
