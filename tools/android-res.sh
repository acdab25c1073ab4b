#!/bin/bash
# Run by Maven at generate-sources (after dependency:copy-dependencies put the AARs in target/aars).
# 1. unpacks every AAR, puts its classes.jar content into target/classes (compile + surefire see it)
# 2. aapt-compiles app res + all AAR res -> R.java (app + every library package) + target/resources.ap_
# 3. writes com/android/tools/test_config.properties so Robolectric finds apk/manifest/assets
set -euo pipefail
cd "$(dirname "$0")/.."
T=target FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f $FW ] || { echo "need: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
rm -rf $T/aar $T/generated-sources/r; mkdir -p $T/classes $T/generated-sources/r
S=(-S src/main/res); P=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar); mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $T/classes; fi
  if [ -d "$d/res" ]; then
    # aapt 1 does not know the <id name=".."/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    S+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
aapt package -f -m --auto-add-overlay -I $FW -M src/main/AndroidManifest.xml "${S[@]}" -A src/main/assets \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${P[*]}")" -F $T/resources.ap_
C=$T/test-classes/com/android/tools; mkdir -p $C
cat > $C/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
