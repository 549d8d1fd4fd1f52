#!/bin/bash
# Starts (or stops) the hosts the pool's parts and tests talk to:
#  - Debian's prosody, a real XMPP server, on 127.0.0.1:5222 with stubs/xmpp/prosody.cfg.lua and the
#    accounts pool, all, agent and client on localhost;
#  - MariaDB on 127.0.0.1:3306 (root, empty password), started only where nothing listens there.
set -e
cd "$(dirname "$0")/.."
CONFIG="$PWD/stubs/xmpp/prosody.cfg.lua"
RUN=/tmp/telnovel-prosody

listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

wait_for() {
    for _ in $(seq 1 60); do listening "$1" && return 0; sleep 0.5; done
    echo "nothing listens on port $1" >&2; return 1
}

start() {
    if ! command -v prosody >/dev/null; then
        export DEBIAN_FRONTEND=noninteractive
        apt-get install -y prosody >/dev/null 2>&1 || { apt-get update >/dev/null; apt-get install -y prosody >/dev/null; }
    fi
    mkdir -p "$RUN/data"
    if ! listening 5222; then
        nohup prosody --config "$CONFIG" >"$RUN/console.log" 2>&1 &
        wait_for 5222
    fi
    for user in pool all agent client; do
        prosodyctl --config "$CONFIG" register "$user" localhost "$user" >/dev/null 2>&1
    done
    if ! listening 3306; then
        start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
        wait_for 3306
    fi
}

stop() {
    [ -f "$RUN/prosody.pid" ] && kill "$(cat "$RUN/prosody.pid")" 2>/dev/null || true
    pkill -f "prosody --config $CONFIG" 2>/dev/null || true
}

case "$1" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: $0 start|stop" >&2; exit 1 ;;
esac
