#!/bin/bash
# Stops what start.sh started: the Parse server and the PostgreSQL cluster.
cd "$(dirname "$0")"
if [ -f parse-server.pid ]; then
    kill "$(cat parse-server.pid)" 2> /dev/null
    rm -f parse-server.pid
fi
read -r PG_VERSION PG_CLUSTER < <(pg_lsclusters -h | head -n 1 | cut -d ' ' -f 1,2)
pg_ctlcluster "$PG_VERSION" "$PG_CLUSTER" stop 2> /dev/null || true
