-- Part of the chat server stand-in (prosody): the app reaches its chat server at the host xmpp.example,
-- a server that names itself chat.example, the delegates' chat domain. Prosody serves chat.example alone,
-- so a client's stream opened to xmpp.example is taken as one to chat.example; the server's reply then
-- names chat.example, which Smack takes as its service name.
module:set_global();
local filters = require "util.filters";

local function to_chat_domain(data)
	return (data:gsub("(<stream:stream[^>]-to=)(['\"])xmpp%.example%2", "%1%2chat.example%2"));
end

local function add(session)
	filters.add_filter(session, "bytes/in", to_chat_domain);
end

filters.add_filter_hook(add);

function module.unload()
	filters.remove_filter_hook(add);
end
