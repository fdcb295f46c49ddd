#!/usr/bin/env bash
# Unzips the AARs (classes onto the class path), links app + AAR resources with aapt v1 against the API 29
# framework-res into target/shop.ap_ (Robolectric's resource apk), writes ch.vellerel.shop.R (aapt) and one slim
# R class per library package. Usage: android-res.sh BASEDIR TARGETDIR
set -euo pipefail
BASE=$1; TARGET=$2; APP_PKG=ch.vellerel.shop
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$TARGET/generated-sources/aapt; rm -rf "$GEN"; mkdir -p "$GEN"
unpack() { # AAR-dir classes-dest [skip AARs also in this dir]
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue; d=${a%.aar}
    [ -n "${3:-}" ] && [ -e "$3/$(basename "$a")" ] && continue
    [ -d "$d" ] && [ ! "$a" -nt "$d" ] && continue
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    if [ -d "$d/res" ]; then # aapt v1 dialect, same meaning: <id>, format= on android: attrs, @id before @+id
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        unzip -qq -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
      fi
    done
  done
}
unpack "$TARGET/aar/main" "$TARGET/classes"
unpack "$TARGET/aar/test" "$TARGET/test-classes" "$TARGET/aar/main"
res_args=(-S "$BASE/src/main/res"); libs=(); assets=()
for d in "$TARGET"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  [ -s "$d/R.txt" ] && libs+=("$d")
done
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
rm -f "$TARGET/shop.ap_" "$TARGET/R.txt"
set +e
aapt package -f -m --auto-add-overlay --no-crunch -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${res_args[@]}" "${assets[@]}" --output-text-symbols "$TARGET" -J "$GEN" -F "$TARGET/shop.ap_" \
  --min-sdk-version 21 --target-sdk-version 34 > "$TARGET/aapt.log" 2>&1
rc=$?; set -e
grep -v 'has no default translation' "$TARGET/aapt.log" >&2 || true
[ $rc -eq 0 ] && [ -f "$TARGET/shop.ap_" ] || { echo "aapt failed ($rc)" >&2; exit 1; }
declare -A rtxt=()   # library package -> its AARs' R.txt
for d in "${libs[@]}"; do
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && rtxt[$p]+=" $d/R.txt"
done
for p in "${!rtxt[@]}"; do
  mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" -f "$BASE/tools/rtxt2java.awk" "$TARGET/R.txt" ${rtxt[$p]} > "$GEN/${p//.//}/R.java"
done
echo "aapt: $(ls -d "$TARGET"/aar/main/*/ | wc -l) AARs linked, R classes for $(find "$GEN" -name R.java | wc -l) packages"
