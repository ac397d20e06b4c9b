#!/usr/bin/env bash
# Run by Maven in generate-sources, with the build directory (target) as its argument.
# 1. Unpacks the AARs that maven-dependency-plugin copied to target/aar/main and target/aar/test:
#    their classes go to target/classes and target/test-classes, since Maven puts no AAR on a
#    class path.
# 2. Links src/main/res with the AARs' res through Debian's aapt: R for the app and, through
#    --extra-packages, for the libraries, and target/resources.apk (manifest, resources, assets),
#    which Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")/.." && pwd)
res_args=()
packages=()
for scope in main test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        if [ ! -d "$dir" ]; then
            unzip -qo "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                if [ -e "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
            done
        fi
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$top/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$top/src/main/res" "${res_args[@]}" \
    -A "$top/src/main/assets" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.apk"
echo "android_resource_apk=$target/resources.apk" > "$target/test-classes/com/android/tools/test_config.properties"
