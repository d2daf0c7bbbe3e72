// Stand-in for the app's backend (used by the tests and the start command): the signed-in user's
// attitude to another user - favorite and like toggles and reports.
package backend;

import backend.Http.Reply;
import backend.Http.Req;

import java.util.HashSet;

final class AttitudeRoutes {
    private AttitudeRoutes() {
    }

    static void register(Http.Router r, Store s) {
        r.add("/Data.svc/favorite", AttitudeRoutes::favorite);
        r.add("/Data.svc/like", AttitudeRoutes::like);
        r.add("/Data.svc/reportuser", AttitudeRoutes::reportUser);
    }

    /** POST {id} -> {isFavorite}: the user is added to or taken from the favorites. 404 if unknown. */
    static Reply favorite(Req req) {
        Store.Account me = req.account();
        Store s = req.store;
        synchronized (s) {
            Store.Account a = target(req);
            java.util.Set<Long> mine = s.favorites.computeIfAbsent(me.userId, k -> new HashSet<>());
            boolean now = !mine.remove(a.userId) && mine.add(a.userId);
            return Reply.ok("isFavorite", now);
        }
    }

    /** POST {id} -> {isLiked}: a like (as a hot vote, which may make a match) or its withdrawal. */
    static Reply like(Req req) {
        Store.Account me = req.account();
        Store s = req.store;
        synchronized (s) {
            Store.Account a = target(req);
            boolean now = !s.voted(me, a, true);
            s.vote(me, a, now);
            return Reply.ok("isLiked", now);
        }
    }

    /** POST {id, reasonId, text} -> {success}: the report is kept, and it leaves the user out of the reporter's lists. */
    static Reply reportUser(Req req) {
        Store.Account me = req.account();
        Store s = req.store;
        synchronized (s) {
            Store.Account a = target(req);
            Object reason = req.json().get("reasonId");
            s.reports.add(Json.obj("reporter", me.publicId, "target", a.publicId,
                    "reasonId", reason, "text", req.json().get("text")));
            return Reply.ok("success", true);
        }
    }

    private static Store.Account target(Req req) {
        Store.Account a = req.store.accountByRef(Json.str(req.json(), "id"));
        if (a == null) throw Reply.json(404, Json.obj("success", false, "errorText", "Not found"));
        return a;
    }
}
