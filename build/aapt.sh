#!/usr/bin/env bash
# Run by Maven before compiling: unpacks each AAR that Maven copied to target/aar, puts its classes.jar on the class path (target/classes;
# androidx.test:monitor in target/test-classes) and makes R for the app and the libraries with Debian's
# aapt, together with the resource package target/app.ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
mkdir -p target/classes target/test-classes target/generated-sources/r
res=(); pkgs=()
for a in target/aar/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  out=target/classes
  case "$d" in *monitor*) out=target/test-classes ;; esac
  [ -f "$d/classes.jar" ] && (cd "$out" && unzip -qo "$top/$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/app.ap_
