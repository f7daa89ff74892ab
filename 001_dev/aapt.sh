#!/usr/bin/env bash
# Builds the app's resource apk with Debian's aapt, with the res/ of every AAR (android-libs), and writes
# the R classes of the AAR packages (the app's own R.java is kept as committed) and Robolectric's
# test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
gen=target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" target/test-classes/com/android/tools
pkgs=() ; res=()
while read -r pkg dir; do pkgs+=("$pkg"); res+=(-S "$dir"); done < ../android-libs/target/aar-packages.txt
extra=$(IFS=:; echo "${pkgs[*]}")
# the assets: src/main/assets plus the template apps the reactor built before this module
assets=target/assets
rm -rf "$assets" && mkdir -p target && cp -r src/main/assets "$assets"
for t in 002_hadesprobe/target/runner.apk:hades/runner.apk 003_homeapp/target/home-template.apk:home/home-template.apk \
    004_unityrunner/target/unity-template.apk:unity/unity-template.apk \
    001_dev/templates/target/macos-template.apk:macos/macos-template.apk stubs/hades/assets/stub-x64:unity/il2cpp/stub-x64; do
  if [ -f "../${t%%:*}" ]; then mkdir -p "$(dirname "$assets/${t#*:}")" && cp "../${t%%:*}" "$assets/${t#*:}"; fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -J "$gen" --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
rm "$gen/dev/ralvalio/R.java"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$assets
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=dev.ralvalio
PROPS
