#!/usr/bin/env bash
# Turns the AARs that Maven unpacked into what a javac + Robolectric build needs:
# their classes into target/classes, their resources (with the rewrites Debian's aapt needs) and the app's
# resources into one resource APK, the R classes for the app and every AAR package, and Robolectric's
# test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
FW=/usr/share/android-framework-res/framework-res.apk
# The app's classes hold R's constants, so they are compiled anew with each R.
rm -rf "$T/aar-res" "$T/generated-sources/r" "$T/classes/com/aldevia" "$T/test-classes/com/aldevia"
mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=(-S src/main/res)
for a in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$a" .aar)"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d"; }
done
pkgs=()
for d in "$T"/aars/*/; do
  name=$(basename "$d")
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$T/classes"; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$T/aar-res/$name"
    r="$T/aar-res/$name"
    rm -rf "$r/values-v31"
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    find "$r" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    case "$name" in constraintlayout-*)
      find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} + ;;
    esac
    res_args+=(-S "$r")
  fi
done
python3 build/jetify.py "$T/classes/com/scwang"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.aldevia.trailcamgo' | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
# The R classes go straight into target/classes: the committed src/main/java/com/aldevia/trailcamgo/R.java is
# excluded from the Maven compile, and javac then takes this newer class over that source.
find "$T/generated-sources/r" -name R.java > "$T/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/r-sources.txt"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.aldevia.trailcamgo
P
