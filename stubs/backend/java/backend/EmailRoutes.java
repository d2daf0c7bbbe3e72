// Stand-in for the app's backend (used by the tests and the start command): the bonus save that
// credits the coins of a reward (the confirmed-email reward, aid=email_reward). The address check
// itself (verifyEmail) is in ProfileRoutes.
package backend;

import backend.Http.Reply;
import backend.Http.Req;

import java.util.Map;

final class EmailRoutes {
    private EmailRoutes() {
    }

    static void register(Http.Router r, Store s) {
        r.add("/data.svc/saveBonuses", EmailRoutes::saveBonuses);
    }

    /** GET ?aid=&bns= -> {success, errorText}: credits bns coins once per bonus id and account. */
    static Reply saveBonuses(Req req) {
        Store.Account a = req.account();
        String aid = req.q("aid");
        long bns = EventRoutes.intQ(req, "bns", -1);
        Store s = req.store;
        synchronized (s) {
            if (aid == null || aid.isEmpty() || bns <= 0) return Reply.ok("success", false, "errorText", "Invalid bonus");
            for (Map<String, Object> b : s.savedBonusLog) {
                if (a.email.equals(b.get("email")) && aid.equals(b.get("aid"))) {
                    return Reply.ok("success", false, "errorText", "Bonus already saved");
                }
            }
            a.balance += bns;
            s.savedBonusLog.add(Json.obj("email", a.email, "aid", aid, "bns", bns));
            return Reply.ok("success", true, "errorText", "");
        }
    }
}
