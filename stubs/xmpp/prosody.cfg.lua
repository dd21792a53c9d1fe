-- The chat server for the tests: Debian's prosody on this machine, serving the delegates' chat domain,
-- chat.example, to the app that connects to xmpp.example (mod_chat_domain, beside this file).
-- Run from the project root (its paths are relative to it; plugin_paths to data_path): prosody -F --config stubs/xmpp/prosody.cfg.lua
run_as_root = true
daemonize = false
pidfile = "prosody.pid" -- in data_path
data_path = "target/prosody/data"
log = { info = "target/prosody/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
http_ports = { }
https_ports = { }
plugin_paths = { "../../../stubs/xmpp" } -- from data_path, where prosody runs
modules_enabled = { "chat_domain"; "roster"; "saslauth"; "disco"; "presence"; "message"; "iq"; "offline"; "ping"; "posix" }
modules_disabled = { "s2s"; "tls"; "dialback" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"
VirtualHost "chat.example"
