-- Configuration for Debian's prosody, the real XMPP server the pool's parts talk through
-- (not rebuilt here). stubs/services.sh starts it on 127.0.0.1:5222 with this file.
run_as_root = true
daemonize = false
pidfile = "/tmp/telnovel-prosody/prosody.pid"
data_path = "/tmp/telnovel-prosody/data"
log = { info = "/tmp/telnovel-prosody/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "register"; "iq" }
modules_disabled = { "s2s"; "tls" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
VirtualHost "localhost"
