#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project's root. Maven puts no AAR on a class path, and
# Debian's aapt builds R, so this script:
#  1. unpacks the AARs that maven-dependency-plugin copied into target/aars (the app's) and
#     target/test-aars (Robolectric's), putting their classes.jar and libs/*.jar on the main and
#     test class paths;
#  2. links src/main/res with every AAR's res into target/resources.ap_, with the assets, and
#     writes R for the app and each library into target/generated-sources/r;
#  3. tells Robolectric where the resources, manifest and package are (test_config.properties).
set -euo pipefail
target=target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of AARs, $2: folder of classes
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -oq "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -oq "$jar" -d "$2"; fi
    done
  done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

res_args=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  # aapt 10 knows neither android:lStar (API 31) nor aapt2's short <id name="..."/>.
  if [ -f "$dir/res/values/values.xml" ]; then
    sed -i -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' \
        -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' "$dir/res/values/values.xml"
  fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # src/main/java holds androidx.cardview.R itself.
    if [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
  fi
done

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=zenvaren.hoc.violympic
PROPERTIES
