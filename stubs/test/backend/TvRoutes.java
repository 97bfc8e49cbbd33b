// Stands in for the service's backend: sign-in, user, devices, start settings, channels, EPG, banners, popups, playback.
package backend;

import static backend.Backend.date;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.State.DAY;
import static backend.State.HOUR;
import static backend.State.MINUTE;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend.Fail;
import backend.Backend.Req;
import backend.State.Sms;
import backend.State.Sub;
import backend.State.User;

/** The API host's account, live-TV and start-up endpoints. */
final class TvRoutes {

    private TvRoutes() {
    }

    static void register(Backend b) {
        // ---------- sign-in by SMS code; a code checked for a phone without an account lets it register
        b.on("POST", "api", "auth/sms/send", r -> {
            String phone = phone(r);
            Sms s = r.st.sms.computeIfAbsent(phone, k -> new Sms());
            long now = r.st.now();
            s.sent.removeIf(t -> t < now - HOUR);
            if (s.sent.size() >= r.st.smsPerHour) throw new Fail(429, "Too many codes requested. Try again later.");
            s.sent.add(now);
            s.code = r.st.randomDigits(5);
            s.expires = now + 5 * MINUTE;
            s.attempts = 0;
            r.st.send("sms " + phone + ": your code is " + s.code);
            return ok(obj("codeLength", 5, "ttl", 300));
        });
        b.on("POST", "api", "auth/sms/confirm", r -> {
            String phone = phone(r);
            checkCode(r, phone, r.field("code"));
            User u = r.st.byPhone(phone);
            if (u == null) throw new Fail(422, "There is no account with this phone yet. Register to continue.", "phone");
            r.st.sms.get(phone).verifiedUntil = 0;
            return token(r, u);
        });
        b.on("POST", "api", "auth/sms/register", r -> {
            String phone = phone(r), password = r.field("password");
            User u = r.st.byPhone(phone);
            Sms s = r.st.sms.get(phone);
            if (s != null && s.verifiedUntil > r.st.now()) {
                if (password != null && !password.isEmpty()) checkPassword(password);
                u = r.st.addUser(phone);
                if (password != null && !password.isEmpty()) u.password = password;
                s.verifiedUntil = 0;
                return token(r, u);
            }
            if (password == null) throw new Fail(403, "Confirm the phone with the SMS code first.", "phone");
            if (u == null || u.password == null || !u.password.equals(password)) throw new Fail(422, "Wrong phone or password.", "password");
            return token(r, u);
        });
        b.on("POST", "api", "auth/phone/password/reset/confirm", r -> {
            String password = r.field("password");
            User u = r.st.users.get(r.st.session(String.valueOf(r.field("token")), false).userId);
            checkPassword(password);
            u.password = password;
            return token(r, u);
        });
        b.on("GET", "api", "auth/token/refresh", r -> {
            String token = r.bearer();
            if (token == null) throw new Fail(401, "Unauthenticated.");
            State.Session s = r.st.session(token, true);
            s.revoked = true;
            return obj("token", r.st.issueToken(r.st.users.get(s.userId), s.device, null));
        });
        b.on("GET", "api", "auth/logout/{user_id}", r -> {
            String token = r.bearer();
            if (token == null) throw new Fail(401, "Unauthenticated.");
            State.Session s = r.st.session(token, true);
            int id = r.pi("user_id");
            if (id != 0 && id != s.userId) throw new Fail(403, "This is not your session.");
            r.st.revokeDevice(r.st.users.get(s.userId), s.device);
            return new JsonObject();
        });

        // ---------- user and devices
        b.on("GET", "api", "user/info", r -> ok(user(r.st, r.user())));
        b.on("GET", "api", "user/info/geo", r -> ok(r.st.geo));
        b.on("DELETE", "api", "user", r -> {
            User u = r.user();
            for (State.Device d : new ArrayList<>(u.devices)) r.st.revokeDevice(u, d.uuid);
            r.st.users.remove(u.id);
            return new JsonObject();
        });
        b.on("GET", "api", "user/devices", r -> {
            JsonArray list = new JsonArray();
            for (State.Device d : r.user().devices) {
                list.add(obj("uuid", d.uuid, "name", d.name, "created_at", date(d.created), "updated_at", date(d.updated)));
            }
            return ok(list);
        });
        b.on("DELETE", "api", "user/devices/{uuid}", r -> {
            User u = r.user();
            if (State.device(u, r.p("uuid")) == null) throw new Fail(404, "Device not found");
            r.st.revokeDevice(u, r.p("uuid"));
            return new JsonObject();
        });

        // ---------- start settings and colour schemes
        b.on("GET", "api", "start", r -> {
            if (r.st.accessDenied) throw new Fail(515, "Access from your network is denied. Turn off VPN or proxy.");
            JsonObject ui = r.st.tv.getAsJsonObject("ui").deepCopy();
            ui.add("color_scheme", scheme(r.st, r.st.deviceSchemes.get(r.deviceId())));
            JsonObject isp = r.st.ispChannels.isEmpty() ? null
                    : obj("id", 1, "name", "Local provider", "playlist", r.backend.apiUrl() + "isp/playlist.m3u");
            return ok(obj("isp", isp, "ui", ui, "support", r.st.tv.get("support"), "notifications", obj("unread", 0)), r.st.now() + HOUR);
        });
        b.on("GET", "api", "isp/playlist.m3u", r -> {
            StringBuilder sb = new StringBuilder("#EXTM3U\n");
            for (int id : r.st.ispChannels) {
                sb.append("#EXTINF:-1 tvg-id=\"").append(id).append("\",").append(name(r.st, id)).append("\nudp://239.0.0.").append(id).append(":1234\n");
            }
            return new Backend.Reply(200, "audio/x-mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
        });
        b.on("GET", "api", "device/schemes", r -> ok(r.st.tv.get("schemes")));
        b.on("PUT", "api", "device/schemes/{id}", r -> {
            if (scheme(r.st, r.pi("id")).get("id").getAsInt() != r.pi("id")) throw new Fail(404, "Scheme not found");
            r.st.deviceSchemes.put(r.deviceId(), r.pi("id"));
            return new JsonObject();
        });

        // ---------- channels, categories, playlist
        b.on("GET", "api", "channels", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject ch : r.st.channels.values()) {
                int id = ch.get("id").getAsInt();
                String slug = ch.get("name").getAsString().toLowerCase().replaceAll("[^a-z0-9]+", "-");
                list.add(obj("id", id, "name", ch.get("name"), "number", ch.get("number"), "slug", slug,
                        "image", b.url() + "img/ch/" + id + "/logo.png", "banner", b.url() + "img/ch/" + id + "/banner.png",
                        "splash", b.url() + "img/ch/" + id + "/splash.png", "adult", ch.has("adult") && ch.get("adult").getAsBoolean(),
                        "search_help", slug.replace('-', ' ') + " " + ch.get("number").getAsInt(), "categories", ch.get("categories"),
                        "archive_duration", ch.get("archive_hours").getAsLong() * 3600, "is_live", ch.has("is_live") && ch.get("is_live").getAsBoolean()));
            }
            return ok(list, r.st.now() + HOUR);
        });
        b.on("GET", "api", "categories", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : r.st.tv.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                JsonArray ids = new JsonArray();
                for (JsonObject ch : r.st.channels.values()) {
                    if (State.ints(ch.get("categories")).contains(c.get("id").getAsInt())) ids.add(ch.get("id"));
                }
                c.add("channels", ids);
                list.add(c);
            }
            return ok(list, r.st.now() + HOUR);
        });
        b.on("POST", "api", "playlist", r -> {
            User u = r.userOrNull();
            List<Integer> isp = ispIds(r.string());
            JsonArray list = new JsonArray();
            for (JsonObject ch : r.st.channels.values()) {
                int id = ch.get("id").getAsInt();
                boolean access = r.st.channelAccess(u, id, isp);
                list.add(obj("id", id, "has_epg", true, "has_archive", ch.get("archive_hours").getAsInt() > 0, "has_access", access,
                        "message", access ? null : "Available in the " + plansWith(r.st, id) + " plan",
                        "starts_at", ch.has("starts_at") ? ch.get("starts_at") : null, "stops_at", ch.has("stops_at") ? ch.get("stops_at") : null));
            }
            return ok(list, r.st.now() + HOUR);
        });
        b.on("POST", "api", "playlist/top", r -> {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : r.json().getAsJsonArray()) if (r.st.channels.containsKey(e.getAsInt())) ids.add(e.getAsInt());
            ids.sort(Comparator.comparingInt((Integer id) -> views(r.st, id)).reversed());
            return ok(ids.subList(0, Math.min(10, ids.size())));
        });
        b.on("GET", "api", "playlist/collections", r -> ok(r.st.tv.get("collections")));
        b.on("POST", "api", "channels/{channel_id}/dump", r -> {
            channel(r.st, r.pi("channel_id"));
            r.st.dumps.merge(r.pi("channel_id"), 1, Integer::sum);
            return new JsonObject();
        });

        // ---------- favourite channels
        b.on("GET", "api", "user/favorites", r -> {
            JsonArray list = new JsonArray();
            r.user().favChannels.forEach((id, order) -> list.add(obj("id", id, "order", order)));
            return ok(list);
        });
        b.on("DELETE", "api", "user/favorites", r -> {
            r.user().favChannels.clear();
            return new JsonObject();
        });
        b.on("PUT", "api", "user/favorites/{channel}", r -> {
            User u = r.user();
            channel(r.st, r.pi("channel"));
            u.favChannels.putIfAbsent(r.pi("channel"), u.favChannels.values().stream().max(Integer::compare).orElse(0) + 1);
            return new JsonObject();
        });
        b.on("DELETE", "api", "user/favorites/{channel}", r -> {
            if (r.user().favChannels.remove(r.pi("channel")) == null) throw new Fail(404, "The channel is not a favourite");
            return new JsonObject();
        });
        b.on("POST", "api", "user/favorites/order", r -> {
            User u = r.user();
            Map<Integer, Integer> reordered = new LinkedHashMap<>();
            for (JsonElement e : r.json().getAsJsonArray()) if (u.favChannels.containsKey(e.getAsInt())) reordered.put(e.getAsInt(), reordered.size() + 1);
            for (int id : u.favChannels.keySet()) reordered.putIfAbsent(id, reordered.size() + 1);
            u.favChannels.clear();
            u.favChannels.putAll(reordered);
            return new JsonObject();
        });

        // ---------- programmes, newest first: the app takes a programme's next at the index before it
        b.on("POST", "api", "program/lite", r -> {
            long now = r.st.now(), ttl = now + HOUR;
            JsonObject data = new JsonObject();
            for (JsonElement e : r.json().getAsJsonArray()) {
                if (!r.st.channels.containsKey(e.getAsInt())) continue;
                JsonObject current = r.st.programmes(e.getAsInt(), now, now + 1).get(0);
                long stop = current.get("stop_ms").getAsLong();
                JsonArray two = new JsonArray();
                two.add(r.st.programmes(e.getAsInt(), stop, stop + 1).get(0));
                two.add(current);
                data.add(e.getAsString(), two);
                ttl = Math.min(ttl, stop);
            }
            return ok(data, ttl);
        });
        b.on("GET", "api", "program/full/big/{channel_id}", r -> {
            JsonObject ch = channel(r.st, r.pi("channel_id"));
            long today = Math.floorDiv(r.st.now(), DAY) * DAY;
            long from = today - Math.min(7, (ch.get("archive_hours").getAsLong() + 23) / 24) * DAY;
            JsonArray list = new JsonArray();
            List<JsonObject> days = r.st.programmes(r.pi("channel_id"), from, today + 2 * DAY);
            for (int i = days.size() - 1; i >= 0; i--) list.add(days.get(i));
            return ok(list, today + DAY);
        });
        b.on("GET", "api", "program/full/{channel_id}/{program_id}/additional", r -> {
            JsonObject p = r.st.programme(r.pl("program_id"));
            if (p == null || p.get("channel_id").getAsInt() != r.pi("channel_id")) throw new Fail(404, "Programme not found");
            JsonObject film = null;
            for (JsonObject v : r.st.videos.values()) if (v.get("title").equals(p.get("title"))) film = v;
            return ok(obj("backdrop", b.url() + "img/epg/backdrop/" + p.get("id").getAsLong() + ".png",
                    "year", film == null ? null : film.get("year").getAsString(),
                    "country", film == null ? null : VodRoutes.countries(r.st, film),
                    "vote_average", film == null ? null : film.get("imdb").getAsFloat()));
        });

        // ---------- banners: broadcast banners follow the channel's current programme
        b.on("GET", "api", "banners/top", r -> {
            List<Integer> only = new ArrayList<>();
            if (r.q("channels") != null) for (String s : r.q("channels").split(",")) only.add(Integer.parseInt(s.trim()));
            return banners(r, null, only);
        });
        b.on("GET", "api", "banners/vod/{module_id}", r -> {
            VodRoutes.module(r.st, r.pi("module_id"));
            return banners(r, r.pi("module_id"), List.of());
        });

        // ---------- popups shown after start
        b.on("GET", "api", "popups", r -> {
            User u = r.userOrNull();
            JsonArray list = new JsonArray();
            for (JsonElement e : r.st.tv.getAsJsonArray("popups")) if (visible(r, u, e.getAsJsonObject())) list.add(popup(e.getAsJsonObject()));
            return ok(list);
        });
        b.on("GET", "api", "popups/chains", r -> {
            User u = r.userOrNull();
            JsonArray chains = new JsonArray();
            for (JsonElement e : r.st.tv.getAsJsonArray("chains")) {
                JsonArray popups = new JsonArray();
                for (int id : State.ints(e.getAsJsonObject().get("popups"))) {
                    JsonObject p = popupById(r.st, id);
                    if (visible(r, u, p)) popups.add(popup(p));
                }
                if (popups.size() > 0) chains.add(obj("id", e.getAsJsonObject().get("id"), "popups", popups));
            }
            return ok(chains);
        });
        b.on("PUT", "api", "popups/{id}/view", r -> {
            popupById(r.st, r.pi("id"));
            r.st.popupViews.merge(viewer(r, r.userOrNull()) + ":" + r.pi("id"), 1, Integer::sum);
            return new JsonObject();
        });
        b.on("PUT", "api", "popups/{id}/close", r -> {
            popupById(r.st, r.pi("id"));
            r.st.popupsClosed.add(viewer(r, r.userOrNull()) + ":" + r.pi("id"));
            return new JsonObject();
        });

        // ---------- playback: the CAS answer for live, archive and timeshift URLs
        b.on("GET", "api", "channels/{id}/play", r -> play(r, null, null));
        b.on("GET", "api", "channels/{id}/play/{utc}/{duration}", r -> play(r, r.pl("utc"), r.pl("duration")));
        b.on("GET", "api", "channels/{id}/play/{utc}/{duration}/vod", r -> play(r, r.pl("utc"), r.pl("duration")));
        b.on("GET", "api", "channels/{id}/play/{utc}/timeshift/utc", r -> play(r, r.pl("utc"), 0L));
    }

    // ---------- helpers

    private static String phone(Req r) {
        String raw = r.field("phone");
        String phone = raw == null ? "" : raw.replaceAll("\\D", "");
        if (phone.length() != 12) throw new Fail(422, "The phone must have 12 digits with the country code.", "phone");
        return phone;
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6) throw new Fail(422, "The password must be at least 6 characters.", "password");
    }

    /** A right code marks the phone as confirmed for ten minutes; five wrong ones use the code up. */
    private static void checkCode(Req r, String phone, String code) {
        Sms s = r.st.sms.get(phone);
        long now = r.st.now();
        if (s == null || s.code == null || s.expires < now) throw new Fail(400, "The code has expired. Ask for a new one.", "code");
        if (s.attempts >= 5) throw new Fail(429, "Too many wrong codes. Ask for a new one.", "code");
        if (!s.code.equals(code)) {
            s.attempts++;
            throw new Fail(400, "The code is wrong.", "code");
        }
        s.code = null;
        s.verifiedUntil = now + 10 * MINUTE;
    }

    private static JsonObject token(Req r, User u) {
        String model = r.header("Device-Model");
        return obj("token", r.st.issueToken(u, r.deviceId(), model == null || model.isEmpty() ? "TV" : model));
    }

    /** The user as the app reads it (models.User); trial_started_at carries the trial's end, which the app compares with now. */
    static JsonObject user(State st, User u) {
        JsonArray subs = new JsonArray();
        long vodUntil = 0;
        boolean adult = false;
        for (Sub s : st.activeSubs(u)) {
            JsonObject plan = st.plans.get(s.planId);
            long days = (st.now() - s.started) / DAY;
            subs.add(obj("id", s.id, "plan_id", s.planId, "price_id", s.priceId, "name", plan.get("name"), "expires_at", date(s.expires),
                    "expires_at_title", "until " + date(s.expires).substring(0, 10), "is_recurrent", s.recurrent,
                    "number_of_days_to_free_change", Math.max(0, 3 - days)));
            if (plan.has("vod")) vodUntil = Math.max(vodUntil, s.expires);
            adult |= s.planId == 4;
        }
        return obj("id", u.id, "name", u.name, "email", u.email, "avatar", u.avatar, "phone", u.phone,
                "trial_started_at", u.trialEnds > 0 ? date(u.trialEnds) : null, "subscriptions", subs,
                "vod", obj("adult", adult, "active", vodUntil > 0, "expires_at", vodUntil > 0 ? date(vodUntil) : null),
                "promotions", obj("hd", obj("eligibility", subs.size() == 0, "expires_at", date(st.started + 30 * DAY))));
    }

    private static JsonObject scheme(State st, Integer id) {
        JsonObject fallback = null;
        for (JsonElement e : st.tv.getAsJsonArray("schemes")) {
            JsonObject s = e.getAsJsonObject();
            if (id != null && s.get("id").getAsInt() == id) return s;
            if (s.get("default").getAsBoolean()) fallback = s;
        }
        return fallback;
    }

    static JsonObject channel(State st, int id) {
        JsonObject ch = st.channels.get(id);
        if (ch == null) throw new Fail(404, "Channel not found");
        return ch;
    }

    private static String name(State st, int id) {
        return st.channels.containsKey(id) ? st.channels.get(id).get("name").getAsString() : "Channel " + id;
    }

    private static int views(State st, int id) {
        return st.channels.get(id).get("views").getAsInt() + st.channelViews.getOrDefault(id, 0);
    }

    private static String plansWith(State st, int channelId) {
        List<String> names = new ArrayList<>();
        for (JsonObject plan : st.plans.values()) {
            if (plan.get("can_buy").getAsBoolean() && State.ints(plan.get("channels")).contains(channelId)) names.add(plan.get("name").getAsString());
        }
        return String.join(" or ", names);
    }

    /** Channel ids of the provider playlist the app sends (Base64 of the M3U text, or empty). */
    private static List<Integer> ispIds(String base64) {
        List<Integer> ids = new ArrayList<>();
        if (base64.isEmpty()) return ids;
        String m3u;
        try {
            m3u = new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail(422, "The playlist must be Base64 text.");
        }
        Matcher m = Pattern.compile("tvg-id=\"(\\d+)\"").matcher(m3u);
        while (m.find()) ids.add(Integer.parseInt(m.group(1)));
        return ids;
    }

    private static JsonObject banners(Req r, Integer module, List<Integer> only) {
        long now = r.st.now(), ttl = now + HOUR;
        JsonArray list = new JsonArray();
        for (JsonElement e : r.st.tv.getAsJsonArray("banners")) {
            JsonObject bn = e.getAsJsonObject().deepCopy();
            Integer bannerModule = bn.has("module_id") ? bn.remove("module_id").getAsInt() : null;
            if (!Objects.equals(module, bannerModule)) continue;
            if (bn.get("type").getAsInt() == 2) {
                int ch = bn.get("channel_id").getAsInt();
                if (!only.isEmpty() && !only.contains(ch)) continue;
                JsonObject p = r.st.programmes(ch, now, now + 1).get(0);
                bn.add("title", p.get("title"));
                bn.add("start", p.get("start"));
                bn.add("stop", p.get("stop"));
                ttl = Math.min(ttl, p.get("stop_ms").getAsLong());
            } else {
                bn.addProperty("start", date(r.st.started - DAY));
                bn.addProperty("stop", date(r.st.started + 30 * DAY));
            }
            list.add(bn);
        }
        return ok(list, ttl);
    }

    private static String viewer(Req r, User u) {
        return u != null ? "user" + u.id : "device" + r.deviceId();
    }

    private static boolean visible(Req r, User u, JsonObject p) {
        String key = viewer(r, u) + ":" + p.get("id").getAsInt();
        if (r.st.popupsClosed.contains(key) || r.st.popupViews.getOrDefault(key, 0) >= p.get("max_views").getAsInt()) return false;
        return switch (p.get("audience").getAsString()) {
            case "guest" -> u == null;
            case "no_subscription" -> u != null && r.st.activeSubs(u).isEmpty();
            default -> true;
        };
    }

    private static JsonObject popupById(State st, int id) {
        for (JsonElement e : st.tv.getAsJsonArray("popups")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new Fail(404, "Popup not found");
    }

    private static JsonObject popup(JsonObject p) {
        JsonObject out = p.deepCopy();
        out.remove("audience");
        out.remove("max_views");
        return out;
    }

    /**
     * CasResponse: "p" the playback URL, or "e" {t, m, h} why not. Checks the token, the profile,
     * the channel's hours, the archive window, access and the device limit, in that order.
     */
    private static JsonObject play(Req r, Long utc, Long duration) {
        int id = r.pi("id");
        JsonObject ch = channel(r.st, id);
        User u;
        try {
            u = r.userOrNull();
        } catch (Fail f) {
            return cas("TOKEN_EXPIRED", "Sign in again to keep watching.");
        }
        long now = r.st.now();
        boolean adult = ch.has("adult") && ch.get("adult").getAsBoolean();
        if (adult && (r.flag("Hide-Adult") || r.flag("Kids-Mode"))) return cas("5", "This channel is hidden in this profile.");
        if (utc == null && ch.has("starts_at")) {
            String t = date(now).substring(11);
            String from = ch.get("starts_at").getAsString(), to = ch.get("stops_at").getAsString();
            if (t.compareTo(from) < 0 || t.compareTo(to) >= 0) return cas("5", "The channel is on air from " + from + " to " + to + " UTC.");
        }
        if (utc != null) {
            long start = utc * 1000, archiveFrom = now - ch.get("archive_hours").getAsLong() * HOUR;
            boolean ended = start + duration * 1000 <= now;
            if (start > now || start < archiveFrom || (duration > 0 && !ended) || ch.get("archive_hours").getAsLong() == 0) {
                return cas("5", "This programme is not in the archive.");
            }
        }
        if (!r.st.channelAccess(u, id, List.of())) {
            if (u == null) return cas("1", "Sign in to watch free for " + r.st.shop.get("trial_days").getAsInt() + " days.");
            if (u.trialEnds > 0 && u.trialEnds < now && r.st.activeSubs(u).isEmpty()) return cas("2", "Your free period has ended. Choose a plan.");
            return cas("4", "Available in the " + plansWith(r.st, id) + " plan.");
        }
        if (u != null && u.devices.size() > r.st.deviceLimit) return cas("TOO_MANY_DEVICES", "Too many devices. Sign one out to keep watching.");
        r.st.channelViews.merge(id, 1, Integer::sum);
        String path = utc == null ? "live/" + id : "archive/" + id + "/" + utc + "/" + duration;
        return obj("p", r.backend.url() + "media/" + path + "/master.m3u8", "il", false);
    }

    private static JsonObject cas(String type, String message) {
        return obj("e", obj("t", type, "m", message, "h", "Cannot play"), "m", message, "il", false);
    }
}
