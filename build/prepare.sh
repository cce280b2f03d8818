#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml): puts each AAR's classes on the class path, makes R
# and the resource package with Debian's aapt, builds the native library "int16fft" with gcc, and
# writes the file by which Robolectric finds the manifest and the resources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk

# AARs: main ones onto target/classes, test ones onto target/test-classes.
unpack() { # folder of .aar files, where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$t/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && unzip -q -o "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$2" && unzip -q -o "$dir/classes.jar")
  done
  return 0
}
unpack "$t/aar-main" "$t/classes"
unpack "$t/aar-test" "$t/test-classes"

# R for the app and for the libraries whose own code reads their R; easypermissions' resources
# stand on androidx appcompat's, and those on core's.
res=(-S "$base/src/main/res")
for lib in com.android.support.recyclerview-v7 com.larswerkman.HoloColorPicker pub.devrel.easypermissions \
    androidx.appcompat.appcompat androidx.appcompat.appcompat-resources androidx.core.core \
    androidx.vectordrawable.vectordrawable androidx.fragment.fragment; do
  for d in "$t"/aar/$lib-[0-9]*/res; do [ -d "$d" ] && res+=(-S "$d"); done
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  --extra-packages android.support.v7.recyclerview:com.larswerkman.holocolorpicker:pub.devrel.easypermissions \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

# The native FFT that tiro.audio.fft.int16FFT loads.
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$t/native"
if [ -d "$base/src/main/c" ]; then
  gcc -O2 -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$t/native/libint16fft.so" "$base"/src/main/c/*.c
fi

# Robolectric's binary resource mode reads these.
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.fenririo.istrips
PROPS
