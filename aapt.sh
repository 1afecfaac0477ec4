#!/bin/bash
# Puts the classes of the AARs that Maven copied (target/aars: compile, target/aars-test: test only)
# on the class path, and makes R and the resource package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/aapt $T/aar
res=()
pkgs=()
unpack() { # sets d to the AAR's folder
    d=$T/aar/$(basename "$1" .aar)
    rm -rf "$d"
    unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    rm -rf "$2/META-INF"
}
for a in $T/aars/*.aar; do
    unpack "$a" $T/classes
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in $T/aars-test/*.aar; do
    if [ ! -f "$T/aars/$(basename "$a")" ]; then unpack "$a" $T/test-classes; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/aapt -F $T/borderlight.ap_ \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
