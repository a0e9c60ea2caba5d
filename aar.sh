#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts the main ones' classes in target/classes
# (the test-only androidx.test ones stay in target/aar for surefire), and makes R for the app and
# each library, and the resource package that Robolectric loads, with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar classes generated-sources/r
res=()
packages=()
for file in aars/*.aar; do
    name=$(basename "$file" .aar)
    unzip -qo "$file" -d "aar/$name"
    case "$name" in androidx.test.*) continue ;; esac
    unzip -qo "aar/$name/classes.jar" -x 'META-INF/*' -d classes
    [ -d "aar/$name/res" ] && res+=(-S "aar/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F mileagecalculator.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
