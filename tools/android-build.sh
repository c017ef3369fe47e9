#!/usr/bin/env bash
# The Android part of the build, run by Maven (pom.xml) before the sources compile:
# unpacks the AARs that Maven copied to target/aars, puts their classes in target/classes,
# links the app's and the AARs' resources with aapt2 into target/app.apk (ids of R.java kept),
# writes the libraries' R classes to target/generated-sources/r and Robolectric's test config.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/android
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/compiled" "$work/libs" "$target/classes" "$target/generated-sources/r"

packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/libs/$name
    unzip -q -o "$aar" -d "$dir"
    if unzip -p "$dir/classes.jar" | grep -a 'android/support/v7/app/' > /dev/null; then
        # a library built on the old support library: moved to AndroidX, as Jetifier does
        java -jar "$target/tools/jarjar.jar" process "$top/tools/jetify.rules" "$dir/classes.jar" "$dir/jetified.jar"
        mv "$dir/jetified.jar" "$dir/classes.jar"
        find "$dir/res" -name '*.xml' -exec sed -i 's/android\.support\.v7\.widget\.Toolbar/androidx.appcompat.widget.Toolbar/g' {} +
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null
        # Kotlin finds a library's top-level functions (e.g. lifecycleScope) through its .kotlin_module
        [ -f "$jar" ] && { unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; }
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$work/compiled/$name.zip"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

# stable ids: every id of the app's R.java, so the linked ids equal the ones the code holds
awk '/public static final class/ { type = $5 }
     type != "styleable" && /public static int [A-Za-z0-9_]+ = 0x/ { gsub(/;/, ""); print "elvotor.swagvideo.effectmaster:" type "/" $4 " = " $6 }' \
    "$top/src/main/java/elvotor/swagvideo/effectmaster/R.java" > "$work/stable-ids.txt"

aapt2 compile --dir "$top/src/main/res" -o "$work/compiled/app.zip"
overlays=()
for z in "$work"/compiled/*.zip; do
    [ "$z" = "$work/compiled/app.zip" ] || overlays+=(-R "$z")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'elvotor.swagvideo.effectmaster' | paste -sd: -)
aapt2 link -o "$target/app.apk" -I "$framework" --manifest "$top/src/main/AndroidManifest.xml" \
    --stable-ids "$work/stable-ids.txt" --auto-add-overlay --non-final-ids \
    --extra-packages "$extra" --java "$work/r" \
    "$work/compiled/app.zip" "${overlays[@]}"
# the app's own R stays the first commit's file; only the libraries' R classes are compiled
rm -f "$work/r/elvotor/swagvideo/effectmaster/R.java"
cp -r "$work/r/." "$target/generated-sources/r/"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.apk
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=elvotor.swagvideo.effectmaster
EOF
