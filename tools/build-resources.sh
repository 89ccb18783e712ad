#!/usr/bin/env bash
# Android resources without the Android SDK: unpacks the aars that Maven copied to target/aars,
# puts their classes into target/classes, compiles the app's and the aars' resources with Debian's
# aapt into R (target/generated-sources/r) and target/resources.ap_, and writes the classpath file
# through which Robolectric finds that apk, the manifest and the assets.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AARS=$T/aars
OUT=$T/aar-res
APK=$T/resources.ap_
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p $T/classes/com/android/tools $T/generated-sources/r
cat > $T/classes/com/android/tools/test_config.properties <<CONFIG
android_resource_apk=$PWD/$APK
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.app.artistradio
CONFIG

# Nothing changed since the last run: keep its output.
if [ -f $APK ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $AARS -newer $APK 2>/dev/null | head -n 1)" ]; then
    exit 0
fi

rm -rf $OUT && mkdir -p $OUT
res=()
packages=(com.vodyasov.amr)
for aar in $AARS/*.aar; do
    dir=$OUT/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes
    done
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    # What aapt1 refuses in newer libraries: <id name=".."/>, a format on an android: attr, and
    # forward @id/ references in layouts.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="android:\([^"]*\)"/<attr name="android:\1"/g' \
        -e 's/<attr name="android:\([^"]*\)" format="[^"]*"/<attr name="android:\1"/g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.cardview.R is the project's own (src/main/java), with ids kept by values/public.xml.
    [ "$package" != androidx.cardview ] && packages+=("$package")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $APK
