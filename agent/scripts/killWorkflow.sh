#!/bin/bash
# Ends the engine process of workflow instance <id>: engine plugins start it in the instance's
# execution directory, telnovel-instance-<id>, so every process working there is sent SIGTERM.
[ $# -eq 1 ] || { echo "usage: $0 <instance id>" >&2; exit 1; }
for p in /proc/[0-9]*; do
    case "$(readlink "$p/cwd" 2>/dev/null)" in
        */telnovel-instance-"$1") kill "${p#/proc/}" && echo "Ended process ${p#/proc/} of instance $1" ;;
    esac
done
exit 0
