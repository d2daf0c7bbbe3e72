// Stand-in for the app's backend (used by the tests and the start command): all server state in
// memory, the shared rules of the data (votes, visits, messages, events, photos) and the control
// API that tests and the start command use. Every access holds the Store's monitor.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

public final class Store {
    static final String SESSION_COOKIE = "sid";
    static final int MALE = 1, FEMALE = 2;
    static final long TEXT = 0, IMAGE = 2;   // message types

    static final class Account {
        long userId;
        String publicId;
        String email;
        String password;
        String login;              // display name
        int age;
        int gender;                // 1 man, 2 woman
        String language = "en";
        boolean emailVerified;
        boolean online;
        int distance;              // km from the viewer, for the search filter
        double balance;            // coins
        double dBalance;           // bonus pool
        boolean hasPayment;
        String firebaseToken;
        String fcmToken;
        String installGuid;
        long sourceId;
        final Map<String, Object> extra = new LinkedHashMap<>();       // editable profile fields
        final Map<String, Object> settings = new LinkedHashMap<>();
        final Map<String, Object> frontendData = new LinkedHashMap<>();
        final List<String> photoIds = new ArrayList<>();                 // profile photos
        String avatarId;

        boolean male() {
            return gender == MALE;
        }
    }

    static final class Photo {
        String id;
        long ownerId;
        byte[] bytes;
    }

    static final class Msg {
        long id;
        long from, to;
        String text;
        String photoId;            // set for image messages (type 2)
        long time;
        boolean read, hidden;      // hidden: sent without enough coins, only the sender sees it
        final Set<Long> deletedFor = new HashSet<>();
    }

    static final class Event {
        long id;
        long userId;               // who gets it
        long otherId;              // who caused it
        String tag;                // like | message | visit
        boolean mutual;
        long time;
        long messageId;
        boolean delivered;
    }

    // ---- state ----
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<String, Long> loginTokens = new HashMap<>();
    final Map<String, Photo> photos = new HashMap<>();
    final List<Msg> messages = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    final Map<Long, Map<Long, Boolean>> votes = new HashMap<>();  // voter -> target -> isHot
    final Map<Long, Set<Long>> visitors = new HashMap<>();        // target -> visitors
    Map<String, Object> frontParams = new LinkedHashMap<>();
    final List<Map<String, Object>> mirrors = new ArrayList<>();
    volatile String refusedHost;
    double messagePrice;

    // ---- what was received ----
    final List<String> passwordResets = new ArrayList<>();
    final List<Map<String, Object>> logs = new ArrayList<>();
    final List<Map<String, Object>> savedProfile = new ArrayList<>();
    final List<Map<String, Object>> voteLog = new ArrayList<>();
    final List<Map<String, Object>> bonusLog = new ArrayList<>();
    final List<Map<String, Object>> verifications = new ArrayList<>();
    final List<String> pushClicks = new ArrayList<>();
    final List<String> navEvents = new ArrayList<>();

    private long nextUserId = 1001, nextMessageId = 1, nextEventId = 1;

    /** The bonus pool each new account starts with: the setting backend.startBonusPool (coins). */
    static final double START_BONUS_POOL = Double.parseDouble(System.getProperty("backend.startBonusPool", "100"));

    // ---- reference data (refdata endpoint and saveprofile checks) ----
    static final Map<String, List<Map<String, Object>>> REF = new LinkedHashMap<>();

    static {
        REF.put("body", ref("Slim", "Athletic", "Average", "Curvy", "Full-figured"));
        REF.put("sexuality", ref("Straight", "Gay", "Bisexual"));
        REF.put("inter", ref("Travel", "Music", "Sports", "Movies", "Cooking", "Reading"));
        REF.put("look", ref("Friendship", "Dating", "Relationship", "Marriage"));
        REF.put("genders", ref("Man", "Woman"));
        REF.put("relstat", ref("Single", "Divorced", "Widowed", "In a relationship"));
    }

    private static List<Map<String, Object>> ref(String... names) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int k = 0; k < names.length; k++) l.add(Json.obj("id", (long) k + 1, "name", names[k]));
        return l;
    }

    static boolean refHas(String list, long id) {
        return id >= 1 && id <= REF.get(list).size();
    }

    // =====================================================================================
    // Rules shared by the routes (callers hold the monitor)
    // =====================================================================================

    Account accountByEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values()) if (a.email.equalsIgnoreCase(email.trim())) return a;
        return null;
    }

    /** An account by public id, numeric user id or email. */
    Account accountByRef(String ref) {
        if (ref == null || ref.isEmpty()) return null;
        for (Account a : accounts.values()) {
            if (a.publicId.equalsIgnoreCase(ref) || String.valueOf(a.userId).equals(ref)) return a;
        }
        return accountByEmail(ref);
    }

    Account accountBySession(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : accounts.get(id);
    }

    Account newAccount(String email, String password, boolean male, int age, String login) {
        Account a = new Account();
        a.userId = nextUserId++;
        a.publicId = UUID.randomUUID().toString();
        a.email = email.trim();
        a.password = password;
        a.login = login;
        a.age = age;
        a.gender = male ? MALE : FEMALE;
        a.online = true;
        a.dBalance = START_BONUS_POOL;
        a.extra.put("birthDate", "");
        a.extra.put("location", "");
        a.extra.put("aboutMe", "");
        a.extra.put("body", -1L);
        a.extra.put("relstat", -1L);
        a.extra.put("sexuality", -1L);
        a.extra.put("lookingForMinAge", 18L);
        a.extra.put("lookingForMaxAge", 99L);
        a.extra.put("lookingFor", new ArrayList<>());
        a.extra.put("interests", new ArrayList<>());
        accounts.put(a.userId, a);
        return a;
    }

    String newLoginToken(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        loginTokens.put(t, a.userId);
        return t;
    }

    String newSession(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        sessions.put(t, a.userId);
        return t;
    }

    String loginUrl(Account a, String base) {
        return base + "/Api.svc/entrance?token=" + newLoginToken(a);
    }

    void deleteAccount(Account a) {
        long id = a.userId;
        accounts.remove(id);
        sessions.values().removeIf(v -> v == id);
        loginTokens.values().removeIf(v -> v == id);
        photos.values().removeIf(p -> p.ownerId == id);
        messages.removeIf(m -> m.from == id || m.to == id);
        events.removeIf(e -> e.userId == id || e.otherId == id);
        votes.remove(id);
        for (Map<Long, Boolean> v : votes.values()) v.remove(id);
        visitors.remove(id);
        for (Set<Long> v : visitors.values()) v.remove(id);
    }

    String addPhoto(Account owner, byte[] bytes, boolean profilePhoto) {
        Photo p = new Photo();
        p.id = UUID.randomUUID().toString();
        p.ownerId = owner.userId;
        p.bytes = bytes;
        photos.put(p.id, p);
        if (profilePhoto) {
            owner.photoIds.add(p.id);
            if (owner.avatarId == null) owner.avatarId = p.id;
        }
        return p.id;
    }

    /** "data:image/jpg;base64,AAAA" (or bare base64) to image bytes; null unless JPEG/PNG/GIF/WebP. */
    static byte[] decodeDataUrl(String data) {
        if (data == null) return null;
        int comma = data.indexOf(',');
        String b64 = (data.startsWith("data:") && comma > 0 ? data.substring(comma + 1) : data).replaceAll("\\s", "");
        try {
            byte[] bytes = Base64.getDecoder().decode(b64);
            return isImage(bytes) ? bytes : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static boolean isImage(byte[] b) {
        if (b.length < 12) return false;
        boolean jpeg = (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        boolean png = (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        boolean gif = b[0] == 'G' && b[1] == 'I' && b[2] == 'F';
        boolean webp = b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E';
        return jpeg || png || gif || webp;
    }

    /** A photo id from an id, "<id>.jpg" or a URL ending in either. */
    static String photoIdOf(String file) {
        if (file == null) return null;
        String f = file;
        int q = f.indexOf('?');
        if (q >= 0) f = f.substring(0, q);
        f = f.substring(f.lastIndexOf('/') + 1);
        int dot = f.indexOf('.');
        return dot >= 0 ? f.substring(0, dot) : f;
    }

    void addEvent(Account to, Account from, String tag, boolean mutual, long messageId) {
        Event e = new Event();
        e.id = nextEventId++;
        e.userId = to.userId;
        e.otherId = from.userId;
        e.tag = tag;
        e.mutual = mutual;
        e.time = System.currentTimeMillis();
        e.messageId = messageId;
        events.add(e);
    }

    boolean voted(Account voter, Account target, boolean hot) {
        Map<Long, Boolean> v = votes.get(voter.userId);
        return v != null && Boolean.valueOf(hot).equals(v.get(target.userId));
    }

    /** Returns true when the vote makes a match. */
    boolean vote(Account voter, Account target, boolean hot) {
        boolean wasHot = voted(voter, target, true);
        votes.computeIfAbsent(voter.userId, k -> new HashMap<>()).put(target.userId, hot);
        voteLog.add(Json.obj("voter", voter.publicId, "target", target.publicId, "isHot", hot));
        if (!hot || wasHot) return hot && voted(target, voter, true);
        if (voted(target, voter, true)) {
            addEvent(target, voter, "like", true, 0);
            addEvent(voter, target, "like", true, 0);
            return true;
        }
        addEvent(target, voter, "like", false, 0);
        return false;
    }

    void visit(Account visitor, Account target) {
        if (visitor.userId == target.userId) return;
        visitors.computeIfAbsent(target.userId, k -> new HashSet<>()).add(visitor.userId);
        addEvent(target, visitor, "visit", false, 0);
    }

    /** Stores a message; it stays hidden when the sender can't pay the price. */
    Msg sendMessage(Account from, Account to, String text, byte[] image) {
        Msg m = new Msg();
        m.id = nextMessageId++;
        m.from = from.userId;
        m.to = to.userId;
        m.time = System.currentTimeMillis();
        if (image != null) m.photoId = addPhoto(from, image, false);
        m.text = image != null ? "" : text;
        if (messagePrice > 0) {
            if (from.balance >= messagePrice) from.balance -= messagePrice;
            else m.hidden = true;
        }
        messages.add(m);
        if (!m.hidden) addEvent(to, from, "message", false, m.id);
        return m;
    }

    /** Pays for a hidden message and delivers it; false when the coins are still short. */
    boolean retryMessage(Account from, Msg m) {
        if (!m.hidden) return true;
        if (from.balance < messagePrice) return false;
        from.balance -= messagePrice;
        m.hidden = false;
        m.time = System.currentTimeMillis();
        addEvent(accounts.get(m.to), from, "message", false, m.id);
        return true;
    }

    boolean visibleTo(Msg m, Account viewer) {
        if (m.deletedFor.contains(viewer.userId)) return false;
        return !m.hidden || m.from == viewer.userId;
    }

    // ---- JSON views ----

    static String photoUrl(String base, String photoId) {
        return photoId == null ? "" : base + "/photos/" + photoId + ".jpg";
    }

    /** Own profile, as getmyprofile gives it. */
    Map<String, Object> profileJson(Account a, String base) {
        Map<String, Object> m = Json.obj(
                "userId", a.userId,
                "publicId", a.publicId,
                "login", a.login,
                "email", a.email,
                "age", (long) a.age,
                "gender", a.male() ? "male" : "female",
                "genderId", (long) a.gender,
                "isMale", a.male(),
                "language", a.language,
                "isEmailVerified", a.emailVerified,
                "isConfirmEmailRewarded", confirmEmailRewarded(a),
                "hasPayment", a.hasPayment,
                "balance", a.balance,
                "dBalance", a.dBalance);
        m.putAll(a.extra);
        m.put("photoId", a.avatarId == null ? "" : a.avatarId);
        m.put("photoUrl", photoUrl(base, a.avatarId));
        m.put("photos", photoList(a, base));
        m.put("settings", a.settings);
        m.put("frontendData", a.frontendData);
        return m;
    }

    @SuppressWarnings("unchecked")
    static boolean confirmEmailRewarded(Account a) {
        Object ce = a.frontendData.get("confirmEmail");
        return ce instanceof Map && Json.bool((Map<String, Object>) ce, "isRewarded", false);
    }

    List<Object> photoList(Account a, String base) {
        List<Object> l = new ArrayList<>();
        for (String id : a.photoIds) {
            l.add(Json.obj("file", id, "isAvatar", id.equals(a.avatarId), "url", photoUrl(base, id)));
        }
        return l;
    }

    /** Another user as the viewer sees them (ProfileInfo, ProfilePreview, interlocutor, event data). */
    Map<String, Object> userJson(Account a, Account viewer, String base) {
        List<Object> ids = new ArrayList<>();
        List<Object> urls = new ArrayList<>();
        if (a.avatarId != null) { ids.add(a.avatarId); urls.add(photoUrl(base, a.avatarId)); }
        for (String id : a.photoIds) {
            if (!id.equals(a.avatarId)) { ids.add(id); urls.add(photoUrl(base, id)); }
        }
        boolean liked = viewer != null && voted(viewer, a, true);
        return Json.obj(
                "publicId", a.publicId,
                "userId", a.userId,
                "name", a.login,
                "genderId", (long) a.gender,
                "age", (long) a.age,
                "city", a.extra.get("location"),
                "aboutMe", a.extra.get("aboutMe"),
                "isOnline", a.online,
                "lang", a.language,
                "distance", (long) a.distance,
                "photoId", a.avatarId == null ? "" : a.avatarId,
                "photoUrl", photoUrl(base, a.avatarId),
                "photos", ids,
                "photoUrls", urls,
                "isLiked", liked,
                "isFavorite", isFavorite(viewer, a),
                "isMutual", liked && voted(a, viewer, true));
    }

    Map<String, Object> messageJson(Msg m, Account viewer, String base) {
        boolean out = m.from == viewer.userId;
        Account other = accounts.get(out ? m.to : m.from);
        return Json.obj(
                "id", m.id,
                "userId", other == null ? "" : other.publicId,
                "text", m.photoId != null ? photoUrl(base, m.photoId) : m.text,
                "type", m.photoId != null ? IMAGE : TEXT,
                "isOut", out,
                "isRead", m.read,
                "isHidden", m.hidden,
                "date", m.time);
    }

    // =====================================================================================
    // Control API for tests and the start command
    // =====================================================================================

    /** Creates a sign-in account; returns its public id. */
    public synchronized String createAccount(String email, String password, boolean male, int age, String name) {
        if (accountByEmail(email) != null) throw new IllegalArgumentException("exists: " + email);
        return newAccount(email, password, male, age, name).publicId;
    }

    /** Adds another user with generated JPEG photos (first one is the avatar); returns the public id. */
    public synchronized String addUser(String name, boolean male, int age, int photoCount) {
        String email = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "") + "." + nextUserId + "@users.example";
        Account a = newAccount(email, "secret", male, age, name);
        for (int k = 0; k < photoCount; k++) addPhoto(a, jpeg(a.userId * 7 + k), true);
        return a.publicId;
    }

    public synchronized void setOnline(String user, boolean online) {
        need(user).online = online;
    }

    public synchronized void setDistance(String user, int km) {
        need(user).distance = km;
    }

    /** {@code from} likes {@code to} (as a brivofen vote); returns true on a match. */
    public synchronized boolean like(String from, String to) {
        return vote(need(from), need(to), true);
    }

    public synchronized void visit(String from, String to) {
        visit(need(from), need(to));
    }

    /** {@code from} sends {@code to} a text message; returns the message id. */
    public synchronized long message(String from, String to, String text) {
        return sendMessage(need(from), need(to), text, null).id;
    }

    /** Confirms the pending address (the link in the verification mail); false if no account has it. */
    public synchronized boolean confirmEmail(String email) {
        Account a = accountByEmail(email);
        if (a == null) return false;
        a.emailVerified = true;
        verifications.removeIf(v -> email.equalsIgnoreCase((String) v.get("email")));
        return true;
    }

    /** Replaces the frontParams object with this JSON object text. */
    public synchronized void setFrontParams(String json) {
        frontParams = Json.parseObject(json);
    }

    /** Requests whose Host header names this host get their connection dropped; null serves all. */
    public void setRefusedHost(String hostName) {
        refusedHost = hostName;
    }

    /** Sets the mirror list from pairs: url, memberUrl, url, memberUrl... (host names). */
    public synchronized void setMirrors(String... urlMemberUrlPairs) {
        mirrors.clear();
        for (int k = 0; k + 1 < urlMemberUrlPairs.length; k += 2) {
            mirrors.add(Json.obj("url", urlMemberUrlPairs[k], "memberUrl", urlMemberUrlPairs[k + 1]));
        }
    }

    public synchronized void setBalance(String user, double coins, double bonusPool) {
        Account a = need(user);
        a.balance = coins;
        a.dBalance = bonusPool;
    }

    public synchronized void setHasPayment(String user, boolean hasPayment) {
        need(user).hasPayment = hasPayment;
    }

    /** Coins one message costs (0, the default, makes messages free). */
    public synchronized void setMessagePrice(double coins) {
        messagePrice = coins;
    }

    /** The account as getmyprofile would show it, plus the FCM token; null if unknown. */
    public synchronized Map<String, Object> account(String user) {
        Account a = accountByRef(user);
        if (a == null) return null;
        Map<String, Object> m = profileJson(a, "https://localhost");
        m.put("fcmToken", a.fcmToken);
        return copy(m);
    }

    public synchronized List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    /** Each: email, data, app_id. */
    public synchronized List<Map<String, Object>> logs() {
        return copyAll(logs);
    }

    /** Each: email, property, data (the saved key/values). */
    public synchronized List<Map<String, Object>> savedProfileFields() {
        return copyAll(savedProfile);
    }

    /** Each: voter, target (public ids), isHot. */
    public synchronized List<Map<String, Object>> votes() {
        return copyAll(voteLog);
    }

    /** Each: email, aid, bns. */
    public synchronized List<Map<String, Object>> consumedBonuses() {
        return copyAll(bonusLog);
    }

    /** Names the app reported through /Data.svc/nav, in order. */
    public synchronized List<String> navEvents() {
        return new ArrayList<>(navEvents);
    }

    /** Each: email, publicId, time (verification mails "sent" and not yet confirmed). */
    public synchronized List<Map<String, Object>> pendingVerifications() {
        return copyAll(verifications);
    }

    private Account need(String ref) {
        Account a = accountByRef(ref);
        if (a == null) throw new IllegalArgumentException("no such user: " + ref);
        return a;
    }

    private static List<Map<String, Object>> copyAll(List<Map<String, Object>> l) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> m : l) r.add(copy(m));
        return r;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Map<String, Object> m) {
        return (Map<String, Object>) Json.parse(Json.write(m));
    }

    /** A small JPEG in a colour picked by seed. */
    static byte[] jpeg(long seed) {
        BufferedImage img = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((seed % 12) / 12f, 0.5f, 0.9f));
        g.fillRect(0, 0, 240, 320);
        g.setColor(Color.WHITE);
        g.fillOval(70, 60, 100, 100);
        g.fillRoundRect(40, 180, 160, 140, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- attitudes (AttitudeRoutes) ----
    final Map<Long, Set<Long>> favorites = new HashMap<>();   // user -> favorite users
    final List<Map<String, Object>> reports = new ArrayList<>();

    /** Whether {@code viewer} has blocked or reported {@code a}: then {@code a} is left out of the viewer's lists. */
    boolean isBlocked(Account viewer, Account a) {
        for (Map<String, Object> r : reports) {
            if (viewer.publicId.equals(r.get("reporter")) && a.publicId.equals(r.get("target"))) return true;
        }
        return false;
    }

    boolean isFavorite(Account viewer, Account a) {
        Set<Long> f = viewer == null ? null : favorites.get(viewer.userId);
        return f != null && f.contains(a.userId);
    }

    /** Each: reporter, target (public ids), reasonId, text. */
    public synchronized List<Map<String, Object>> reports() {
        return copyAll(reports);
    }

    /** Whether {@code user} has {@code other} among the favorites. */
    public synchronized boolean favorite(String user, String other) {
        return isFavorite(need(user), need(other));
    }

    /** Gives the account another sign-in email (as an account the app made with a generated address has). */
    public synchronized void setEmail(String user, String email) {
        need(user).email = email;
    }

    /** Sets the account's password, as a change made elsewhere would (old sessions stay valid). */
    public synchronized void setPassword(String user, String password) {
        need(user).password = password;
    }

    // ---- chat (control API) ----

    /** Deletes the account and all it left on the server (as the user's own deletion does). */
    public synchronized void deleteUser(String user) {
        deleteAccount(need(user));
    }

    /** The messages between the two users as {@code user} sees them (messageJson), oldest first. */
    public synchronized List<Map<String, Object>> messagesBetween(String user, String other) {
        Account a = need(user), b = need(other);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Msg m : messages) {
            if (ChatRoutes.between(m, a, b) && visibleTo(m, a)) {
                l.add(messageJson(m, a, "https://localhost"));
            }
        }
        return copyAll(l);
    }

    // =====================================================================================
    // Coin purchases and saved bonuses (PurchaseRoutes)
    // =====================================================================================

    final Map<String, Long> creditedTokens = new HashMap<>();          // purchase token -> user id
    final List<Map<String, Object>> purchaseLog = new ArrayList<>();
    final List<Map<String, Object>> savedBonusLog = new ArrayList<>();
    boolean purchaseChecksRefused;

    /** Coins a product id names by its last number (package_upper_1150 -> 1150); 0 if none. */
    static long coinsOf(String productId) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("_(\\d+)$").matcher(productId == null ? "" : productId);
        return m.find() ? Long.parseLong(m.group(1)) : 0;
    }

    /** Credits a paid purchase once per token; returns the refusal text, or null when accepted. */
    synchronized String creditPurchase(Account a, String productId, String token, boolean purchased) {
        if (purchaseChecksRefused) return "The store did not confirm the payment";
        if (!purchased) return "The purchase is not paid";
        long coins = coinsOf(productId);
        if (coins <= 0 || token == null || token.isEmpty()) return "Unknown purchase";
        Long owner = creditedTokens.get(token);
        if (owner != null) return owner == a.userId ? null : "The purchase belongs to another user";
        creditedTokens.put(token, a.userId);
        a.balance += coins;
        a.hasPayment = true;
        purchaseLog.add(Json.obj("email", a.email, "sku", productId, "token", token, "coins", coins));
        return null;
    }

    /** While set, every purchase check is refused, as when the store does not confirm a payment. */
    public synchronized void setPurchaseChecksRefused(boolean refused) {
        purchaseChecksRefused = refused;
    }

    /** Each credited purchase: email, sku, token, coins. */
    public synchronized List<Map<String, Object>> creditedPurchases() {
        return copyAll(purchaseLog);
    }

    /** Each: email, aid, bns (bonuses saved through saveBonuses). */
    public synchronized List<Map<String, Object>> savedBonuses() {
        return copyAll(savedBonusLog);
    }
}
