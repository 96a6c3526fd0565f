#!/usr/bin/env bash
# start.sh web|buzz: builds the program and starts it under Robolectric (build/start/Launch.java),
# Application then launcher, and prints the first screen's views.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp -q -Dstyle.color=never test -pl "${1:?web or buzz}" -am -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false 2>&1 \
  | sed 's/\x1b\[[0-9;]*m//g' | grep -vE '^(\[|WARNING|stable-ids:|android-res:|inlined |\[Robolectric\]|$)' || true
