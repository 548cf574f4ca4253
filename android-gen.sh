#!/usr/bin/env bash
# Build glue called by the pom (generate-sources): unzips the AARs that maven-dependency-plugin
# copied to target/aar/<scope>, runs Debian's aidl and aapt, and writes Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")"
gen=target/generated-sources/android
mkdir -p "$gen" target/classes target/test-classes/com/android/tools
res=() packages=()
for aar in target/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    out=target/aar-unzipped/$(basename "$aar" .aar)
    mkdir -p "$out"
    unzip -qo "$aar" -d "$out"
    classes=target/classes
    [ "$scope" = test ] && classes=target/test-classes
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ "$scope" != test ]; then
        [ -n "$(ls -A "$out/res" 2>/dev/null)" ] && res+=(-S "$out/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
    fi
done
aidl --lang=java -I src/main/aidl -o "$gen" $(find src/main/aidl -name '*.aidl')
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J "$gen" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.rallenex.theme
PROPS
