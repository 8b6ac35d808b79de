#!/usr/bin/env bash
# The start: builds the app and runs it under Robolectric, taking the web page's part.
# Usage: ./start.sh STEP...   e.g. ./start.sh press:同意 'ad://chooseLanguage?callback=lang' back
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
printf '%s\n' "$@" > target/steps.txt
mvn -q -B -Pstart test -Dsteps.file="$PWD/target/steps.txt" -Drobolectric.logging=stdout \
    | grep -v -e 'WARN: Android SDK' -e '^D/LifecycleMonitor' || true
