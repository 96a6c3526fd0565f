#!/usr/bin/env bash
# Android resources for a Maven build, with Debian's aapt2 (package aapt).
#
#   android-res.sh MAINDIR BUILDDIR PLATFORM_RES MIN_SDK TARGET_SDK STRIP_ATTRS SOURCE_SET [OWN_PACKAGES]
#
# SOURCE_SET: web or buzz, the program whose sources build/sources.sh links into BUILDDIR/sources.
# OWN_PACKAGES: colon-separated packages of the project's own libraries that get an R of their own.
# STRIP_ATTRS: comma-separated groupId.artifactId of AARs whose <attr> and <declare-styleable>
#         definitions are dropped before linking because another library defines the same attrs
#         differently (aapt2: "attr/buttonGravity has a conflicting value"), e.g.
#         com.android.support.appcompat-v7 beside androidx.appcompat. Their other resources and
#         their R (taken from the merged table) stay.
#
# Inputs : MAINDIR/{AndroidManifest.xml,res,assets,stable-ids.txt}, hand-written R.java files among the program's
#          sources, the .aar files that maven-dependency-plugin copied into
#          BUILDDIR/aars (compile scope) and BUILDDIR/aars-test (test scope).
# Needs  : aapt2 (Debian: aapt), unzip, perl, java 11+ (runs build/MergeManifests.java).
# Outputs: BUILDDIR/generated-sources/r        R.java for the app package and every library package
#                                              that has resources (R.txt not empty), except packages
#                                              that ship a hand-written R.java
#          BUILDDIR/android/resources.ap_      binary resources + assets (what Robolectric loads)
#          BUILDDIR/android/AndroidManifest.xml merged manifest
#          BUILDDIR/generated-test-resources/android/com/android/tools/test_config.properties
set -euo pipefail

MAIN=$(cd "$1" && pwd); OUT=$(mkdir -p "$2" && cd "$2" && pwd); PLATFORM=$3; MIN_SDK=$4; TARGET_SDK=$5
STRIP_ATTRS=",${6:-},"; OWN_PACKAGES=${8:-}
BASE=$(cd "$(dirname "$0")/.." && pwd)
bash "$BASE/build/sources.sh" "$7" "$OUT/sources"
AAPT2=${AAPT2:-aapt2}
WORK=$OUT/android
GEN=$OUT/generated-sources/r
CFG=$OUT/generated-test-resources/android/com/android/tools
command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$PLATFORM" ] || { echo "platform resources not found: $PLATFORM" >&2; exit 1; }
mkdir -p "$WORK/compiled" "$WORK/assets"
rm -rf "$GEN" "$WORK/assets"; mkdir -p "$GEN" "$CFG" "$WORK/assets"

# --- 1. library AARs (copied by maven-dependency-plugin): explode each once, put its classes.jar and
#        libs/*.jar on the class path by unzipping them into target/classes (test scope: test-classes)
explode() { # $1 = dir of .aar files, $2 = classes dir
  local aar d
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$OUT/aar/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; rm -rf "$d/jni"
      touch "$d/.done"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    echo "$d"
  done
  # a class directory is no jar: drop what only makes sense in one
  rm -rf "$2/META-INF/MANIFEST.MF" "$2/META-INF/versions" "$2/module-info.class" "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
}
mapfile -t AAR_DIRS < <(explode "$OUT/aars" "$OUT/classes"; explode "$OUT/aars-test" "$OUT/test-classes")

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# packages that ship a hand-written R.java: never generate R for them
mapfile -t GIVEN_R < <(find -L "$OUT/sources" -name R.java | sort)
declare -A SKIP=()
for f in "${GIVEN_R[@]}"; do SKIP[$(sed -n 's/^package \([^;]*\);.*/\1/p' "$f" | head -1)]=1; done

APP_PKG=$(pkg_of "$MAIN/AndroidManifest.xml")
OVERLAYS=(); LOW=(); EXTRA=(); LIB_MANIFESTS=()
[ -n "$OWN_PACKAGES" ] && IFS=: read -ra EXTRA <<< "$OWN_PACKAGES"
for d in "${AAR_DIRS[@]}"; do
  id=$(basename "$d"); ga=${id%-*}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    flat=$WORK/compiled/$id.zip
    if [ ! -f "$flat" ] || [ "$d/AndroidManifest.xml" -nt "$flat" ]; then
      res=$d/res
      if [[ $STRIP_ATTRS == *",$ga,"* ]] || grep -rqs '<macro' "$d/res"; then
        res=$WORK/patched/$id; rm -rf "$res"; mkdir -p "$res"; cp -r "$d/res/." "$res/"
        # <macro> (newer aapt2 only; material >= 1.9): inline every @macro/x, drop the definitions
        grep -rqs '<macro' "$res" && perl "$BASE/build/inline-macros.pl" "$res"
        if [[ $STRIP_ATTRS == *",$ga,"* ]]; then
          find "$res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
            's#<declare-styleable\b.*?</declare-styleable>##gs; s#<attr\b[^>]*/>##g; s#<attr\b.*?</attr>##gs' {} +
        fi
      fi
      "$AAPT2" compile --dir "$res" -o "$flat.tmp" && mv "$flat.tmp" "$flat"   # no half-written cache
    fi
    # later overlays win: the STRIP_ATTRS libraries (old duplicates) go first, so that e.g.
    # androidx.appcompat's layouts (naming androidx widgets) beat appcompat-v7's same-named ones
    if [[ $STRIP_ATTRS == *",$ga,"* ]]; then LOW+=(-R "$flat"); else OVERLAYS+=(-R "$flat"); fi
  fi
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -s "$d/R.txt" ] && [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ -z "${SKIP[$p]:-}" ]; then EXTRA+=("$p"); fi
  LIB_MANIFESTS+=("$d/AndroidManifest.xml")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$WORK/assets/"
done
[ -d "$MAIN/assets" ] && cp -r "$MAIN/assets/." "$WORK/assets/"

OVERLAYS=("${LOW[@]}" "${OVERLAYS[@]}")

# --- 2. app resources (highest priority overlay, so they override library values) ---
if [ -d "$MAIN/res" ]; then
  rm -f "$WORK/compiled/app.zip"
  "$AAPT2" compile --dir "$MAIN/res" -o "$WORK/compiled/app.zip"
  OVERLAYS+=(-R "$WORK/compiled/app.zip")
fi

# --- 3. merged manifest ---
java "$BASE/build/MergeManifests.java" "$WORK/AndroidManifest.xml" "$MAIN/AndroidManifest.xml" "${LIB_MANIFESTS[@]}"

# --- 4. link ---
EXTRA_CSV=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)
link() {
  "$AAPT2" link -o "$WORK/resources.ap_" -I "$PLATFORM" --manifest "$WORK/AndroidManifest.xml" \
    --auto-add-overlay "${OVERLAYS[@]}" -A "$WORK/assets" \
    --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
    --java "$GEN" ${EXTRA_CSV:+--extra-packages "$EXTRA_CSV"} \
    --output-text-symbols "$WORK/R.txt" --emit-ids "$WORK/ids.txt" "$@"
}
if [ ${#GIVEN_R[@]} -gt 0 ] || [ -f "$MAIN/stable-ids.txt" ]; then
  # Pin the ids that the hand-written R.java files hold (aapt2 --stable-ids), so that they agree with
  # the linked table, and those that MAINDIR/stable-ids.txt gives (ids the code names by number). A
  # first link's --emit-ids maps mangled field names (Widget_Box) back to resource names (Widget.Box).
  # Only resources that exist are pinned: given a pin for a missing resource, aapt2 2.19 splits a type
  # over two type ids and R no longer matches the table.
  link >/dev/null
  { [ ${#GIVEN_R[@]} -eq 0 ] || perl "$BASE/build/stable-ids.pl" "$APP_PKG" "$WORK/ids.txt" "${GIVEN_R[@]}"
    [ ! -f "$MAIN/stable-ids.txt" ] || cat "$MAIN/stable-ids.txt"; } > "$WORK/stable-ids.all"
  awk 'NR == FNR { have[$1] = 1; next } ($1 in have)' "$WORK/ids.txt" "$WORK/stable-ids.all" > "$WORK/stable-ids.txt"
  link --stable-ids "$WORK/stable-ids.txt"
  awk 'NR == FNR { v[$1] = $3; next } ($1 in v) && v[$1] != $3 { print "android-res: pin not honoured: " $0; bad = 1 }
       END { exit bad }' "$WORK/ids.txt" "$WORK/stable-ids.txt" >&2
  awk '{ split($1, a, "[:/]"); t = substr($3, 1, 6) }
       (a[2] in seen) && seen[a[2]] != t && !(a[2] in rep) { print "android-res: type " a[2] " got two type ids"; rep[a[2]] = bad = 1 }
       { seen[a[2]] = t } END { exit bad }' "$WORK/ids.txt" >&2
else
  link
fi

# a package that ships its R.java keeps it: aapt2 writes the app package's R all the same
for p in "${!SKIP[@]}"; do rm -f "$GEN/${p//.//}/R.java"; done
# R.java files carry ~80% javadoc (82 MB for 42 packages): drop it, javac and kotlinc parse less
find "$GEN" -name R.java -exec perl -0pi -e 's#/\*.*?\*/\s*##gs' {} +

# --- 5. Robolectric (binary resources): com/android/tools/test_config.properties on the test class path ---
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$WORK/AndroidManifest.xml
android_resource_apk=$WORK/resources.ap_
android_merged_assets=$WORK/assets
android_custom_package=$APP_PKG
EOF
echo "android-res: ${#AAR_DIRS[@]} AARs, $(( ${#OVERLAYS[@]} / 2 )) resource sets, R for $APP_PKG + ${#EXTRA[@]} library packages, ${#GIVEN_R[@]} hand-written R.java kept"
