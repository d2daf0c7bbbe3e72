// Stand-in for the app's backend (used by the tests and the start command): the request/reply
// wrappers and the case-insensitive router the route files register into.
package backend;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Http {
    private Http() {
    }

    /** One endpoint. Throwing Reply ends the request early with that reply. */
    interface Handler {
        Reply handle(Req req) throws IOException;
    }

    /** Paths are matched lower-cased; a key ending in '/' matches every path below it. */
    static final class Router {
        private final Map<String, Handler> exact = new LinkedHashMap<>();
        private final Map<String, Handler> prefixes = new LinkedHashMap<>();

        void add(String path, Handler h) {
            String p = normalize(path);
            if (p.endsWith("/")) prefixes.put(p, h);
            else exact.put(p, h);
        }

        Handler find(String path) {
            String p = normalize(path);
            Handler h = exact.get(p);
            if (h != null) return h;
            for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                if (p.startsWith(e.getKey())) return e.getValue();
            }
            return null;
        }

        static String normalize(String path) {
            String p = path == null ? "/" : path.toLowerCase(Locale.ROOT);
            if (!p.startsWith("/")) p = "/" + p;
            while (p.startsWith("//")) p = p.substring(1);
            return p;
        }
    }

    /** A request as the handlers see it. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, List<String>> headers;   // case-insensitive names
        final byte[] body;
        final String host;   // Host header, e.g. "localhost:4431"
        final Store store;
        private Map<String, Object> json;
        private Map<String, String> form;

        Req(String method, String target, Map<String, List<String>> headers, byte[] body, Store store, String defaultHost) {
            this.method = method;
            int q = target.indexOf('?');
            this.path = q < 0 ? target : target.substring(0, q);
            this.query = parseForm(q < 0 ? null : target.substring(q + 1));
            this.headers = headers;
            this.body = body;
            this.store = store;
            String h = header("Host");
            this.host = h == null || h.isEmpty() ? defaultHost : h;
        }

        String header(String name) {
            List<String> l = headers.get(name);
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        String q(String name) {
            return query.get(name);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object (empty map when there is none or it is not an object). */
        Map<String, Object> json() {
            if (json == null) json = Json.parseObject(bodyText());
            return json;
        }

        /** The body as an urlencoded form. */
        Map<String, String> form() {
            if (form == null) form = parseForm(bodyText());
            return form;
        }

        /** Value of a cookie from the Cookie header (the app sends "a=1;b=2;CLIENT_INFO=..."). */
        String cookie(String name) {
            List<String> cookies = headers.get("Cookie");
            if (cookies == null) return null;
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
                }
            }
            return null;
        }

        /** The signed-in account, or a 401 reply thrown when the session cookie is missing or stale. */
        Store.Account account() {
            synchronized (store) {
                Store.Account a = store.accountBySession(cookie(Store.SESSION_COOKIE));
                if (a == null) throw Reply.json(401, Json.obj("success", false, "errorText", "Not authorized"));
                return a;
            }
        }

        /** "https://<host the client used>" so links work on mirrors too. */
        String base() {
            return "https://" + host;
        }
    }

    /** A reply; also thrown (it is unchecked) to stop a handler early. */
    static final class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String contentType;
        final byte[] body;
        final List<String> cookies = new ArrayList<>();

        Reply(int status, String contentType, byte[] body) {
            super(null, null, false, false);
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply ok(Object... kv) {
            return json(Json.obj(kv));
        }

        Reply cookie(String setCookie) {
            cookies.add(setCookie);
            return this;
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
