#!/usr/bin/env bash
# Developer check: compiles every main source with javac into target/check-classes (or $1) and writes
# the errors to target/check-errors.txt. Needs `mvn generate-sources` (or bash build/resources.sh) first.
cd "$(dirname "$0")/.."
out=${1:-target/check-classes}
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
rm -rf "$out"; mkdir -p "$out"
find src/main/java stubs/lib target/generated-sources/r -name '*.java' ! -path 'src/main/java/com/aldevia/trailcamgo/R.java' > "$out.list"
javac -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 100000 -d "$out" -cp "target/classes:$(cat target/cp.txt)" @"$out.list" > "${out}-errors.txt" 2>&1
grep -c 'error:' "${out}-errors.txt"
