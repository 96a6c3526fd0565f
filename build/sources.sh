#!/usr/bin/env bash
# sources.sh SOURCE_SET OUTDIR: links into OUTDIR the first commit's sources (src/main/java) that the
# program SOURCE_SET builds: buzz = com/rensatec/buzz and the frameworks only it uses (com/framework,
# com/injection, com/rensatec/beeper), web = all the rest; less those that
# build/excluded.txt names (a path, or a folder ending in /), which don't compile yet. Each program
# also builds its stand-ins: stubs/buzz/ the older app's, the rest of stubs/ the web app's.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd); SRC=$ROOT/src/main/java; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$ROOT/build/excluded.txt" > "$OUT.excluded"
cd "$SRC"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort | while IFS= read -r f; do
  case $f in com/rensatec/buzz/*|com/framework/*|com/injection/*|com/rensatec/beeper/*) set=buzz ;; *) set=web ;; esac
  [ "$1" = "$set" ] || continue
  while IFS= read -r x; do [[ $f == "$x" || ( $x == */ && $f == "$x"* ) ]] && continue 2; done < "$OUT.excluded"
  mkdir -p "$OUT/$(dirname "$f")"; ln -s "$SRC/$f" "$OUT/$f"
done
rm -f "$OUT.excluded"
STUBS=$ROOT/stubs; [ "$1" = buzz ] && STUBS=$ROOT/stubs/buzz
if [ -d "$STUBS" ]; then
  (cd "$STUBS" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while IFS= read -r f; do
    [ "$1" = web ] && [[ $f == buzz/* ]] && continue
    mkdir -p "$OUT/$(dirname "$f")"; ln -s "$STUBS/$f" "$OUT/$f"
  done
fi
