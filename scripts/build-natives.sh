#!/bin/bash
# Builds the native-library stand-ins: every folder stubs/native/<name>/ holding C sources becomes
# <build-dir>/native/lib<name>.so (gcc + the JDK's JNI headers), loaded through java.library.path.
# STUB_DIR is defined as that folder, so a library can read the data kept beside it.
#   $1 = the build folder (target); called by scripts/prepare-android.sh
set -euo pipefail
BASE=$(pwd); OUT=$1/native
mkdir -p "$OUT"
command -v gcc >/dev/null || { echo "gcc missing: apt-get install gcc" >&2; exit 1; }
JDK=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for dir in "$BASE"/stubs/native/*/; do
  dir=${dir%/}; name=$(basename "$dir")
  srcs=("$dir"/*.c); [ -e "${srcs[0]}" ] || continue
  so=$OUT/lib$name.so
  if [ ! -e "$so" ] || [ -n "$(find "$dir" -newer "$so" -print -quit)" ]; then
    gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" -DSTUB_DIR="\"$dir\"" \
      -o "$so" "${srcs[@]}"
  fi
done
echo "build-natives: $(ls "$OUT" | wc -l) libraries in $OUT"
