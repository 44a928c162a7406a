#!/usr/bin/env bash
# Compiles the whole tree (src/main/java, stubs/ and the generated R) with the build's excludes
# lifted, and prints every error (no cap) to stdout and to target/whole/errors.txt.
# Usage: bash tools/whole-tree.sh [PATH_PREFIX...]   (prefixes only filter the printed summary)
set -uo pipefail
cd "$(dirname "$0")/.."
W=target/whole
mkdir -p "$W"
mvn -B -q generate-sources dependency:build-classpath -Dmdep.outputFile="$W/cp.txt" -Dmdep.includeScope=compile >&2 || exit 1
find src/main/java stubs target/android/r -name '*.java' 2>/dev/null > "$W/sources.txt"
rm -rf "$W/classes" && mkdir -p "$W/classes"
javac -J-Xmx3g -encoding UTF-8 --release 11 -nowarn -proc:none -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW \
  -cp "target/android/classes:$(cat "$W/cp.txt")" -d "$W/classes" @"$W/sources.txt" > "$W/errors.txt" 2>&1
cat "$W/errors.txt"
echo "== $(grep -c ': error:' "$W/errors.txt") errors in $(grep ': error:' "$W/errors.txt" | cut -d: -f1 | sort -u | wc -l) files"
for p in "$@"; do echo "== $p: $(grep "^$p" "$W/errors.txt" | grep -c ': error:') errors"; done
