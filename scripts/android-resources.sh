#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $1/aars, merges their classes into one jar for javac and
# surefire, and runs aapt over the app's resources plus each AAR's, making R.java and a resource
# package that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
dir=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$dir/unpacked" "$dir/gen" "$dir/test-config/com/android/tools"

res_args=() packages=()
for aar in "$dir"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out=$dir/unpacked/$name
  if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
    rm -rf "$out" && mkdir -p "$out" && unzip -qo "$aar" -d "$out"
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

jar=$dir/aar-classes.jar
if [ ! -f "$jar" ] || [ -n "$(find "$dir/unpacked" -newer "$jar" -name '*.jar' | head -1)" ]; then
  classes=$dir/classes && rm -rf "$classes" && mkdir -p "$classes"
  for j in "$dir"/unpacked/*/classes.jar "$dir"/unpacked/*/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ])
  done
  (cd "$classes" && zip -qr "$jar.tmp" .) && mv "$jar.tmp" "$jar"
fi

extra=$(IFS=:; echo "${packages[*]}"):com.ixdetec.bqmmplugin  # the BQMM plugin's R, from the app's resources
rm -rf "$dir/gen" && mkdir -p "$dir/gen"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$dir/gen" --extra-packages "$extra" -F "$dir/resources.ap_"

cat > "$dir/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$dir/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.ms.flowerlive
PROPS
[ -d "$root/src/main/assets" ] && echo "android_merged_assets=$root/src/main/assets" >> "$dir/test-config/com/android/tools/test_config.properties"
exit 0
