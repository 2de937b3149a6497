#!/usr/bin/env bash
# The start: builds the app and runs it under Robolectric as a person would use it, with the
# back-end stand-in (stubs/server) on a free loopback port. Commands are read from stdin; type
# "help" for the list. Screenshots are written relative to the folder it is run from. BUILD_DIR=<dir>
# builds elsewhere than target/.
set -euo pipefail
project="$(cd "$(dirname "$0")" && pwd)"
target="${BUILD_DIR:-$project/target}"

mvn -B -q -f "$project/pom.xml" -Dbuild.dir="$target" -DskipTests test-compile dependency:build-classpath \
  -Dmdep.outputFile="$target/classpath.txt" -Dmdep.includeScope=test >&2

# stubs/server/src on the class path too: the server's seed, parkings.json, lies beside its classes.
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "$target/test-classes:$target/classes:$(cat "$target/classpath.txt"):$project/stubs/server/src" start.Start
