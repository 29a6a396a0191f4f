#!/usr/bin/env bash
# Starts the stub server on the port that src/main/assets/config.properties names, then starts the
# app under Robolectric from its launch intent (see src/test/java/cn/net/belmerix/expo/AppStart.java).
set -euo pipefail
cd "$(dirname "$0")"
port=$(sed -n 's/^server=.*:\([0-9]*\).*/\1/p' src/main/assets/config.properties)
java stubs/server/expostub/ExpoStub.java "$port" &
stub=$!
trap 'kill $stub' EXIT
sleep 2
mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
