#!/usr/bin/env bash
# The start: builds the app and runs it under Robolectric, taking the web page's part.
# Usage: ./start.sh STEP...   e.g. ./start.sh press:同意 'ad://chooseLanguage?callback=lang' back
# Maven's error report is held back to the end: when the app ended the process itself
# (System.exit(0), as the exit dialog does), one line says so in its place.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
printf '%s\n' "$@" > target/steps.txt
mvn -q -B -Pstart test -Dsteps.file="$PWD/target/steps.txt" -Drobolectric.logging=stdout \
    | grep -v -e 'WARN: Android SDK' -e '^D/LifecycleMonitor' \
    | awk '/^\[ERROR\]/ { report = report $0 "\n"; next } { print }
        END { if (report ~ /System\.exit called\?/ && report ~ /Process Exit Code: 0\n/) print ">> app exited"; else printf "%s", report }' \
    || true
