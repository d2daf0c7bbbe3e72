// Stand-in for the app's backend (used by the tests and the start command): the chat calls
// (conversations, sending, read/delete/retry) on the in-memory messages.
package backend;

import backend.Http.Reply;
import backend.Http.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the chat calls over Store.messages while holding the Store monitor. get and send build
 * their replies through addConversation, which lists the other user with lastMessageId and
 * unreadCount, plus the caller's visible messages after lastId. action and deleteAll mark messages
 * read, or deleted for one user, or remove them for both sides. A text starting with testcommand.
 * makes the recipient answer with a message, photo, like or visit.
 */
final class ChatRoutes {
    private ChatRoutes() {
    }

    static final String TEST_COMMAND = "testcommand.";

    static void register(Http.Router r, Store s) {
        r.add("/Data.svc/messages/get", ChatRoutes::get);
        r.add("/Data.svc/messages/new", ChatRoutes::send);
        r.add("/Data.svc/messages/action", ChatRoutes::action);
        r.add("/Data.svc/messages/deleteAll", req -> deleteAll(req, false));
        r.add("/Data.svc/messages/deleteAllForSender", req -> deleteAll(req, true));
    }

    /**
     * POST {interlocutorId?, lastId?, maxMessageCount} -> {balance, interlocutors, messages}.
     * Without interlocutorId: every conversation, newest first, with its last maxMessageCount
     * messages. With it: that user (also before any message) and the messages after lastId.
     * maxMessageCount 0 means no limit.
     */
    static Reply get(Req req) {
        Store.Account me = req.account();
        Map<String, Object> b = req.json();
        long lastId = Json.num(b, "lastId", -1);
        int max = (int) Json.num(b, "maxMessageCount", 0);
        Store s = req.store;
        synchronized (s) {
            List<Object> users = new ArrayList<>();
            List<Object> msgs = new ArrayList<>();
            String with = Json.str(b, "interlocutorId");
            if (with != null) {
                Store.Account other = s.accountByRef(with);
                if (other != null && other != me) addConversation(req, me, other, lastId, max, users, msgs);
            } else {
                for (Store.Account other : conversations(s, me)) addConversation(req, me, other, lastId, max, users, msgs);
            }
            return Reply.ok("balance", me.balance, "interlocutors", users, "messages", msgs);
        }
    }

    /**
     * POST {lastId, interlocutorId, text, type} -> {balance, interlocutors:[the recipient],
     * messages: the conversation after lastId}. type 2 or a "data:image/..." text sends an image.
     * Debug texts "testcommand.message|photo|like|visit..." make the recipient answer in kind.
     */
    static Reply send(Req req) {
        Store.Account me = req.account();
        Map<String, Object> b = req.json();
        String text = Json.str(b, "text");
        Store s = req.store;
        synchronized (s) {
            Store.Account to = s.accountByRef(Json.str(b, "interlocutorId"));
            if (to == null || to == me || text == null || text.isBlank()) {
                return Reply.ok("success", false, "errorText", to == null ? "User not found" : "Empty message",
                        "balance", me.balance, "interlocutors", new ArrayList<>(), "messages", new ArrayList<>());
            }
            byte[] image = null;
            if (Json.num(b, "type", 1) == 2 || text.startsWith("data:image")) {
                image = Store.decodeDataUrl(text);
                if (image == null) {
                    return Reply.ok("success", false, "errorText", "Bad image", "balance", me.balance,
                            "interlocutors", new ArrayList<>(), "messages", new ArrayList<>());
                }
            }
            Store.Msg sent = s.sendMessage(me, to, text, image);
            if (image == null && text.startsWith(TEST_COMMAND)) testCommand(s, me, to, text.substring(TEST_COMMAND.length()));
            List<Object> users = new ArrayList<>();
            List<Object> msgs = new ArrayList<>();
            // The sent message (and any test answer) is always in the reply, whatever lastId says.
            addConversation(req, me, to, Math.min(Json.num(b, "lastId", -1), sent.id - 1), 0, users, msgs);
            return Reply.ok("balance", me.balance, "interlocutors", users, "messages", msgs);
        }
    }

    private static void testCommand(Store s, Store.Account me, Store.Account other, String cmd) {
        if (cmd.startsWith("message")) s.sendMessage(other, me, "Test message from " + other.login, null);
        else if (cmd.startsWith("photo")) s.sendMessage(other, me, "", Store.jpeg(System.nanoTime()));
        else if (cmd.startsWith("like")) s.vote(other, me, true);
        else if (cmd.startsWith("visit")) s.visit(other, me);
    }

    /** POST {interlocutorId, deleteId|readId|retryId} -> {success}. */
    static Reply action(Req req) {
        Store.Account me = req.account();
        Map<String, Object> b = req.json();
        Store s = req.store;
        synchronized (s) {
            Store.Account other = s.accountByRef(Json.str(b, "interlocutorId"));
            if (other == null) return Reply.ok("success", false, "errorText", "User not found");
            if (b.containsKey("readId")) {
                long upTo = Json.num(b, "readId", 0);
                for (Store.Msg m : s.messages) {
                    if (m.from == other.userId && m.to == me.userId && m.id <= upTo && !m.hidden) m.read = true;
                }
                return Reply.ok("success", true);
            }
            Store.Msg m = find(s, me, other, Json.num(b, b.containsKey("deleteId") ? "deleteId" : "retryId", -1));
            if (m == null || !s.visibleTo(m, me)) return Reply.ok("success", false, "errorText", "Message not found");
            if (b.containsKey("deleteId")) {
                m.deletedFor.add(me.userId);
                return Reply.ok("success", true);
            }
            if (b.containsKey("retryId") && m.from == me.userId) {
                boolean ok = s.retryMessage(me, m);
                return Reply.ok("success", ok, "errorText", ok ? "" : "Not enough coins", "balance", me.balance);
            }
            return Reply.ok("success", false, "errorText", "Unknown action");
        }
    }

    /**
     * POST ?recipientId= -> {success}. deleteAll clears the conversation for the caller only;
     * deleteAllForSender removes it for both sides.
     */
    static Reply deleteAll(Req req, boolean forBoth) {
        Store.Account me = req.account();
        Store s = req.store;
        synchronized (s) {
            Store.Account other = s.accountByRef(req.q("recipientId"));
            if (other == null) return Reply.ok("success", false, "errorText", "User not found");
            if (forBoth) {
                s.messages.removeIf(m -> between(m, me, other));
            } else {
                for (Store.Msg m : s.messages) if (between(m, me, other)) m.deletedFor.add(me.userId);
            }
            return Reply.ok("success", true);
        }
    }

    // ---- helpers (monitor held) ----

    static boolean between(Store.Msg m, Store.Account a, Store.Account b) {
        return (m.from == a.userId && m.to == b.userId) || (m.from == b.userId && m.to == a.userId);
    }

    static Store.Msg find(Store s, Store.Account me, Store.Account other, long id) {
        for (Store.Msg m : s.messages) if (m.id == id && between(m, me, other)) return m;
        return null;
    }

    /** Users the caller has visible messages with, latest conversation first. */
    static List<Store.Account> conversations(Store s, Store.Account me) {
        Map<Long, Store.Account> latest = new LinkedHashMap<>();
        for (int k = s.messages.size() - 1; k >= 0; k--) {
            Store.Msg m = s.messages.get(k);
            if ((m.from != me.userId && m.to != me.userId) || !s.visibleTo(m, me)) continue;
            long otherId = m.from == me.userId ? m.to : m.from;
            Store.Account other = s.accounts.get(otherId);
            if (other != null && !s.isBlocked(me, other)) latest.putIfAbsent(otherId, other);
        }
        return new ArrayList<>(latest.values());
    }

    static void addConversation(Req req, Store.Account me, Store.Account other, long lastId, int max,
                                List<Object> users, List<Object> out) {
        Store s = req.store;
        List<Store.Msg> conv = new ArrayList<>();
        long lastMessageId = 0;
        int unread = 0;
        for (Store.Msg m : s.messages) {
            if (!between(m, me, other) || !s.visibleTo(m, me)) continue;
            lastMessageId = m.id;
            if (m.to == me.userId && !m.read) unread++;
            if (m.id > lastId) conv.add(m);
        }
        if (max > 0 && conv.size() > max) conv = conv.subList(conv.size() - max, conv.size());
        Map<String, Object> u = s.userJson(other, me, req.base());
        u.put("lastMessageId", lastMessageId);
        u.put("unreadCount", (long) unread);
        users.add(u);
        for (Store.Msg m : conv) out.add(s.messageJson(m, me, req.base()));
    }
}
