#!/bin/bash
# Compiles the app's and its AARs' resources with Debian's aapt, writes R.java for every package,
# puts the AARs' classes into target/classes, builds the native stand-in of stubs/security and
# writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools $T/native
args=(); pkgs=()
for a in $T/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "../$(basename "$a")")
done
for d in $T/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "$(cd "$d" && pwd)/classes.jar")
done
pkgs+=(com.calmeno.websocket com.calmeno.animator)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o $T/native/libsecurity.so stubs/security/security.c
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.calmeno.livepush
P
