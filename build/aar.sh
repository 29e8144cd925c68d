#!/usr/bin/env bash
# Build step (Maven's initialize phase): unpacks the AARs that maven-dependency-plugin copied into
# target/aars/<scope>, puts their classes on the class folders and makes R and target/app.ap_ with aapt.
set -euo pipefail
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/aar" "$t/generated-sources/r"
res=()
for scope in compile runtime provided test; do
  [ -d "$t/aars/$scope" ] || continue
  out="$t/classes"; [ "$scope" = test ] && out="$t/test-classes"
  for a in "$t/aars/$scope"/*.aar; do
    d="$t/aar/$(basename "$a" .aar)"
    if [ ! -e "$d/.done-$scope" ]; then
      unzip -qo "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
      done
      touch "$d/.done-$scope"
    fi
    if [ "$scope" != test ] && [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.compat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.v7.cardview:android.support.v7.gridlayout:android.support.transition:com.bumptech.glide:me.alnerix.imaging \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
