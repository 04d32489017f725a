#!/usr/bin/env bash
# Whole-tree census (run from the repo root after one full build). Compiles EVERY source file (not-built.txt
# emptied except its "Left out for good" part), and writes:
#   census/kt-errors.txt   Kotlin errors (round 1: every file in)
#   census/java-errors.txt javac errors (no annotation processors; full messages in census/javac.log) of every .java file,
#                          compile once the failing .kt files are set aside (up to 12 rounds)
#   census/files.txt       error count per file (both)
# Restores not-built.txt afterwards. Takes ~5-8 min. Usage: scripts/census.sh
set -uo pipefail
W=$(pwd); mkdir -p census; rm -f census/kt*.txt; cp not-built.txt census/not-built.saved
python3 - <<'PY'
lines=open('not-built.txt').read().splitlines()
i=[k for k,l in enumerate(lines) if l.startswith('# Left out for good')]
open('not-built.txt','w').write('\n'.join(lines[:2]+['']+(lines[i[0]:] if i else []))+'\n')
PY
: > census/kt-errors.txt
for round in 1 2 3 4 5 6 7 8 9 10 11 12; do
  rm -rf target/classes
  MAVEN_OPTS=-Xmx3g mvn -o -B compile -Dkotlin.compiler.daemon=false > census/round$round.log 2>&1
  grep -E '^\[ERROR\] file://.*\.kt:' census/round$round.log | sed "s|^\[ERROR\] file://$W/target/app-src/||" | sort -u > census/kt$round.txt
  [ $round = 1 ] && cp census/kt1.txt census/kt-errors.txt
  if [ ! -s census/kt$round.txt ]; then
    # a Kotlin failure with no file named (a clash of two declarations' JVM signatures, say) sets nothing aside
    grep -q 'Failed to execute goal org.jetbrains.kotlin' census/round$round.log \
      && echo "census: WARNING: Kotlin failed in round $round with no file named (census/round$round.log)"
    break
  fi
  sed 's|:.*||' census/kt$round.txt | sort -u >> not-built.txt
  echo "census: round $round: $(sed 's|:.*||' census/kt$round.txt | sort -u | wc -l) .kt files set aside"
done
# javac without annotation processors (with them javac stops at the first errors): every .java file
# against the Kotlin classes of the last round (target/classes) and the class path
mvn -o -q dependency:build-classpath -Dmdep.outputFile=$W/census/cp.txt > /dev/null 2>&1
find target/app-src target/generated-sources/r -name '*.java' > census/java-files.txt
rm -rf census/jout; mkdir -p census/jout
javac -J-Xmx3g -nowarn -Xmaxerrs 100000 -proc:none -encoding UTF-8 -d census/jout \
  -cp "$(cat census/cp.txt):$W/target/classes" @census/java-files.txt > census/javac.log 2>&1
rm -rf census/jout
# files with lombok's @SneakyThrows report "unreported exception" here only: not listed
grep -E '^target/app-src/.*\.java:[0-9]+: error:' census/javac.log | sed 's|^target/app-src/||' \
  | grep -v 'unreported exception' | sort -u > census/java-errors.txt
cp census/not-built.saved not-built.txt
cat census/kt-errors.txt census/java-errors.txt | sed -E 's/[:\[].*//' | sort | uniq -c | sort -rn > census/files.txt
[ -s census/kt$round.txt ] && echo "census: WARNING: Kotlin still failed after $round rounds; Java errors are against no Kotlin classes (many false errors)"
echo "census: $(wc -l < census/kt-errors.txt) Kotlin errors, $(wc -l < census/java-errors.txt) Java errors, $(wc -l < census/files.txt) files with errors (census/files.txt)"
