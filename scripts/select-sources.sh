#!/usr/bin/env bash
# Copies the source tree ($1) into $3, less the files that the list $2 names: the files that are
# not in the build yet; then the stand-ins' sources, each stubs/<name>/src/ of the folder $4.
# A line of the list is a path relative to $1, or a folder ending in '/' (everything below it);
# a line starting with stubs/ names a stand-in's file or folder the same way; '#' starts a comment.
# Run by exec-maven-plugin in generate-sources.
set -euo pipefail
src=$1 list=$(realpath "$2") out=$(realpath -m "$3") stubs=${4:+$(realpath -m "$4")}
rm -rf "$out"; mkdir -p "$out"
keep() { # file names on stdin: prints those the list doesn't leave out
  awk 'FILENAME != "-" { sub(/#.*/, ""); gsub(/[ \t]+$/, ""); if ($0 != "") skip[$0] = 1; next }
       { if ($0 in skip) next
         p = $0; while ((i = match(p, /\/[^\/]*$/)) > 0) { p = substr(p, 1, i); if (p in skip) next; p = substr(p, 1, i - 1) }
         print }' "$list" -
}
cd "$src"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | keep | tar -cf - -T - | tar -xf - -C "$out"
if [ -n "$stubs" ] && [ -d "$stubs" ]; then
  cd "$(dirname "$stubs")"
  find stubs -path 'stubs/*/src/*' -type f \( -name '*.java' -o -name '*.kt' \) | keep |
    while IFS= read -r f; do
      rel=${f#stubs/*/src/}
      mkdir -p "$out/$(dirname "$rel")"; cp -p "$f" "$out/$rel"
    done
fi
echo "select-sources: $(find "$out" -type f | wc -l) source files in the build"
