#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the Android libraries (AARs) that Maven resolved into
# target/aar/{main,test}, puts their classes on the class paths, and runs Debian's aapt to make R.java and the packed
# resources (target/resources.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=target
mkdir -p $t/classes $t/test-classes $t/aars $t/generated-sources/r
if [ ! -f $t/aars/.unpacked ]; then
  for kind in main test; do
    dest=$t/classes; [ $kind = test ] && dest=$t/test-classes
    for aar in $t/aar/$kind/*.aar; do
      [ -e "$aar" ] || continue
      d=$t/aars/$(basename "$aar" .aar)
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $dest -x 'META-INF/MANIFEST.MF'
      done
      [ $kind = test ] && rm -rf "$d/res"
      if [ -d "$d/res" ]; then
        # aapt v1 cannot read some AAPT2-era resources: rewrite them
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
          -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
      fi
    done
  done
  touch $t/aars/.unpacked
fi
args=(-S src/main/res)
pkgs=()
for d in $t/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${args[@]}" \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.Callavo.bms
PROPS
