#!/usr/bin/env bash
# Unpacks the support AARs (classes into target/classes, res for aapt), then makes the R classes
# and the resource package that Robolectric loads. Args: target dir, R output dir, framework-res.apk.
set -euo pipefail
target=$1; gen=$2; framework=$3
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$gen" "$target/aar-unpacked"
res_args=(); packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar-unpacked/$name"
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
  # androidx.test's monitor is for the tests only
  case "$name" in androidx.test.monitor-*) out="$target/test-classes" ;; *) out="$target/classes" ;; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  case "$name" in androidx.test.monitor-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
# com.collect.yuanbao.line.R: the engineer panel matches its clicks against this second R, the same table
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "${extra:+$extra:}com.collect.yuanbao.line" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I "$framework" -J "$gen" -F "$target/resources.ap_"
