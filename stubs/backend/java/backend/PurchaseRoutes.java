// Stand-in for the app's backend (used by the tests and the start command): the server check of
// Play coin purchases (old buy screens and the new billing flow) and the bonus save. A purchase is
// credited once per purchase token, with the coins its product id names (package_450 -> 450); a
// repeated check of a credited token succeeds without crediting again, so that the app can consume
// after a retry. Pending or unknown purchases and refused checks credit nothing.
package backend;

import backend.Http.Reply;
import backend.Http.Req;

import java.util.List;
import java.util.Map;

final class PurchaseRoutes {
    private PurchaseRoutes() {
    }

    static void register(Http.Router r, Store s) {
        r.add("/Data.svc/verifyPayment", PurchaseRoutes::verifyPayment);
        r.add("/Data.svc/checkAppPurchase", PurchaseRoutes::checkAppPurchase);
        r.add("/data.svc/saveBonuses", PurchaseRoutes::saveBonuses);
    }

    /**
     * POST {"purchase":{"payload":"<Play receipt JSON>","signature":...},"country":{...}}
     * -> {success, errorText}. The receipt gives productIds (or productId), purchaseToken and
     * purchaseState (0 purchased, 4 pending).
     */
    @SuppressWarnings("unchecked")
    static Reply verifyPayment(Req req) {
        Store.Account a = req.account();
        Object purchase = req.json().get("purchase");
        Map<String, Object> receipt = purchase instanceof Map
                ? Json.parseObject(Json.str((Map<String, Object>) purchase, "payload")) : Map.of();
        Object ids = receipt.get("productIds");
        String sku = ids instanceof List && !((List<?>) ids).isEmpty()
                ? String.valueOf(((List<?>) ids).get(0)) : Json.str(receipt, "productId");
        boolean purchased = Json.num(receipt, "purchaseState", -1) == 0;
        String error = req.store.creditPurchase(a, sku, Json.str(receipt, "purchaseToken"), purchased);
        return Reply.ok("success", error == null, "errorText", error == null ? "" : error);
    }

    /** POST ?sku=&purchaseToken=&purchaseOrderId=&purchaseState=PURCHASED|PENDING|... -> {success, errorCode, errorText}. */
    static Reply checkAppPurchase(Req req) {
        Store.Account a = req.account();
        boolean purchased = "PURCHASED".equals(req.q("purchaseState"));
        String error = req.store.creditPurchase(a, req.q("sku"), req.q("purchaseToken"), purchased);
        return Reply.ok("success", error == null, "errorCode", error == null ? null : "not_verified",
                "errorText", error == null ? "" : error);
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
