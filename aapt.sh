#!/bin/bash
# Usage: aapt.sh <app.package> <build-tools dir>   (run in the module dir by exec-maven-plugin in generate-sources, after copy-aars)
# 1. explodes res, manifest, R.txt of target/aars/*.aar (their classes come from module aar-libs)
# 2. aapt: R.java for the app package and every library package, resources.ap_ for Robolectric
# 3. writes com/android/tools/test_config.properties into target/test-classes
set -euo pipefail
PKG="$1"; TOOLS="$2"   # TOOLS: the build-tools module dir (DataBindingGen + tool.classpath)
APPRES="${3:-src/main/res}"   # the app res (the build passes src/main/res less sources-excluded.txt)
T=target; A=$T/aar; OUT=$T/aapt; GEN=$T/generated-sources/aapt
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$OUT" "$GEN" "$A"; mkdir -p "$OUT" "$GEN" "$A" $T/test-classes/com/android/tools
DB=$T/databinding; rm -rf $DB $T/generated-sources/databinding; mkdir -p $DB/deps
RES=(); PKGS=(); DBLOGS=()
for f in $T/aars/*.aar; do
  d=$A/$(basename "$f" .aar)
  unzip -qo "$f" 'res/*' 'AndroidManifest.xml' 'R.txt' 'data-binding/*' 'data-binding-base-class-log/*' -d "$d" 2>/dev/null || true
  [ -d "$d/data-binding" ] && cp "$d"/data-binding/* $DB/deps/
  [ -d "$d/data-binding-base-class-log" ] && DBLOGS+=("$d/data-binding-base-class-log")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
  [ -d "$d/res" ] && RES+=(-S "$d/res")
done
# library res: make aapt2-era syntax readable for aapt 1 / API 29 framework-res (see ResFix.java)
LIBRES=(); for ((i=1; i<${#RES[@]}; i+=2)); do LIBRES+=("${RES[$i]}"); done
java -cp "$TOOLS/target/classes" ResFix "${LIBRES[@]}"
# data binding (what AGP does before javac): strip <layout>/<data> from src/main/res into $DB/res, write
# layout-info XMLs and generate the abstract *Binding base classes; kapt's databinding-compiler does the rest
java -cp "$TOOLS/target/classes:$(cat $TOOLS/target/tool.classpath)" DataBindingGen "$PKG" "$APPRES" $DB/res \
  $DB/layout-info $DB/class-log $T/generated-sources/databinding "${DBLOGS[@]}"
# aapt 1 wants every @id/x declared before use (aapt2 does not): declare all ids of all R.txt and
# all @id/x, @+id/x of the app's res in one extra, lowest-priority res dir
mkdir -p $A/_ids/res/values
{ echo '<resources>'
  { cat $A/*/R.txt 2>/dev/null | awk '$2=="id"{print $3}'
    { grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$APPRES" 2>/dev/null || true; } | sed -E 's#@\+?id/##; s#\.#_#g'; } |
    sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > $A/_ids/res/values/ids.xml
RES+=(-S $A/_ids/res)
# the app's own module packages (com.lib.*) read their R classes too
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.lib.base_module com.lib.common com.lib.dsbridge | sort -u | grep -vx "$PKG" | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S $DB/res "${RES[@]}" \
  -I "$FW" -J "$GEN" -F "$OUT/resources.ap_" --extra-packages "$EXTRA"
# put back R.styleable.*_android_lStar that library code reads (ResFix dropped the attr; see RPatch.java)
java -cp "$TOOLS/target/classes" RPatch $A "$GEN"
cp src/main/AndroidManifest.xml "$OUT/AndroidManifest.xml"
ABS=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$ABS/$OUT/AndroidManifest.xml
android_resource_apk=$ABS/$OUT/resources.ap_
android_custom_package=$PKG
P
echo "aapt.sh: $(ls $T/aars | wc -l) AARs, ${#PKGS[@]} library R packages: $EXTRA"
