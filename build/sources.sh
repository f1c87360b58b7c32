#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (env: BASEDIR TARGET).
# target/src/main: links to every source of src/main/java and stubs/java but those that build/left-out.txt
# lists (repo-relative paths; '#' starts a comment). Kotlin and javac both compile from there.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}"
OUT=$TARGET/src/main
rm -rf "$OUT"; mkdir -p "$OUT"
for root in src/main/java stubs/java; do
  [ -d "$BASEDIR/$root" ] && cp -rs "$BASEDIR/$root/." "$OUT/"
done
# the previous build's classes of these files go, so that a file left out now is not found there
# (by name: AAR classes share some packages, e.g. androidx.databinding)
for root in src/main/java stubs/java; do
  [ -d "$BASEDIR/$root" ] && (cd "$BASEDIR/$root" && find . -name '*.java' -o -name '*.kt') | sed 's|\.[a-z]*$||' |
    while read -r c; do rm -f "$TARGET/classes/$c.class" "$TARGET/classes/$c"'$'*.class "$TARGET/classes/${c}Kt.class" "$TARGET/classes/${c}Kt"'$'*.class; done
done
n=0
while read -r f _; do
  case "$f" in ''|'#'*) continue;; esac
  rel=${f#src/main/java/}; rel=${rel#stubs/java/}
  if [ -L "$OUT/$rel" ]; then rm "$OUT/$rel"; n=$((n+1)); fi
done < "$BASEDIR/build/left-out.txt"
echo "sources: $(find "$OUT" -type l | wc -l) files compiled, $n left out"
