#!/usr/bin/env bash
# Android resource step for a Maven build (no Android SDK, no Gradle):
#  1. unpacks every AAR that maven-dependency-plugin copied to target/android/aar/<scope>/,
#  2. puts each AAR's classes.jar (and libs/*.jar) into target/android/classes and target/classes (test scope: target/test-classes),
#  3. runs Debian's aapt (v1) over the app's res + every AAR's res against the API-29 framework-res.apk:
#     -> target/android/r/gen/**/R.java  for the app package, every AAR package and $EXTRA_PACKAGES
#        (under gen/, so that the compiler's package excludes never match an R)
#     -> target/android/resources.ap_ (binary resources + manifest, read by Robolectric)
# Usage: android-res.sh BASEDIR [EXTRA_PACKAGES colon-separated]
set -euo pipefail
cd "$1"
EXTRA="${2:-}"
FW="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
T=target/android
if ! command -v aapt >/dev/null || [ ! -f "$FW" ] || [ -n "${ANDROID_RES_FORCE_INSTALL:-}" ]; then
  # fresh machine: Debian's aapt v1 and the API-29 framework-res.apk (needs root, as on CI)
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
rm -rf "$T/x" "$T/r" "$T/resources.ap_"
mkdir -p "$T/x" "$T/r/gen" "$T/classes" target/classes target/test-classes

res=(); pkgs=()
[ -n "$EXTRA" ] && pkgs+=("$EXTRA")
shopt -s nullglob
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir="$T/x/$(basename "$aar" .aar)"
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  # aapt2-isms that aapt v1 rejects: <id name=".."/> and a format on an android: attr in a styleable
  [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
  # aapt v1 cannot resolve a forward @id/x reference inside a layout: make them @+id/x
  [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  dest="$T/classes"; [ "$scope" = test ] && dest=target/test-classes
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -qo "$j" -d "$dest"; done
  [ "$scope" = test ] && continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

rm -f "$T/classes/META-INF/MANIFEST.MF" target/test-classes/META-INF/MANIFEST.MF
# the AAR classes alone stay in $T/classes (tools/whole-tree.sh compiles against them, never against stale project classes)
cp -a "$T/classes/." target/classes/

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FW" \
  -S src/main/res "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/r/gen" \
  -F "$T/resources.ap_"
echo "android-res: ${#pkgs[@]} extra packages, $(( ${#res[@]} / 2 )) AAR res dirs -> $T/resources.ap_"
