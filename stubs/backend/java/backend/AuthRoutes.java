// Stand-in for the app's backend (used by the tests and the start command): sign-in, sign-up,
// password recovery and the Firebase-token account calls.
package backend;

import backend.Http.Reply;
import backend.Http.Req;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the sign-in and sign-up calls from the shared Store, holding its monitor. Password and
 * Firebase-token sign-ins return a login URL from Store.loginUrl, and entrance turns that URL's
 * token into session and language cookies. reg and registerByToken create accounts after checking
 * the email and an age from 18 to 99.
 */
final class AuthRoutes {
    private AuthRoutes() {
    }

    static final String BAD_LOGIN = "Incorrect login or password";

    static void register(Http.Router r, Store s) {
        r.add("/Api.svc/getLoginToken", AuthRoutes::getLoginToken);
        r.add("/Api.svc/entrance", AuthRoutes::entrance);
        r.add("/reg.aspx", AuthRoutes::reg);
        r.add("/Api.svc/PasswordRecovery", AuthRoutes::passwordRecovery);
        r.add("/Api.svc/RegisterByToken", AuthRoutes::registerByToken);
        r.add("/Api.svc/LoginByToken", AuthRoutes::loginByToken);
        r.add("/Api.svc/FreeFirebaseAccount", AuthRoutes::freeFirebaseAccount);
    }

    /** GET ?login=&pass=&brand= -> {success, url, error}. */
    static Reply getLoginToken(Req req) {
        Store s = req.store;
        synchronized (s) {
            Store.Account a = s.accountByEmail(req.q("login"));
            if (a == null || a.password == null || !a.password.equals(req.q("pass"))) {
                return Reply.ok("success", false, "url", null, "error", BAD_LOGIN);
            }
            return Reply.ok("success", true, "url", s.loginUrl(a, req.base()), "error", "");
        }
    }

    /** GET the login URL (&remember=on): the session comes back as Set-Cookie headers. */
    static Reply entrance(Req req) {
        Store s = req.store;
        synchronized (s) {
            String token = req.q("token");
            Long id = token == null ? null : s.loginTokens.get(token);
            Store.Account a = id == null ? null : s.accounts.get(id);
            if (a == null) return Reply.text(403, "Login link is not valid");
            return sessionCookies(Reply.text(200, "OK"), s.newSession(a), a, "on".equalsIgnoreCase(req.q("remember")));
        }
    }

    static Reply sessionCookies(Reply reply, String session, Store.Account a, boolean remember) {
        String age = remember ? "; Max-Age=2592000" : "";
        return reply.cookie(Store.SESSION_COOKIE + "=" + session + "; Path=/" + age + "; HttpOnly")
                .cookie("lang=" + a.language + "; Path=/" + age);
    }

    /** POST form e,g,p,a,... -> plain text: auto-login URL, "exist", or an error text. */
    static Reply reg(Req req) {
        Map<String, String> f = req.form();
        String email = f.get("e") == null ? "" : f.get("e").trim();
        String pass = f.get("p");
        int age;
        try {
            age = Integer.parseInt(f.getOrDefault("a", ""));
        } catch (NumberFormatException e) {
            age = -1;
        }
        if (!validEmail(email)) return Reply.text(200, "error: invalid email");
        if (pass == null || pass.isEmpty()) return Reply.text(200, "error: empty password");
        if (age < 18 || age > 99) return Reply.text(200, "error: invalid age");
        Store s = req.store;
        synchronized (s) {
            if (s.accountByEmail(email) != null) return Reply.text(200, "exist");
            String name = email.substring(0, email.indexOf('@'));
            Store.Account a = s.newAccount(email, pass, !"female".equalsIgnoreCase(f.get("g")), age, name);
            return Reply.text(200, s.loginUrl(a, req.base()));
        }
    }

    static boolean validEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        return at > 0 && email.indexOf('.', at) > at + 1 && !email.endsWith(".") && email.indexOf(' ') < 0;
    }

    /** GET ?email=&brandGuid= -> {success, errorText}; every request is recorded. */
    static Reply passwordRecovery(Req req) {
        Store s = req.store;
        synchronized (s) {
            String email = req.q("email");
            s.passwordResets.add(email == null ? "" : email);
            if (s.accountByEmail(email) == null) return Reply.ok("success", false, "errorText", "Email not found");
            return Reply.ok("success", true, "errorText", "");
        }
    }

    // ---- Firebase token accounts. The idtoken is opaque and names one Firebase user; a token that
    // is an email address also becomes the new account's email. ----

    /** POST {idtoken, birthdate, gender} -> {success, errorCode, error, url}. */
    static Reply registerByToken(Req req) {
        Map<String, Object> b = req.json();
        String token = Json.str(b, "idtoken");
        if (token == null || token.isBlank()) return tokenError("INVALID_TOKEN", "Token is empty");
        int age = ageOf(Json.str(b, "birthdate"));
        if (age < 18 || age > 99) return tokenError("INVALID_BIRTHDATE", "Invalid birth date");
        String g = String.valueOf(Json.str(b, "gender")).toLowerCase(Locale.ROOT);
        boolean male = g.equals("male") || g.equals("m") || g.equals("1") || g.equals("man");
        Store s = req.store;
        synchronized (s) {
            if (byToken(s, token) != null) return tokenError("ALREADY_REGISTERED", "Account already exists");
            String email = validEmail(token) ? token : "firebase" + Math.abs((long) token.hashCode()) + "@firebase.example";
            if (s.accountByEmail(email) != null) return tokenError("EMAIL_EXISTS", "exist");
            Store.Account a = s.newAccount(email, null, male, age, email.substring(0, email.indexOf('@')));
            a.firebaseToken = token;
            return Reply.ok("success", true, "errorCode", null, "error", null, "url", s.loginUrl(a, req.base()));
        }
    }

    /** POST {idtoken} -> {success, errorCode, error, url}. */
    static Reply loginByToken(Req req) {
        Store s = req.store;
        synchronized (s) {
            Store.Account a = byToken(s, Json.str(req.json(), "idtoken"));
            if (a == null) return tokenError("NOT_FOUND", "Account not found");
            return Reply.ok("success", true, "errorCode", null, "error", null, "url", s.loginUrl(a, req.base()));
        }
    }

    /** POST {idtoken} -> {success, errorCode, errorText}: unlinks the Firebase user from its account. */
    static Reply freeFirebaseAccount(Req req) {
        Store s = req.store;
        synchronized (s) {
            Store.Account a = byToken(s, Json.str(req.json(), "idtoken"));
            if (a == null) return Reply.ok("success", false, "errorCode", "NOT_FOUND", "errorText", "Account not found");
            a.firebaseToken = null;
            return Reply.ok("success", true, "errorCode", null, "errorText", null);
        }
    }

    private static Store.Account byToken(Store s, String token) {
        if (token == null || token.isEmpty()) return null;
        for (Store.Account a : s.accounts.values()) if (token.equals(a.firebaseToken)) return a;
        return null;
    }

    private static Reply tokenError(String code, String text) {
        return Reply.ok("success", false, "errorCode", code, "error", text, "url", null);
    }

    /** Age from "yyyy-MM-dd", "MM/dd/yyyy[ HH:mm:ss]" or "dd.MM.yyyy"; -1 if none fits. */
    static int ageOf(String date) {
        if (date == null) return -1;
        String d = date.trim();
        if (d.length() > 10) d = d.substring(0, 10);
        for (String p : new String[]{"yyyy-MM-dd", "MM/dd/yyyy", "dd.MM.yyyy"}) {
            try {
                return Period.between(LocalDate.parse(d, DateTimeFormatter.ofPattern(p)), LocalDate.now()).getYears();
            } catch (RuntimeException ignored) {
            }
        }
        return -1;
    }
}
