// Stands in for the service's backend: its data (seed files plus what requests and tests change).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import backend.Backend.Fail;

/**
 * Everything the stand-in knows, in memory. The seed (tv.json, vod.json, shop.json on the class
 * path, "${root}" replaced by the server's URL) gives channels, EPG templates, the catalogue,
 * plans, offers and a demo user; requests add users, sessions, devices, orders, subscriptions,
 * purchases and bonuses. The public methods are for tests to set up a case; all of them, like
 * every request, run under this object's lock.
 */
public final class State {

    public static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    public static final class User {
        public final int id;
        public String phone, name = "", email = "", avatar = "", password, refCode;
        public int bonus;
        public long trialEnds;
        public Integer referredBy;
        public final List<Device> devices = new ArrayList<>();
        public final List<Sub> subs = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        /** iPay account cards; null while the user has no iPay account. */
        public List<Card> ipay;
        public final List<Purchase> purchases = new ArrayList<>();
        public final Map<Integer, Integer> favChannels = new LinkedHashMap<>();
        public final Map<Long, Long> favVideos = new LinkedHashMap<>();
        public final Map<Long, long[]> progress = new LinkedHashMap<>();
        public final Map<Long, Integer> votes = new HashMap<>();
        public final List<Entry> ledger = new ArrayList<>();
        public final Set<String> usedCodes = new HashSet<>();
        public final List<OfferCode> offerCodes = new ArrayList<>();

        User(int id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    /** A bonus movement; referral is the friend whose joining earned it. */
    public record Entry(long at, String body, int amount, Integer referral) {
    }

    public static final class Device {
        public final String uuid;
        public String name;
        public final long created;
        public long updated;

        Device(String uuid, String name, long at) {
            this.uuid = uuid;
            this.name = name;
            this.created = at;
            this.updated = at;
        }
    }

    public static final class Session {
        public final String id, device;
        public final int userId;
        public final long expires;
        public boolean revoked;

        Session(String id, int userId, String device, long expires) {
            this.id = id;
            this.userId = userId;
            this.device = device;
            this.expires = expires;
        }
    }

    public static final class Card {
        public final String alias, mask, exp;
        public final int corporate;
        /** An iPay card that asks for a 3-D Secure page instead of an SMS code. */
        public boolean threeDs;

        public Card(String alias, String mask, String exp, int corporate) {
            this.alias = alias;
            this.mask = mask;
            this.exp = exp;
            this.corporate = corporate;
        }
    }

    public static final class Sub {
        public final int id;
        public int planId, priceId;
        public long started, expires;
        public boolean recurrent;

        Sub(int id, int planId, int priceId, long started, long expires, boolean recurrent) {
            this.id = id;
            this.planId = planId;
            this.priceId = priceId;
            this.started = started;
            this.expires = expires;
            this.recurrent = recurrent;
        }
    }

    public static final class Purchase {
        public final long videoId;
        public final int priceId;
        /** Null for a bought (dto) title, which never expires. */
        public final Long expires;

        Purchase(long videoId, int priceId, Long expires) {
            this.videoId = videoId;
            this.priceId = priceId;
            this.expires = expires;
        }
    }

    public static final class OfferCode {
        public final int id, offerId;
        public final String code;

        OfferCode(int id, int offerId, String code) {
            this.id = id;
            this.offerId = offerId;
            this.code = code;
        }
    }

    /** An order: kind "plan", "tvod", "bonus_plan" or "offer"; status "pending" until a payment flow pays it. */
    public static final class Order {
        public final int id, userId;
        public final String kind;
        public int planId, priceId, offerId, bonusPart;
        public Integer subId;
        public long videoId;
        public double amount;
        public String status = "pending", card, paidBy;

        Order(int id, int userId, String kind) {
            this.id = id;
            this.userId = userId;
            this.kind = kind;
        }
    }

    static final class Sms {
        String code;
        long expires, verifiedUntil;
        int attempts;
        final List<Long> sent = new ArrayList<>();
    }

    static final class Otp {
        final String token, code;
        final int orderId;
        final long expires;
        int attempts;

        Otp(String token, String code, int orderId, long expires) {
            this.token = token;
            this.code = code;
            this.orderId = orderId;
            this.expires = expires;
        }
    }

    final String root;
    public final JsonObject tv, vod, shop;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<String, Integer> pageTokens = new HashMap<>();
    final Map<String, Integer> deviceSchemes = new HashMap<>();
    final Map<String, Integer> popupViews = new HashMap<>();
    final Set<String> popupsClosed = new HashSet<>();
    final Map<String, Integer> codeUses = new HashMap<>();
    final Map<String, List<Long>> codeFailures = new HashMap<>();
    final Map<String, String> playPurchases = new HashMap<>();
    final Map<Integer, Integer> channelViews = new HashMap<>();
    final Map<Long, Integer> videoViews = new HashMap<>();
    final Map<Integer, Integer> dumps = new HashMap<>();
    final List<String> outbox = new ArrayList<>();
    final List<Integer> ispChannels = new ArrayList<>();
    final Map<Integer, JsonObject> channels = new LinkedHashMap<>(), plans = new LinkedHashMap<>(),
            prices = new HashMap<>(), genres = new LinkedHashMap<>(), people = new LinkedHashMap<>(), collections = new LinkedHashMap<>();
    final Map<Long, JsonObject> videos = new LinkedHashMap<>(), seasons = new HashMap<>(), episodes = new HashMap<>();
    final long started;
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private int nextId = 1000;
    private long clockOffset;
    private String lastOtp;
    int deviceLimit = 10, smsPerHour = 5;
    int vodCache = 3600;
    final Map<String, Integer> served = new HashMap<>();
    long tokenTtl = DAY;
    boolean accessDenied;
    JsonObject geo;

    State(String root) {
        this.root = root;
        random.nextBytes(secret);
        started = now();
        tv = seed("tv.json");
        vod = seed("vod.json");
        shop = seed("shop.json");
        geo = tv.getAsJsonObject("geo");
        index(tv, "channels", channels);
        index(vod, "genres", genres);
        index(vod, "people", people);
        index(vod, "collections", collections);
        for (JsonElement e : vod.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            videos.put(v.get("id").getAsLong(), v);
            if (!v.has("seasons")) continue;
            for (JsonElement se : v.getAsJsonArray("seasons")) {
                JsonObject s = se.getAsJsonObject();
                long sid = s.get("id").getAsLong();
                seasons.put(sid, s);
                JsonArray titles = s.getAsJsonArray("episodes");
                for (int i = 0; i < titles.size(); i++) {
                    episodes.put(sid * 100 + i + 1, Backend.obj("id", sid * 100 + i + 1, "title", titles.get(i).getAsString(),
                            "series", v.get("id").getAsLong(), "season", sid));
                }
            }
        }
        for (JsonElement e : shop.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            plans.put(plan.get("id").getAsInt(), plan);
            for (JsonElement g : plan.getAsJsonArray("payment_gateways")) {
                for (JsonElement p : g.getAsJsonObject().getAsJsonArray("prices")) {
                    JsonObject ref = p.getAsJsonObject().deepCopy();
                    ref.addProperty("plan_id", plan.get("id").getAsInt());
                    ref.addProperty("gateway", g.getAsJsonObject().get("type").getAsString());
                    prices.put(ref.get("id").getAsInt(), ref);
                }
            }
        }
        for (JsonElement e : shop.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            User seeded = new User(s.get("id").getAsInt(), s.get("phone").getAsString());
            seeded.name = s.get("name").getAsString();
            seeded.email = s.get("email").getAsString();
            seeded.password = s.get("password").getAsString();
            seeded.bonus = s.get("bonus").getAsInt();
            seeded.cards.addAll(cards(s.getAsJsonArray("cards")));
            if (s.has("ipay")) seeded.ipay = cards(s.getAsJsonArray("ipay"));
            users.put(seeded.id, seeded);
        }
    }

    private JsonObject seed(String name) {
        try (InputStream in = State.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("seed file missing from the class path: backend/" + name);
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${root}", root)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void index(JsonObject seed, String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
    }

    private static List<Card> cards(JsonArray list) {
        List<Card> out = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            out.add(new Card(c.get("alias").getAsString(), c.get("mask").getAsString(), c.get("exp").getAsString(), c.get("is_corporate").getAsInt()));
        }
        return out;
    }

    // ---------- clock, ids, messages

    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the server's clock (token expiry, code lifetimes, EPG "now") by ms. */
    public synchronized void shiftClock(long ms) {
        clockOffset += ms;
    }

    int nextId() {
        return ++nextId;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String randomToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** Records an SMS or e-mail the service would send. */
    void send(String message) {
        outbox.add(message);
    }

    // ---------- users, sessions, tokens

    User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    /** Signs the user in on a device: the device joins the user's list, a new session gets a JWT. */
    String issueToken(User u, String deviceId, String deviceName) {
        long now = now();
        Device d = device(u, deviceId);
        if (d == null) u.devices.add(new Device(deviceId, deviceName, now));
        else d.updated = now;
        Session s = new Session(randomToken(), u.id, deviceId, now + tokenTtl);
        sessions.put(s.id, s);
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}");
        String body = b64(Backend.obj("sub", u.id, "sid", s.id, "dev", deviceId, "iat", now / 1000, "exp", s.expires / 1000).toString());
        return head + "." + body + "." + sign(head + "." + body);
    }

    /** The session of a token; 401 when it is forged, revoked or (unless allowed) expired. */
    Session session(String token, boolean allowExpired) {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !sign(parts[0] + "." + parts[1]).equals(parts[2])) throw new Fail(401, "Unauthenticated.");
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        Session s = sessions.get(claims.get("sid").getAsString());
        if (s == null || s.revoked || !users.containsKey(s.userId)) throw new Fail(401, "Unauthenticated.");
        if (s.expires < now() && (!allowExpired || s.expires + 30 * DAY < now())) throw new Fail(401, "Token has expired.");
        return s;
    }

    void revokeDevice(User u, String deviceId) {
        u.devices.removeIf(d -> d.uuid.equals(deviceId));
        for (Session s : sessions.values()) if (s.userId == u.id && s.device.equals(deviceId)) s.revoked = true;
    }

    static Device device(User u, String uuid) {
        for (Device d : u.devices) if (d.uuid.equals(uuid)) return d;
        return null;
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- plans, subscriptions, access

    List<Sub> activeSubs(User u) {
        List<Sub> out = new ArrayList<>();
        if (u != null) for (Sub s : u.subs) if (s.expires > now()) out.add(s);
        return out;
    }

    static List<Integer> ints(JsonElement array) {
        List<Integer> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsInt());
        return out;
    }

    boolean planHasChannel(int planId, int channelId) {
        JsonObject plan = plans.get(planId);
        return plan != null && ints(plan.get("channels")).contains(channelId);
    }

    boolean trialActive(User u) {
        return u != null && u.trialEnds > now();
    }

    /** Free plan, the internet provider's list, a trial (not the adult channels) or a subscription's plan. */
    boolean channelAccess(User u, int channelId, List<Integer> isp) {
        if (planHasChannel(0, channelId) || isp.contains(channelId)) return true;
        JsonObject ch = channels.get(channelId);
        if (trialActive(u) && !(ch.has("adult") && ch.get("adult").getAsBoolean())) return true;
        for (Sub s : activeSubs(u)) if (planHasChannel(s.planId, channelId)) return true;
        return false;
    }

    Purchase purchase(User u, long videoId) {
        if (u != null) for (Purchase p : u.purchases) if (p.videoId == videoId && (p.expires == null || p.expires > now())) return p;
        return null;
    }

    /** A title plays when it is in the free plan, in a subscribed plan, or rented/bought. */
    boolean videoAccess(User u, JsonObject v) {
        List<Integer> inPlans = ints(v.get("plans"));
        if (inPlans.contains(0)) return true;
        for (Sub s : activeSubs(u)) if (inPlans.contains(s.planId)) return true;
        return purchase(u, v.get("id").getAsLong()) != null;
    }

    /** The price a user pays now: the first-period special for a plan never held, less what is left of the subscription it replaces. */
    double cost(User u, JsonObject price, Integer changeSub) {
        int planId = price.get("plan_id").getAsInt();
        boolean heldBefore = false;
        for (Sub s : u.subs) heldBefore |= s.planId == planId;
        String special = price.has("special_value") && !price.get("special_value").isJsonNull() ? price.get("special_value").getAsString() : null;
        double cost = Double.parseDouble(special != null && !heldBefore ? special : price.get("value").getAsString());
        for (Sub s : activeSubs(u)) {
            JsonObject held = prices.get(s.priceId);
            if (changeSub == null || s.id != changeSub || s.planId == planId || held == null) continue;
            cost -= held.get("value").getAsDouble() / held.get("period_in_days").getAsInt() * ((s.expires - now()) / (double) DAY);
        }
        return Math.max(0, Math.round(cost * 100) / 100.0);
    }

    /** Gives the plan for days: extends the subscription to it, or the one being changed, or starts one. */
    Sub grant(User u, int planId, int priceId, long days, Integer changeSub, boolean recurrent) {
        long now = now();
        Sub target = null;
        for (Sub s : u.subs) {
            if (changeSub != null ? s.id == changeSub : s.planId == planId && s.expires > now) target = s;
        }
        if (target == null) {
            target = new Sub(nextId(), planId, priceId, now, now + days * DAY, recurrent);
            u.subs.add(target);
        } else if (target.planId != planId) {
            target.planId = planId;
            target.priceId = priceId;
            target.started = now;
            target.expires = now + days * DAY;
            target.recurrent = recurrent;
        } else {
            target.expires = Math.max(target.expires, now) + days * DAY;
            if (recurrent) target.recurrent = true;
        }
        return target;
    }

    void ledger(User u, int amount, String body) {
        ledger(u, amount, body, null);
    }

    void ledger(User u, int amount, String body, Integer referral) {
        u.bonus += amount;
        u.ledger.add(new Entry(now(), body, amount, referral));
    }

    Order order(User u, int id) {
        Order o = orders.get(id);
        if (o == null || o.userId != u.id) throw new Fail(404, "Order not found");
        if (!o.status.equals("pending")) throw new Fail(409, "The order is already paid");
        return o;
    }

    /** Pays an order by the given means and delivers what it bought. */
    void pay(Order o, String by) {
        User u = users.get(o.userId);
        if (o.bonusPart > u.bonus) throw new Fail(402, "Not enough bonuses");
        o.status = "paid";
        o.paidBy = by;
        if (o.bonusPart > 0) ledger(u, -o.bonusPart, "Paid with bonuses, order " + o.id);
        switch (o.kind) {
            case "plan", "bonus_plan" -> {
                JsonObject price = prices.get(o.priceId);
                grant(u, o.planId, o.priceId, price.get("period_in_days").getAsInt(), o.subId, !by.equals("bonus"));
                int percent = shop.get("bonus_percent").getAsInt();
                int earned = (int) Math.floor(o.amount * percent / 100);
                if (earned > 0) ledger(u, earned, "Bonus for paying for " + plans.get(o.planId).get("name").getAsString());
            }
            case "tvod" -> {
                JsonObject price = tvodPrice(o.priceId);
                boolean rent = price.has("period") && !price.get("period").isJsonNull();
                u.purchases.add(new Purchase(o.videoId, o.priceId, rent ? now() + 30 * DAY : null));
            }
            case "offer" -> u.offerCodes.add(new OfferCode(nextId(), o.offerId, "LM-" + randomDigits(4) + "-" + randomDigits(4)));
            default -> throw new IllegalStateException(o.kind);
        }
    }

    JsonObject tvodPrice(int priceId) {
        for (JsonElement e : vod.getAsJsonArray("tvod_prices")) {
            if (e.getAsJsonObject().get("price_id").getAsInt() == priceId) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean cardExpired(Card c, long now) {
        String[] mmyy = c.exp.split("/");
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(now);
        int year = cal.get(Calendar.YEAR) % 100, month = cal.get(Calendar.MONTH) + 1;
        int y = Integer.parseInt(mmyy[1]), m = Integer.parseInt(mmyy[0]);
        return y < year || (y == year && m < month);
    }

    // ---------- EPG: programmes are computed from the clock and each channel's schedule

    /** Programmes of a channel overlapping [from, to); ids are channel * 1e9 + start minute. */
    public List<JsonObject> programmes(int channelId, long from, long to) {
        JsonObject ch = channels.get(channelId);
        JsonArray shows = tv.getAsJsonObject("schedules").getAsJsonArray(ch.get("schedule").getAsString());
        long cycle = 0;
        for (JsonElement s : shows) cycle += s.getAsJsonArray().get(1).getAsLong();
        long anchor = 1_704_067_200_000L / MINUTE + channelId * 7L;
        long fromMin = Math.floorDiv(from, MINUTE);
        long start = anchor + Math.floorDiv(fromMin - anchor, cycle) * cycle;
        long archiveFrom = now() - ch.get("archive_hours").getAsLong() * HOUR;
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; start * MINUTE < to; i = (i + 1) % shows.size()) {
            JsonArray show = shows.get(i).getAsJsonArray();
            long stop = start + show.get(1).getAsLong();
            if (stop * MINUTE > from) {
                out.add(Backend.obj("id", channelId * 1_000_000_000L + start, "has_archive", ch.get("archive_hours").getAsLong() > 0 && start * MINUTE >= archiveFrom,
                        "channel_id", channelId, "title", show.get(0).getAsString(), "description", show.get(2).getAsString(),
                        "image", root + "img/epg/" + channelId + "/" + i + ".png", "start", Backend.date(start * MINUTE), "stop", Backend.date(stop * MINUTE),
                        "start_ms", start * MINUTE, "stop_ms", stop * MINUTE));
            }
            start = stop;
        }
        return out;
    }

    /** The programme with this id, or null. */
    JsonObject programme(long id) {
        int channelId = (int) (id / 1_000_000_000L);
        long startMs = (id % 1_000_000_000L) * MINUTE;
        if (!channels.containsKey(channelId)) return null;
        for (JsonObject p : programmes(channelId, startMs, startMs + 1)) if (p.get("id").getAsLong() == id) return p;
        return null;
    }

    // ---------- test set-up

    /** A user with this phone (12 digits), created without a password when absent. */
    public synchronized User addUser(String phone) {
        User u = byPhone(phone);
        if (u == null) {
            u = new User(nextId(), phone);
            u.trialEnds = now() + shop.get("trial_days").getAsLong() * DAY;
            users.put(u.id, u);
        }
        return u;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized User user(String phone) {
        return byPhone(phone);
    }

    /** The last SMS code sent to the phone, null when none is pending. */
    public synchronized String smsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** The last iPay SMS code sent for a card payment. */
    public synchronized String lastOtp() {
        return lastOtp;
    }

    synchronized void setLastOtp(String code) {
        lastOtp = code;
    }

    /** Signs the user with this phone in on a device (as the SMS flow would) and returns the JWT. */
    public synchronized String signIn(String phone, String deviceId) {
        return issueToken(addUser(phone), deviceId, "Test device");
    }

    public synchronized void addDevice(int userId, String uuid, String name) {
        User u = users.get(userId);
        if (device(u, uuid) == null) u.devices.add(new Device(uuid, name, now()));
    }

    /** How many devices a user may have before playback refuses with "too many devices". */
    public synchronized void setDeviceLimit(int limit) {
        deviceLimit = limit;
    }

    /** For how many seconds the app may keep the VOD configuration before it loads it again. */
    public synchronized void setVodCache(int seconds) {
        vodCache = seconds;
    }

    /** How many requests of this method and path (e.g. "GET vod/configuration") were served. */
    public synchronized int served(String request) {
        return served.getOrDefault(request, 0);
    }

    public synchronized void setTokenTtl(long ms) {
        tokenTtl = ms;
    }

    /** While on, "start" answers 515 (access from this network is denied). */
    public synchronized void setAccessDenied(boolean denied) {
        accessDenied = denied;
    }

    public synchronized void setGeo(String country, String city) {
        geo = Backend.obj("id", 1, "country", country, "city", city);
    }

    /** Makes the start settings name an internet provider whose playlist holds these channels. */
    public synchronized void setIsp(Integer... channelIds) {
        ispChannels.clear();
        ispChannels.addAll(List.of(channelIds));
    }

    /** A subscription the user holds from now for days. */
    public synchronized Sub subscribe(int userId, int planId, int priceId, int days, boolean recurrent) {
        return grant(users.get(userId), planId, priceId, days, null, recurrent);
    }

    /** A Google Play purchase the Play servers would confirm: its token and product id. */
    public synchronized void addPlayPurchase(String purchaseToken, String productId) {
        playPurchases.put(purchaseToken, productId);
    }

    public synchronized Order order(int id) {
        return orders.get(id);
    }

    /** Pays a pending order as the web pay page does when a card is entered there. */
    public synchronized void payOrder(int orderId) {
        Order o = orders.get(orderId);
        if (o == null || !o.status.equals("pending")) throw new IllegalStateException("no pending order " + orderId);
        pay(o, "web");
    }

    /** SMS and e-mails the service sent, oldest first. */
    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }
}
