// Stand-in for the app's backend (used by the tests and the start command): the signed-in user's
// own profile, its edit data, photos, email verification and account deletion.
package backend;

import backend.Http.Reply;
import backend.Http.Req;

import java.util.List;
import java.util.Map;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(Http.Router r, Store s) {
        r.add("/data.svc/getmyprofile", ProfileRoutes::getMyProfile);
        r.add("/Data.svc/saveprofile", ProfileRoutes::saveProfile);
        r.add("/Data.svc/getusereditdata", ProfileRoutes::getUserEditData);
        r.add("/Data.svc/getUserSettingsEditData", ProfileRoutes::getUserSettingsEditData);
        r.add("/Data.svc/refdata/relstat_body_race_sexuality_attr_gender_inter_look_gender",
                req -> Reply.json(Store.REF));
        r.add("/Data.svc/getphotos", ProfileRoutes::getPhotos);
        r.add("/Data.svc/uploadphoto", ProfileRoutes::uploadPhoto);
        r.add("/Data.svc/deletephoto", ProfileRoutes::deletePhoto);
        r.add("/Data.svc/setavatar", ProfileRoutes::setAvatar);
        r.add("/photos/", ProfileRoutes::photo);
        r.add("/Data.svc/verifyEmail", ProfileRoutes::verifyEmail);
        r.add("/data.svc/deleteaccount", ProfileRoutes::deleteAccount);
    }

    /** GET [?installGuid=&sourceId=] -> the profile object (Store.profileJson). */
    static Reply getMyProfile(Req req) {
        Store.Account a = req.account();
        synchronized (req.store) {
            if (req.q("installGuid") != null) {
                a.installGuid = req.q("installGuid");
                try {
                    a.sourceId = Long.parseLong(req.q("sourceId"));
                } catch (NumberFormatException ignored) {
                }
            }
            return Reply.json(req.store.profileJson(a, req.base()));
        }
    }

    /**
     * POST {"data":{key:value,...},"property":Name} -> {success, reload, errorText}. A body without
     * "data" is taken as frontend data itself ({"bonusManager":{...},...}). A language change
     * sends the session cookies again with the new lang cookie.
     */
    @SuppressWarnings("unchecked")
    static Reply saveProfile(Req req) {
        Store.Account a = req.account();
        Map<String, Object> body = req.json();
        Object data = body.get("data");
        Map<String, Object> values = data instanceof Map
                ? (Map<String, Object>) data
                : Json.obj("frontendData", body);
        Store s = req.store;
        synchronized (s) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                String err = check(e.getKey(), e.getValue());
                if (err != null) return Reply.ok("success", false, "reload", false, "errorText", err);
            }
            String oldLanguage = a.language;
            for (Map.Entry<String, Object> e : values.entrySet()) apply(a, e.getKey(), e.getValue());
            s.savedProfile.add(Json.obj("email", a.email, "property", Json.str(body, "property"), "data", values));
            Reply reply = Reply.ok("success", true, "reload", false, "errorText", "");
            String session = req.cookie(Store.SESSION_COOKIE);
            if (!a.language.equals(oldLanguage)) AuthRoutes.sessionCookies(reply, session, a, true);
            return reply;
        }
    }

    /** Null when the value may be saved under that key, else the error text. */
    static String check(String key, Object v) {
        switch (key) {
            case "login":
                return v instanceof String && !((String) v).isBlank() && ((String) v).length() <= 40 ? null : "Invalid name";
            case "age":
            case "lookingForMinAge":
            case "lookingForMaxAge":
                return v instanceof Number && ((Number) v).longValue() >= 18 && ((Number) v).longValue() <= 99 ? null : "Invalid age";
            case "gender":
                return v instanceof Number && Store.refHas("genders", ((Number) v).longValue()) ? null : "Invalid gender";
            case "birthDate": {
                if (!(v instanceof String)) return "Invalid birth date";
                int age = AuthRoutes.ageOf((String) v);
                return ((String) v).isEmpty() || (age >= 18 && age <= 99) ? null : "Invalid birth date";
            }
            case "location":
            case "aboutMe":
                return v instanceof String && ((String) v).length() <= 2000 ? null : "Text is too long";
            case "language":
                return v instanceof String && ((String) v).matches("[A-Za-z]{2,3}([-_][A-Za-z0-9]{2,4})?") ? null : "Invalid language";
            case "body":
            case "relstat":
            case "sexuality": {
                if (!(v instanceof Number)) return "Invalid value";
                long id = ((Number) v).longValue();
                return id == -1 || Store.refHas(key, id) ? null : "Invalid value";
            }
            case "lookingFor":
            case "interests": {
                if (!(v instanceof List)) return "Invalid value";
                for (Object o : (List<?>) v) {
                    if (!(o instanceof Number) || !Store.refHas(key.equals("interests") ? "inter" : "look", ((Number) o).longValue())) {
                        return "Invalid value";
                    }
                }
                return null;
            }
            case "settings":
            case "frontendData":
                return v instanceof Map ? null : "Invalid value";
            default:
                return "Unknown property " + key;
        }
    }

    @SuppressWarnings("unchecked")
    static void apply(Store.Account a, String key, Object v) {
        switch (key) {
            case "login": a.login = ((String) v).trim(); break;
            case "age": a.age = ((Number) v).intValue(); break;
            case "gender": a.gender = ((Number) v).intValue(); break;
            case "language": a.language = ((String) v).toLowerCase(); break;
            case "settings": a.settings.putAll((Map<String, Object>) v); break;
            case "frontendData":   // the app sends its whole frontend data object
                a.frontendData.clear();
                a.frontendData.putAll((Map<String, Object>) v);
                break;
            case "birthDate":
                a.extra.put(key, v);
                if (!((String) v).isEmpty()) a.age = AuthRoutes.ageOf((String) v);
                break;
            default:
                a.extra.put(key, v instanceof Number ? (Object) ((Number) v).longValue() : v);
        }
    }

    /** GET -> {lookingFor:[id], interests:[id]}. */
    static Reply getUserEditData(Req req) {
        Store.Account a = req.account();
        synchronized (req.store) {
            return Reply.ok("lookingFor", a.extra.get("lookingFor"), "interests", a.extra.get("interests"));
        }
    }

    /** GET -> the editable fields (the keys the profile editor reads) plus email, language, settings. */
    static Reply getUserSettingsEditData(Req req) {
        Store.Account a = req.account();
        synchronized (req.store) {
            Map<String, Object> m = Json.obj("login", a.login, "email", a.email, "age", (long) a.age,
                    "gender", (long) a.gender, "language", a.language);
            m.putAll(a.extra);
            m.put("settings", a.settings);
            return Reply.json(m);
        }
    }

    /** GET -> [{file, isAvatar, url}]. */
    static Reply getPhotos(Req req) {
        Store.Account a = req.account();
        synchronized (req.store) {
            return Reply.json(req.store.photoList(a, req.base()));
        }
    }

    /** POST {"file":"data:image/jpg;base64,..."} -> the new photo id as a JSON string. */
    static Reply uploadPhoto(Req req) {
        Store.Account a = req.account();
        byte[] bytes = Store.decodeDataUrl(Json.str(req.json(), "file"));
        if (bytes == null) return Reply.json(400, Json.obj("success", false, "errorText", "No image"));
        synchronized (req.store) {
            return Reply.json(req.store.addPhoto(a, bytes, true));
        }
    }

    /** POST {"file":id} -> 200 when the own photo was deleted, 404 otherwise. */
    static Reply deletePhoto(Req req) {
        Store.Account a = req.account();
        String id = Store.photoIdOf(Json.str(req.json(), "file"));
        synchronized (req.store) {
            if (id == null || !a.photoIds.remove(id)) return Reply.json(404, Json.obj("success", false));
            req.store.photos.remove(id);
            if (id.equals(a.avatarId)) a.avatarId = a.photoIds.isEmpty() ? null : a.photoIds.get(0);
            return Reply.ok("success", true);
        }
    }

    /** POST {"file":id} -> true, or false when it is not one of the user's photos. */
    static Reply setAvatar(Req req) {
        Store.Account a = req.account();
        String id = Store.photoIdOf(Json.str(req.json(), "file"));
        synchronized (req.store) {
            if (id == null || !a.photoIds.contains(id)) return Reply.json(false);
            a.avatarId = id;
            return Reply.json(true);
        }
    }

    /** GET /photos/<id>[.jpg] (also /photos/<userId>/<id>) -> the image bytes. */
    static Reply photo(Req req) {
        synchronized (req.store) {
            Store.Photo p = req.store.photos.get(Store.photoIdOf(req.path));
            if (p == null) return Reply.text(404, "Not found");
            return new Reply(200, "image/jpeg", p.bytes);
        }
    }

    /**
     * POST ?email= -> {success, errorText}. Fails when another account has the address; otherwise
     * it becomes the account's (unconfirmed) email and a verification is pending.
     */
    static Reply verifyEmail(Req req) {
        Store.Account a = req.account();
        String email = req.q("email") == null ? "" : req.q("email").trim();
        if (!AuthRoutes.validEmail(email)) return Reply.ok("success", false, "errorText", "Invalid email");
        Store s = req.store;
        synchronized (s) {
            Store.Account owner = s.accountByEmail(email);
            if (owner != null && owner != a) return Reply.ok("success", false, "errorText", "Email already exists");
            if (owner == null) {
                a.email = email;
                a.emailVerified = false;
            }
            if (!a.emailVerified) {
                s.verifications.removeIf(v -> a.publicId.equals(v.get("publicId")));
                s.verifications.add(Json.obj("email", email, "publicId", a.publicId, "time", System.currentTimeMillis()));
            }
            return Reply.ok("success", true, "errorText", "");
        }
    }

    /** GET -> 200 and the account with everything it owns is gone. */
    static Reply deleteAccount(Req req) {
        Store.Account a = req.account();
        synchronized (req.store) {
            req.store.deleteAccount(a);
            return Reply.ok("success", true);
        }
    }
}
