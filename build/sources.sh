#!/usr/bin/env bash
# sources.sh SOURCE_SET OUTDIR: links into OUTDIR the first commit's sources (src/main/java) that the
# program SOURCE_SET builds: buzz = com/rensatec/buzz, web = all the rest; less those that
# build/excluded.txt names (a path, or a folder ending in /), which don't compile yet. The web app
# also builds the stand-ins in stubs/.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd); SRC=$ROOT/src/main/java; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$ROOT/build/excluded.txt" > "$OUT.excluded"
cd "$SRC"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort | while IFS= read -r f; do
  case "$1:$f" in buzz:com/rensatec/buzz/*|web:*) ;; *) continue ;; esac
  [ "$1" = web ] && [[ $f == com/rensatec/buzz/* ]] && continue
  while IFS= read -r x; do [[ $f == "$x" || ( $x == */ && $f == "$x"* ) ]] && continue 2; done < "$OUT.excluded"
  mkdir -p "$OUT/$(dirname "$f")"; ln -s "$SRC/$f" "$OUT/$f"
done
rm -f "$OUT.excluded"
if [ "$1" = web ] && [ -d "$ROOT/stubs" ]; then
  (cd "$ROOT/stubs" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while IFS= read -r f; do
    mkdir -p "$OUT/$(dirname "$f")"; ln -s "$ROOT/stubs/$f" "$OUT/$f"
  done
fi
