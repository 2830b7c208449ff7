#!/usr/bin/env bash
# Copies the sources that are in the build into <out>: src/main/java and stubs/src,
# less the files listed in build/excluded-sources.txt (paths under src/main/java; '#' starts a comment).
# usage: prepare-sources.sh <out>
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
OUT=$1
rm -rf "$OUT"
mkdir -p "$OUT"
cp -r "$ROOT/src/main/java/." "$OUT/"
n=0
while read -r line; do
  p=${line%%#*}; p=$(echo "$p" | xargs)
  [ -z "$p" ] && continue
  rm -rf "$OUT/$p"; n=$((n+1))
done < "$ROOT/build/excluded-sources.txt"
[ -d "$ROOT/stubs/src" ] && cp -r "$ROOT/stubs/src/." "$OUT/"
echo "prepare-sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) source files in the build, $n exclusion lines"
