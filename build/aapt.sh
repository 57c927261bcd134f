#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that Maven copied to
# target/aars, puts each one's classes.jar on the class path (target/classes, or
# target/test-classes for test-only AARs), and makes R for the app, its modules and each AAR's
# package, with the resource table (.ap_) that Robolectric reads, using Debian's aapt.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
unpacked=$target/aars/unpacked
mkdir -p "$gen" "$unpacked" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=com.syvero.card:com.syvero.discovery:com.syvero.forum:com.syvero.homepage:syvero.com.user
unpack() { # aar, classes dir
    local name dir pkg
    name=$(basename "$1" .aar)
    dir=$unpacked/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
        fi
        touch "$dir/.done"
    fi
    if [ "$2" = "$target/classes" ]; then
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages=$packages:$pkg
    fi
    return 0
}
for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
done
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" -F "$target/toon.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/toon.ap_
android_custom_package=com.syvero.toon
PROPS
