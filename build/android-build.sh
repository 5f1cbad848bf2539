#!/bin/bash
# The Android part of the Maven build (generate-sources), run by exec-maven-plugin:
# 1. unpacks each AAR that maven-dependency-plugin copied to target/aar, puts its classes
#    (classes.jar and libs/*.jar) into target/classes (androidx.test's monitor, a test
#    dependency, into target/test-classes);
# 2. runs Debian's aapt over src/main/res and the AARs' res: R for the app and for every
#    library, and the resources apk that Robolectric loads;
# 3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
T="${1:-$BASE/target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res_args=()
packages=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        dest="$T/classes"
        case "$name" in monitor-*) dest="$T/test-classes" ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 does not know the <id name="x"/> tag of newer AARs
            find "$dir/res" -path '*/values*' -name '*.xml' -exec \
                sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        fi
    fi
    case "$name" in monitor-*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/app-resources.apk" \
    --extra-packages "$extra"

{
    echo "android_resource_apk=$T/app-resources.apk"
    echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
    [ -d "$BASE/src/main/assets" ] && echo "android_merged_assets=$BASE/src/main/assets"
    true
} > "$T/test-classes/com/android/tools/test_config.properties"

exit 0
