#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources.   Usage: aapt-gen.sh <basedir> <build dir>
# Needs: aapt, android-framework-res, zip, unzip (apt-get install -y aapt android-framework-res zip unzip).
# Input: maven-dependency-plugin:copy-dependencies has copied every AAR to <build>/aars/main (compile/runtime
#        scope) and <build>/aars/test (test-only scope), in repository layout; each is unzipped here next to itself.
# Output:
#   <build>/classes/        classes.jar (+ libs/*.jar) of every main AAR   -> compile + test class path
#   <build>/test-classes/   classes.jar of every test-only AAR (androidx.test:monitor, ...)
#   <build>/generated-sources/r/**/R.java   app R (constant ids) + R for each library package that uses R
#   <build>/resources.ap_   compiled resources + manifest + assets, from the SAME aapt run (ids agree)
#   <build>/generated-test-resources/robolectric/com/android/tools/test_config.properties
#   <build>/robolectric-deps/android-all-*.jar  minus org/apache/http/** (copied there by maven-dependency-plugin)
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?build dir}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
for t in aapt unzip zip; do
  command -v "$t" >/dev/null || { echo "aapt-gen: '$t' not found (apt-get install -y aapt android-framework-res zip unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "aapt-gen: $FRAMEWORK missing (apt-get install -y android-framework-res)" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "aapt-gen: $MANIFEST missing" >&2; exit 1; }

aar_dirs() {   # unzip every <x>.aar under $1 into <x>/ and print those folders, sorted
  [ -d "$1" ] || return 0
  find "$1" -name '*.aar' | sort | while read -r a; do
    d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"; echo "$d"
  done
}
extract_classes() {   # <aar dir> <dest>
  mkdir -p "$2"
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}

GEN="$OUT/generated-sources/r"
TRES="$OUT/generated-test-resources/robolectric"
rm -rf "$GEN" "$TRES"; mkdir -p "$GEN" "$TRES/com/android/tools"

res_args=(); [ -d "$BASE/src/main/res" ] && res_args=(-S "$BASE/src/main/res")   # app first: leftmost -S wins
pkgs=()
while read -r d; do
  [ -n "$d" ] || continue
  extract_classes "$d" "$OUT/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  # a library R class is only needed where the library's own classes reference <pkg>/R$...
  n=0; [ -f "$d/classes.jar" ] && n=$(unzip -p "$d/classes.jar" '*.class' 2>/dev/null | grep -ac "${pkg//.//}/R\\$" || true)
  if [ "${n:-0}" -gt 0 ] && [[ " ${pkgs[*]-} " != *" $pkg "* ]]; then pkgs+=("$pkg"); fi
done < <(aar_dirs "$OUT/aars/main")
while read -r d; do
  [ -n "$d" ] && extract_classes "$d" "$OUT/test-classes"
done < <(aar_dirs "$OUT/aars/test")

# resources of the SmartTabLayout stand-in (stubs/res), with an R in its package
if [ -d "$BASE/stubs/res" ]; then res_args+=(-S "$BASE/stubs/res"); pkgs+=(com.calsalio.smarttab); fi

asset_args=(); [ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" -I "$FRAMEWORK" \
  -J "$GEN" -F "$OUT/resources.ap_" "${extra[@]}"

# android-all copy used by Robolectric (-Drobolectric.dependency.dir): drop its legacy org.apache.http stubs
for j in "$OUT"/robolectric-deps/android-all-*.jar; do
  if [ -f "$j" ] && unzip -l "$j" 'org/apache/http/*' >/dev/null 2>&1; then zip -q -d "$j" 'org/apache/http/*'; fi
done

cat > "$TRES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$BASE/src/main/assets
PROPS
echo "aapt-gen: $(( ${#res_args[@]} / 2 )) res folders; R for app + ${#pkgs[@]} library packages: ${pkgs[*]-}"
