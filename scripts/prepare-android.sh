#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project base directory.
#   $1 = the build folder (target); $T/aars.txt is written by dependency:build-classpath -DincludeTypes=aar
# 0. links src/main/java into $T/app-src, less the files named in not-yet-built.txt (both compilers read app-src)
# 1. unpacks each AAR to target/aars/<name>/ and its classes.jar + libs/*.jar into target/classes
# 2. makes the AARs' res/ readable by Debian's aapt (scripts/sanitize-res.pl)
# 3. runs aapt on src/main/res + every AAR's res/: app R.java + R.txt, binary resources -> target/resources.apk;
#    then R.java for each library package from its R.txt with the app's ids (scripts/gen-lib-r.pl)
#    -> all R.java in target/generated-sources/r
# 4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
#    (4.18.1's DefaultManifestFactory reads only these three keys; assets go into the apk via -A)
set -euo pipefail
BASE=$(pwd); T=$1; AARS=$T/aars; CLS=$T/classes; GEN=$T/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
mkdir -p "$AARS" "$CLS" "$GEN"
# 0. the sources in the build: everything under src/main/java but the files on not-yet-built.txt
SRC=$T/app-src
rm -rf "$SRC"; mkdir -p "$SRC"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$T/all-sources.txt"
grep -v '^\s*\(#\|$\)' "${NOT_YET_LIST:-$BASE/not-yet-built.txt}" | sed 's|^src/main/java/||' | sort -u > "$T/not-yet.txt" || true
comm -23 "$T/all-sources.txt" "$T/not-yet.txt" | while read -r f; do
  mkdir -p "$SRC/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$SRC/$f"
done

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

KNOWN=$T/android-resources.txt   # type/name of every framework resource aapt knows (API 29)
[ -s "$KNOWN" ] || aapt dump resources "$FRAMEWORK" \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > "$KNOWN"

res_args=(-S "$BASE/src/main/res")
lib_r=()
IFS=: read -r -a aar_list < "$T/aars.txt" || true
for aar in "${aar_list[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar); dir=$AARS/$name
  if [ ! -e "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -d "$dir/res" ] && perl "$BASE/scripts/sanitize-res.pl" "$KNOWN" "$dir/res"
    touch "$dir/.unpacked"
  fi
  stamp=$CLS/META-INF/aar-stamps/$name
  if [ ! -e "$stamp" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$CLS"
    done
    rm -rf "$CLS/module-info.class" "$CLS/META-INF/versions"   # keep javac/kotlinc in classpath mode
    mkdir -p "$(dirname "$stamp")"; touch "$stamp"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    lib_r+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)=$dir/R.txt")
  fi
done

R_PKG=com.pelsavio.callblock   # the app's R class; the manifest's package is the application id
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN" "$T/r-txt"
aapt package -f -m --auto-add-overlay --custom-package "$R_PKG" \
  -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" "${assets[@]}" \
  -J "$GEN" --output-text-symbols "$T/r-txt" -F "$T/resources.apk"
perl "$BASE/scripts/gen-lib-r.pl" "$T/r-txt/R.txt" "$GEN" "${lib_r[@]}"

CFG=$T/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.apk
android_custom_package=$R_PKG
PROPS
# 5. the native-library stand-ins of stubs/native -> $T/native (Surefire's java.library.path)
bash "$BASE/scripts/build-natives.sh" "$T"
echo "prepare-android: ${#aar_list[@]} AARs, ${#lib_r[@]} library R classes"
