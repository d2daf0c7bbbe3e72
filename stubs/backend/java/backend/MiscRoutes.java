// Stand-in for the app's backend (used by the tests and the start command): front params, mirrors,
// bonuses, push tokens and the log upload.
package backend;

import backend.Http.Reply;
import backend.Http.Req;

import java.util.List;
import java.util.Map;

final class MiscRoutes {
    private MiscRoutes() {
    }

    static void register(Http.Router r, Store s) {
        r.add("/data.svc/params", MiscRoutes::params);
        r.add("/api.svc/getMirrors", MiscRoutes::getMirrors);
        r.add("/data.svc/consumeBonuses", MiscRoutes::consumeBonuses);
        r.add("/Data.svc/saveFirebaseToken", MiscRoutes::saveFirebaseToken);
        r.add("/Api.svc/savePushClick", MiscRoutes::savePushClick);
        r.add("/dating/save_log.php", MiscRoutes::saveLog);
        r.add("/Data.svc/nav", MiscRoutes::nav);
    }

    /** GET ?req=frontParams -> {"frontParams":{...the settable object...}}. */
    static Reply params(Req req) {
        synchronized (req.store) {
            if (!"frontParams".equalsIgnoreCase(req.q("req"))) return Reply.ok();
            return Reply.ok("frontParams", req.store.frontParams);
        }
    }

    /** GET -> {success, errorText, mirrors:[{url, memberUrl}]}. */
    static Reply getMirrors(Req req) {
        synchronized (req.store) {
            return Reply.ok("success", true, "errorText", "", "mirrors", req.store.mirrors);
        }
    }

    /** GET ?aid=&bns= -> {success, balance, dBalance}: moves bns from the bonus pool to the coins. */
    static Reply consumeBonuses(Req req) {
        Store.Account a = req.account();
        long bns = EventRoutes.intQ(req, "bns", -1);
        Store s = req.store;
        synchronized (s) {
            if (bns < 0 || bns > a.dBalance) {
                return Reply.ok("success", false, "errorText", bns < 0 ? "Invalid amount" : "Not enough bonuses",
                        "balance", a.balance, "dBalance", a.dBalance);
            }
            a.dBalance -= bns;
            a.balance += bns;
            s.bonusLog.add(Json.obj("email", a.email, "aid", req.q("aid"), "bns", bns));
            return Reply.ok("success", true, "errorText", "", "balance", a.balance, "dBalance", a.dBalance);
        }
    }

    /** POST ?token= -> {success}: stores the FCM token on the account. */
    static Reply saveFirebaseToken(Req req) {
        Store.Account a = req.account();
        String token = req.q("token");
        synchronized (req.store) {
            if (token == null || token.isBlank()) return Reply.ok("success", false);
            a.fcmToken = token;
            return Reply.ok("success", true);
        }
    }

    /** POST ?webPushTokenId= -> {success}. */
    static Reply savePushClick(Req req) {
        String id = req.q("webPushTokenId");
        synchronized (req.store) {
            if (id == null || id.isEmpty()) return Reply.ok("success", false);
            req.store.pushClicks.add(id);
            return Reply.ok("success", true);
        }
    }

    /** POST form email, data, app_id -> "SUCCESS" (plain text) and the log is kept. */
    static Reply saveLog(Req req) {
        Map<String, String> f = req.form();
        if (f.get("data") == null) return Reply.text(200, "ERROR: no data");
        synchronized (req.store) {
            req.store.logs.add(Json.obj("email", f.get("email"), "data", f.get("data"), "app_id", f.get("app_id")));
        }
        return Reply.text(200, "SUCCESS");
    }

    /** POST {"events":[name,...]} -> {success}: the app's navigation log. */
    static Reply nav(Req req) {
        Object events = req.json().get("events");
        if (!(events instanceof List)) return Reply.ok("success", false);
        synchronized (req.store) {
            for (Object e : (List<?>) events) req.store.navEvents.add(String.valueOf(e));
        }
        return Reply.ok("success", true);
    }
}
