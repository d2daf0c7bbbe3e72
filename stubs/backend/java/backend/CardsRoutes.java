// Stand-in for the app's backend (used by the tests and the start command): the notice lists of
// the activity section, one per type: 2 visitors, 4 liked by me, 8 liked me, 16 mutual likes.
package backend;

import backend.Http.Reply;
import backend.Http.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class CardsRoutes {
    private CardsRoutes() {
    }

    static void register(Http.Router r, Store s) {
        r.add("/Data.svc/getnotices", CardsRoutes::getNotices);
    }

    /** GET ?type=2|4|8|16&count&offset -> a page of the users of that list (as getusers gives them). */
    static Reply getNotices(Req req) {
        Store.Account me = req.account();
        int type = EventRoutes.intQ(req, "type", 0);
        int count = EventRoutes.intQ(req, "count", 20);
        int offset = EventRoutes.intQ(req, "offset", 0);
        Store s = req.store;
        synchronized (s) {
            Set<Long> visitors = s.visitors.get(me.userId);
            List<Object> out = new ArrayList<>();
            int seen = 0;
            for (Store.Account a : s.accounts.values()) {
                if (a == me || s.isBlocked(me, a)) continue;
                boolean iLike = s.voted(me, a, true), likesMe = s.voted(a, me, true);
                boolean listed;
                switch (type) {
                    case 2: listed = visitors != null && visitors.contains(a.userId); break;
                    case 4: listed = iLike && !likesMe; break;
                    case 8: listed = likesMe && !iLike; break;
                    case 16: listed = iLike && likesMe; break;
                    default: return Reply.json(400, Json.obj("success", false, "errorText", "Unknown type"));
                }
                if (!listed || seen++ < offset) continue;
                if (out.size() >= count) break;
                out.add(s.userJson(a, me, req.base()));
            }
            return Reply.json(out);
        }
    }
}
