// Stand-in for the app's backend (used by the tests and the start command): other people (search,
// hot-or-not, profile views) and what they cause: votes, matches, visits, and the events feed.
package backend;

import backend.Http.Reply;
import backend.Http.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class EventRoutes {
    private EventRoutes() {
    }

    static void register(Http.Router r, Store s) {
        r.add("/data.svc/getevents", EventRoutes::getEvents);
        r.add("/data.svc/brivofen", EventRoutes::brivofen);
        r.add("/data.svc/matchOrNot", EventRoutes::matchOrNot);
        r.add("/Data.svc/getprofile", EventRoutes::getProfile);
        r.add("/Data.svc/getusers", EventRoutes::getUsers);
    }

    /**
     * GET ?MsgMaxLen= -> {lst:[events not fetched before], counters:{likedCount,
     * likedYouMatchedCount, msgCount, visitorsCount, balance, dBalance}}.
     */
    static Reply getEvents(Req req) {
        Store.Account me = req.account();
        int maxLen = 1000;
        try {
            maxLen = Integer.parseInt(req.q("MsgMaxLen"));
        } catch (NumberFormatException ignored) {
        }
        Store s = req.store;
        synchronized (s) {
            List<Object> lst = new ArrayList<>();
            for (Store.Event e : s.events) {
                if (e.userId != me.userId || e.delivered) continue;
                e.delivered = true;
                Store.Account other = s.accounts.get(e.otherId);
                if (other == null) continue;
                Map<String, Object> data = s.userJson(other, me, req.base());
                data.put("id", other.publicId);
                Map<String, Object> item = Json.obj("id", e.id, "tag", e.tag, "isMutual", e.mutual, "date", e.time,
                        "data", data);
                if (e.messageId > 0) {
                    for (Store.Msg m : s.messages) {
                        if (m.id != e.messageId) continue;
                        String text = s.messageJson(m, me, req.base()).get("text").toString();
                        item.put("messageId", m.id);
                        item.put("messageType", m.photoId != null ? Store.IMAGE : Store.TEXT);
                        item.put("messageText", text.length() > maxLen ? text.substring(0, maxLen) : text);
                    }
                }
                lst.add(item);
            }
            long liked = 0, matched = 0, unread = 0;
            for (Store.Account other : s.accounts.values()) {
                if (other == me || !s.voted(other, me, true)) continue;
                if (s.voted(me, other, true)) matched++;
                else liked++;
            }
            for (Store.Msg m : s.messages) {
                if (m.to == me.userId && !m.read && s.visibleTo(m, me)) unread++;
            }
            Set<Long> v = s.visitors.get(me.userId);
            Map<String, Object> counters = Json.obj("likedCount", liked, "likedYouMatchedCount", matched,
                    "msgCount", unread, "visitorsCount", v == null ? 0L : (long) v.size(),
                    "balance", me.balance, "dBalance", me.dBalance);
            return Reply.ok("lst", lst, "counters", counters);
        }
    }

    /** POST {"id": publicId or userId, "isHot": bool} -> {success, isMutual, publicId, name (the voted user)}. */
    static Reply brivofen(Req req) {
        Store.Account me = req.account();
        Map<String, Object> b = req.json();
        Store s = req.store;
        synchronized (s) {
            Store.Account target = s.accountByRef(Json.str(b, "id"));
            if (target == null || target == me) return Reply.ok("success", false, "errorText", "User not found");
            boolean match = s.vote(me, target, Json.bool(b, "isHot", false));
            return Reply.ok("success", true, "isMutual", match, "publicId", target.publicId, "name", target.login);
        }
    }

    /** GET ?men&women&minAge&maxAge&distance&count -> users with photos the caller has not voted on. */
    static Reply matchOrNot(Req req) {
        Store.Account me = req.account();
        int count = intQ(req, "count", 10);
        Store s = req.store;
        synchronized (s) {
            List<Object> out = new ArrayList<>();
            for (Store.Account a : s.accounts.values()) {
                if (out.size() >= count) break;
                if (a == me || a.photoIds.isEmpty() || s.voted(me, a, true) || s.voted(me, a, false) || s.isBlocked(me, a)) continue;
                if (!matches(req, a, false)) continue;
                out.add(s.userJson(a, me, req.base()));
            }
            return Reply.json(out);
        }
    }

    /** GET ?id= (public id or user id) -> the user; the view counts as a visit. 404 if unknown. */
    static Reply getProfile(Req req) {
        Store.Account me = req.account();
        Store s = req.store;
        synchronized (s) {
            Store.Account a = s.accountByRef(req.q("id"));
            if (a == null) return Reply.json(404, Json.obj("success", false, "errorText", "Not found"));
            s.visit(me, a);
            return Reply.json(s.userJson(a, me, req.base()));
        }
    }

    /** GET ?men&women&minAge&maxAge&distance&online&count&offset -> a page of matching users. */
    static Reply getUsers(Req req) {
        Store.Account me = req.account();
        int count = intQ(req, "count", 20);
        int offset = intQ(req, "offset", 0);
        Store s = req.store;
        synchronized (s) {
            List<Object> out = new ArrayList<>();
            int seen = 0;
            for (Store.Account a : s.accounts.values()) {
                if (a == me || s.isBlocked(me, a) || !matches(req, a, true)) continue;
                if (seen++ < offset) continue;
                if (out.size() >= count) break;
                out.add(s.userJson(a, me, req.base()));
            }
            return Reply.json(out);
        }
    }

    /** The search filter; parameters left out do not filter. */
    static boolean matches(Req req, Store.Account a, boolean withOnline) {
        if (req.q("men") != null || req.q("women") != null) {
            boolean men = "true".equalsIgnoreCase(req.q("men"));
            boolean women = "true".equalsIgnoreCase(req.q("women"));
            if (a.male() ? !men : !women) return false;
        }
        if (a.age < intQ(req, "minAge", 0) || a.age > intQ(req, "maxAge", 999)) return false;
        int distance = intQ(req, "distance", 0);
        if (distance > 0 && a.distance > distance) return false;
        return !withOnline || !"true".equalsIgnoreCase(req.q("online")) || a.online;
    }

    static int intQ(Req req, String name, int def) {
        try {
            return Integer.parseInt(req.q(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
