#!/bin/bash
# Starts the backend stand-in (stubs/backend, compiled with the test sources) on 127.0.0.1.
# Usage: bash scripts/backend-standin.sh [port]   (default 8080; base URL http://127.0.0.1:PORT/api/)
set -e
cd "$(dirname "$0")/.."
mvn -B -o -q test-compile
mvn -B -o -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.excludeTypes=aar -Dmdep.outputFile=target/cp-test.txt
exec java -cp "target/test-classes:$(cat target/cp-test.txt)" backend.BackendStandInKt "${1:-8080}"
