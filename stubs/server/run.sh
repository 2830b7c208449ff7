#!/bin/sh
# Stand-in for the app's API server, which can't be had: compiles and starts the in-memory server.
# Usage: stubs/server/run.sh [port]   (default 8080; 0 = any free port). Prints the base URL.
set -e
cd "$(dirname "$0")/../.."
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar"
[ -f "$GSON" ] || mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.8.9
OUT="${TMPDIR:-/tmp}/standin-server-classes"
mkdir -p "$OUT"
javac -d "$OUT" -cp "$GSON" $(find stubs/server -name '*.java')
exec java -cp "$OUT:$GSON" standin.server.ApiServer "${1:-8080}"
