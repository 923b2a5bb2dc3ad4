#!/bin/bash
# Starts the app's local Parse server (http://127.0.0.1:1337/parse) on PostgreSQL, installing what
# is missing. Stop it with stop.sh.
set -e
cd "$(dirname "$0")"

if ! command -v pg_ctlcluster > /dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql
fi
[ -d node_modules ] || npm ci --no-audit --no-fund

read -r PG_VERSION PG_CLUSTER < <(pg_lsclusters -h | head -n 1 | cut -d ' ' -f 1,2)
pg_ctlcluster "$PG_VERSION" "$PG_CLUSTER" start 2> /dev/null || true
psql_admin() { runuser -u postgres -- psql -tAc "$1"; }
until psql_admin "SELECT 1" > /dev/null 2>&1; do sleep 1; done
[ "$(psql_admin "SELECT 1 FROM pg_roles WHERE rolname = 'parse'")" = 1 ] ||
    psql_admin "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$(psql_admin "SELECT 1 FROM pg_database WHERE datname = 'parse'")" = 1 ] ||
    psql_admin "CREATE DATABASE parse OWNER parse"

curl -sf http://127.0.0.1:1337/parse/health > /dev/null && exit 0
nohup node index.js > parse-server.log 2>&1 &
echo $! > parse-server.pid
# index.js prints this line once it listens and has seeded its data.
for _ in $(seq 120); do
    grep -q "parse-server running" parse-server.log && exit 0
    kill -0 "$(cat parse-server.pid)" 2> /dev/null || break
    sleep 1
done
cat parse-server.log
exit 1
