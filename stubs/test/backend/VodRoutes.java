// Stands in for the service's backend: the VOD host (catalogue, collections, search, filters, user lists, streams).
package backend;

import static backend.Backend.date;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.State.HOUR;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;

import backend.Backend.Fail;
import backend.Backend.Req;
import backend.State.User;

/**
 * Every list is computed from the seed catalogue for the asking viewer: the profile headers
 * (Kids-Mode, Hide-Adult, Api-Version as the content level) hide titles, the user's plans,
 * rentals, favourites, votes and watch progress fill the per-user fields.
 */
final class VodRoutes {

    /** Who asks: the user (or null) and the profile the request headers describe. */
    record Viewer(User user, boolean hideAdult, boolean kids, int level) {
        static Viewer of(Req r) {
            String level = r.header("Api-Version");
            return new Viewer(r.userOrNull(), r.flag("Hide-Adult"), r.flag("Kids-Mode"), level == null || !level.matches("\\d+") ? 1 : Integer.parseInt(level));
        }
    }

    private static final String[] SORTS = {"date", "year", "like", "view", "title", "imdb", "kinopoisk"};

    private VodRoutes() {
    }

    static void register(Backend b) {
        b.on("GET", "vod", "configuration", r -> configuration(r));
        b.on("GET", "vod", "consent", r -> ok(r.st.vod.get("consents")));

        // ---------- modules and the main page
        b.on("GET", "vod", "modules/{id}", r -> ok(moduleJson(r.st, module(r.st, r.pi("id")), Viewer.of(r), 20)));
        b.on("GET", "vod", "modules/{id}/digest", r -> {
            int m = module(r.st, r.pi("id")).get("id").getAsInt();
            Viewer w = Viewer.of(r);
            List<JsonObject> top = select(r.st, w, v -> inModule(v, m));
            top.sort(order(r.st, "view"));
            return ok(obj("video", page(r.st, top, 0, 10, w)));
        });
        b.on("GET", "vod", "modules/{id}/{type}", r -> {
            int m = module(r.st, r.pi("id")).get("id").getAsInt();
            if (!r.p("type").equals("watched")) throw new Fail(404, "Not found");
            Viewer w = Viewer.of(r);
            List<JsonObject> list = watched(r.st, r.user(), w);
            list.removeIf(v -> !inModule(v, m));
            return ok(page(r.st, list, 0, 20, w));
        });
        b.on("GET", "vod", "main", r -> {
            Viewer w = Viewer.of(r);
            JsonArray list = new JsonArray();
            for (int id : State.ints(r.st.vod.get("main"))) list.add(collection(r.st, r.st.collections.get(id), w, 0, 20, null));
            return ok(obj("collections", list));
        });

        // ---------- collections, categories, catalogue, filters
        b.on("GET", "vod", "collection/{id}", r -> {
            Viewer w = Viewer.of(r);
            int limit = r.qi("per_page", r.qi("limit", 20));
            int offset = r.q("page") != null ? (r.qi("page", 1) - 1) * limit : r.qi("offset", 0);
            String id = r.p("id");
            if (id.equals("watched")) return ok(list(r.st, "watched", "Continue watching", watched(r.st, r.user(), w), offset, limit, w));
            if (id.equals("recommendations")) return ok(list(r.st, "recommendations", "Recommended", recommendations(r.st, w), offset, limit, w));
            if (id.startsWith("plan-id-")) {
                int plan = Integer.parseInt(id.substring(8));
                if (!r.st.plans.containsKey(plan)) throw new Fail(404, "Collection not found");
                List<JsonObject> list = select(r.st, w, v -> State.ints(v.get("plans")).contains(plan));
                return ok(list(r.st, id, r.st.plans.get(plan).get("name").getAsString(), list, offset, limit, w));
            }
            for (JsonObject c : r.st.collections.values()) {
                if (c.get("slug").getAsString().equals(id) || c.get("id").getAsString().equals(id)) return ok(collection(r.st, c, w, offset, limit, r));
            }
            // A module's category row opens its genre as a collection.
            for (JsonObject g : r.st.genres.values()) {
                if (g.get("id").getAsString().equals(id)) {
                    List<JsonObject> list = filtered(select(r.st, w, v -> State.ints(v.get("genres")).contains(g.get("id").getAsInt())), r, r.st);
                    JsonObject c = list(r.st, g.get("slug").getAsString(), g.get("title").getAsString(), list, offset, limit, w);
                    c.add("id", g.get("id"));
                    return ok(c);
                }
            }
            String q = id.toLowerCase(Locale.ROOT);
            List<JsonObject> found = select(r.st, w, v -> matches(r.st, v, q));
            if (found.isEmpty()) throw new Fail(404, "Collection not found");
            return ok(list(r.st, id, id, found, offset, limit, w));
        });
        b.on("GET", "vod", "category/{id}", r -> {
            JsonObject g = r.st.genres.get(r.pi("id"));
            if (g == null) throw new Fail(404, "Category not found");
            Viewer w = Viewer.of(r);
            List<JsonObject> list = select(r.st, w, v -> State.ints(v.get("genres")).contains(r.pi("id")));
            list.sort(order(r.st, "date"));
            JsonObject c = list(r.st, g.get("slug").getAsString(), g.get("title").getAsString(), list, r.qi("offset", 0), r.qi("limit", 20), w);
            c.add("id", g.get("id"));
            c.addProperty("type", "category");
            return ok(c);
        });
        b.on("GET", "vod", "catalog", r -> {
            Viewer w = Viewer.of(r);
            int service = r.qi("service_type", 0), genre = r.qi("genre", 0);
            String q = r.q("q") == null ? null : r.q("q").toLowerCase(Locale.ROOT);
            Set<Integer> persons = new LinkedHashSet<>();
            for (String key : new String[]{"actor", "persons"}) {
                if (r.q(key) != null) for (String s : r.q(key).split(",")) persons.add(Integer.parseInt(s.trim()));
            }
            int[] years = yearRange(r.q("year"));
            List<JsonObject> list = select(r.st, w, v -> (service == 0 || (service == 1 ? !State.ints(v.get("plans")).isEmpty() : v.has("tvod")))
                    && (genre == 0 || State.ints(v.get("genres")).contains(genre))
                    && (q == null || matches(r.st, v, q))
                    && (years == null || (v.get("year").getAsInt() >= years[0] && v.get("year").getAsInt() <= years[1]))
                    && (r.q("country") == null || strings(v.get("countries")).contains(r.q("country")))
                    && (r.q("quality") == null || v.get("quality").getAsString().equalsIgnoreCase(r.q("quality")))
                    && (persons.isEmpty() || State.ints(v.get("people")).stream().anyMatch(persons::contains)));
            int sort = r.qi("sort", 0);
            Comparator<JsonObject> cmp = order(r.st, SORTS[Math.floorMod(sort, SORTS.length)]);
            list.sort(r.qi("order", 0) == 1 ? cmp.reversed() : cmp);
            int page = Math.max(1, r.qi("page", 1));
            return ok(page(r.st, list, (page - 1) * 20, 20, w));
        });
        b.on("GET", "vod", "filters", r -> {
            Viewer w = Viewer.of(r);
            JsonArray categories = new JsonArray(), collections = new JsonArray();
            for (JsonObject g : r.st.genres.values()) {
                int id = g.get("id").getAsInt();
                categories.add(obj("id", id, "available", available(r.st, select(r.st, w, v -> State.ints(v.get("genres")).contains(id)))));
                collections.add(obj("id", id, "available", available(r.st, select(r.st, w, v -> State.ints(v.get("genres")).contains(id)))));
            }
            for (JsonObject c : r.st.collections.values()) {
                if (!c.has("type")) collections.add(obj("id", c.get("id"), "available", available(r.st, collectionVideos(r.st, c, w))));
            }
            return ok(obj("categories", categories, "collections", collections, "ttl", 3600));
        });

        // ---------- search: titles and people in the catalogue, programmes in the archive
        b.on("GET", "vod", "search", r -> {
            String q = r.q("q") == null ? "" : r.q("q").trim().toLowerCase(Locale.ROOT);
            if (q.isEmpty()) throw new Fail(422, "The search text is empty.", "q");
            Viewer w = Viewer.of(r);
            int offset = r.qi("offset", 0), limit = r.qi("limit", 30);
            List<JsonObject> found = select(r.st, w, v -> matches(r.st, v, q));
            found.sort(order(r.st, "view"));
            long now = r.st.now();
            List<JsonObject> programmes = new ArrayList<>();
            for (JsonObject ch : r.st.channels.values()) {
                long hours = Math.min(72, ch.get("archive_hours").getAsLong());
                if (hours == 0 || (ch.has("adult") && (w.hideAdult() || w.kids()))) continue;
                for (JsonObject p : r.st.programmes(ch.get("id").getAsInt(), now - hours * HOUR, now)) {
                    boolean archived = p.get("has_archive").getAsBoolean() && p.get("stop_ms").getAsLong() <= now;
                    if (archived && p.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)) programmes.add(p);
                }
            }
            programmes.sort(Comparator.comparingLong((JsonObject p) -> p.get("start_ms").getAsLong()).reversed());
            JsonArray catchup = new JsonArray();
            programmes.stream().skip(offset).limit(limit).forEach(p -> catchup.add(catchupVideo(r.st, p, w)));
            // Each found title carries its people, so the search can show the people matched.
            JsonObject videos = page(r.st, found, offset, limit, w);
            List<JsonObject> shown = found.stream().skip(Math.max(0, offset)).limit(Math.max(0, limit)).toList();
            for (int i = 0; i < shown.size(); i++) {
                JsonArray people = new JsonArray();
                for (int p : State.ints(shown.get(i).get("people"))) people.add(person(r.st, r.st.people.get(p)));
                videos.getAsJsonArray("list").get(i).getAsJsonObject().add("people", people);
            }
            return ok(obj("videos", videos, "catchup", obj("limit", limit, "list", catchup, "total", programmes.size())));
        });

        // ---------- the user's lists
        b.on("GET", "vod", "favorites", r -> {
            Viewer w = Viewer.of(r);
            List<JsonObject> list = new ArrayList<>();
            List<Long> ids = new ArrayList<>(r.user().favVideos.keySet());
            for (int i = ids.size() - 1; i >= 0; i--) if (visible(r.st.videos.get(ids.get(i)), w)) list.add(r.st.videos.get(ids.get(i)));
            return ok(page(r.st, list, 0, list.size(), w));
        });
        b.on("PUT", "vod", "favorites/{id}", r -> {
            User u = r.user();
            video(r.st, r.pl("id"));
            u.favVideos.remove(r.pl("id"));
            u.favVideos.put(r.pl("id"), r.st.now());
            return new JsonObject();
        });
        b.on("DELETE", "vod", "favorites/{id}", r -> {
            if (r.user().favVideos.remove(r.pl("id")) == null) throw new Fail(404, "The title is not in favourites");
            return new JsonObject();
        });
        b.on("PUT", "vod", "video/{id}/dislike", r -> {
            User u = r.user();
            video(r.st, r.pl("id"));
            u.votes.put(r.pl("id"), -1);
            return new JsonObject();
        });
        b.on("GET", "vod", "purchased", r -> {
            User u = r.user();
            Viewer w = Viewer.of(r);
            List<JsonObject> list = select(r.st, w, v -> r.st.purchase(u, v.get("id").getAsLong()) != null);
            return ok(page(r.st, list, 0, list.size(), w));
        });

        // ---------- details
        b.on("GET", "vod", "person/{id}", r -> {
            JsonObject p = r.st.people.get(r.pi("id"));
            if (p == null) throw new Fail(404, "Person not found");
            Viewer w = Viewer.of(r);
            JsonArray films = new JsonArray();
            for (JsonObject v : select(r.st, w, v -> State.ints(v.get("people")).contains(r.pi("id")))) films.add(videoJson(r.st, v, w, false));
            JsonObject person = person(r.st, p);
            person.add("filmography", films);
            return ok(person);
        });
        b.on("GET", "vod", "video/{id}", r -> {
            Viewer w = Viewer.of(r);
            JsonObject v = video(r.st, r.pl("id"));
            if (!visible(v, w)) throw new Fail(404, "Video not found");
            return ok(videoJson(r.st, v, w, true));
        });
        b.on("GET", "vod", "season/{id}", r -> {
            JsonObject s = r.st.seasons.get(r.pl("id"));
            if (s == null) throw new Fail(404, "Season not found");
            return ok(season(r.st, s, Viewer.of(r)));
        });
        b.on("GET", "vod", "program/{id}", r -> {
            JsonObject p = r.st.programme(r.pl("id"));
            if (p == null) throw new Fail(404, "Programme not found");
            return ok(catchupVideo(r.st, p, Viewer.of(r)));
        });

        // ---------- playback
        b.on("GET", "vod", "video/{id}/trailer", r -> ok(stream(r, true)));
        b.on("GET", "vod", "video/{id}/stream", r -> ok(stream(r, "true".equals(r.q("trailer")))));
        b.on("POST", "vod", "stats/{id}", r -> {
            User u = r.user();
            long id = r.pl("id"), seconds = r.qi("time", 0);
            boolean catchup = "true".equals(r.q("catchup"));
            if (catchup ? r.st.programme(id) == null : !r.st.videos.containsKey(id) && !r.st.episodes.containsKey(id)) throw new Fail(404, "Not found");
            if (seconds < 0) throw new Fail(422, "The time must not be negative.", "time");
            if (!u.progress.containsKey(id)) r.st.videoViews.merge(id, 1, Integer::sum);
            u.progress.remove(id);
            u.progress.put(id, new long[]{seconds, r.st.now()});
            return new JsonObject();
        });
    }

    // ---------- selection

    static JsonObject module(State st, int id) {
        for (JsonElement e : st.vod.getAsJsonArray("modules")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new Fail(404, "Module not found");
    }

    private static JsonObject video(State st, long id) {
        JsonObject v = st.videos.get(id);
        if (v == null) throw new Fail(404, "Video not found");
        return v;
    }

    /** Kids see titles up to 6+; 18+ needs the consent level 2 or more; adult titles also need Hide-Adult off. */
    private static boolean visible(JsonObject v, Viewer w) {
        int age = v.get("age").getAsInt();
        boolean adult = v.has("adult") && v.get("adult").getAsBoolean();
        if (w.kids() && age > 6) return false;
        if ((age >= 18 || adult) && w.level() < 2) return false;
        return !(adult && w.hideAdult());
    }

    private static boolean inModule(JsonObject v, int module) {
        return switch (module) {
            case 1 -> !v.has("seasons");
            case 2 -> v.has("seasons");
            case 4 -> v.get("age").getAsInt() <= 6;
            default -> false;
        };
    }

    private static List<JsonObject> select(State st, Viewer w, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : st.videos.values()) if (visible(v, w) && test.test(v)) out.add(v);
        return out;
    }

    private static boolean matches(State st, JsonObject v, String q) {
        if (v.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q) || v.get("original").getAsString().toLowerCase(Locale.ROOT).contains(q)) return true;
        for (int p : State.ints(v.get("people"))) if (st.people.get(p).get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }

    private static Comparator<JsonObject> order(State st, String key) {
        return switch (key) {
            case "year" -> Comparator.comparingInt((JsonObject v) -> v.get("year").getAsInt()).reversed();
            case "like" -> Comparator.comparingInt((JsonObject v) -> v.get("likes").getAsInt()).reversed();
            case "view" -> Comparator.comparingInt((JsonObject v) -> views(st, v)).reversed();
            case "title" -> Comparator.comparing((JsonObject v) -> v.get("title").getAsString());
            case "imdb" -> Comparator.comparingDouble((JsonObject v) -> v.get("imdb").getAsDouble()).reversed();
            case "kinopoisk" -> Comparator.comparingDouble((JsonObject v) -> v.get("kp").getAsDouble()).reversed();
            default -> Comparator.comparingInt((JsonObject v) -> v.get("added").getAsInt());
        };
    }

    private static int views(State st, JsonObject v) {
        return v.get("views").getAsInt() + st.videoViews.getOrDefault(v.get("id").getAsLong(), 0);
    }

    private static int[] yearRange(String year) {
        if (year == null) return null;
        String[] parts = year.split("-");
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[parts.length - 1].trim())};
        } catch (NumberFormatException e) {
            throw new Fail(422, "The year must be YYYY or YYYY-YYYY.", "year");
        }
    }

    private static List<String> strings(JsonElement array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }

    /** A seed collection's titles: its genre, module or rent filter, in its sort order. */
    private static List<JsonObject> collectionVideos(State st, JsonObject c, Viewer w) {
        List<JsonObject> list = select(st, w, v -> (!c.has("genre") || State.ints(v.get("genres")).contains(c.get("genre").getAsInt()))
                && (!c.has("module") || inModule(v, c.get("module").getAsInt())) && (!c.has("tvod") || v.has("tvod")));
        list.sort(order(st, c.get("sort").getAsString()));
        return list;
    }

    /** The filters a collection request may add (VodApi.getCollection2 with filters: the filter dialog's keys). */
    private static List<JsonObject> filtered(List<JsonObject> list, Req r, State st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : list) {
            if (r.q("genre") != null && !strings(v.get("genres")).contains(r.q("genre"))) continue;
            if (r.q("country") != null && !strings(v.get("countries")).contains(r.q("country"))) continue;
            if (r.q("year") != null && !v.get("year").getAsString().equals(r.q("year"))) continue;
            if (r.q("audio") != null && !strings(v.get("audios")).contains(r.q("audio"))) continue;
            if (r.q("subtitle") != null && !strings(v.get("subtitles")).contains(r.q("subtitle"))) continue;
            out.add(v);
        }
        if (r.q("sort") != null) out.sort(order(st, r.q("sort")));
        return out;
    }

    private static List<JsonObject> watched(State st, User u, Viewer w) {
        List<JsonObject> out = new ArrayList<>();
        List<Long> ids = new ArrayList<>(u.progress.keySet());
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject ep = st.episodes.get(ids.get(i));
            JsonObject v = st.videos.get(ep != null ? ep.get("series").getAsLong() : ids.get(i));
            if (v != null && visible(v, w) && !out.contains(v)) out.add(v);
        }
        return out;
    }

    /** Unwatched titles sharing a genre with what the user watched; the best rated without history. */
    private static List<JsonObject> recommendations(State st, Viewer w) {
        List<JsonObject> seen = w.user() == null ? List.of() : watched(st, w.user(), w);
        Set<Integer> genres = new TreeSet<>();
        for (JsonObject v : seen) genres.addAll(State.ints(v.get("genres")));
        List<JsonObject> list = select(st, w, v -> !seen.contains(v) && (genres.isEmpty() || State.ints(v.get("genres")).stream().anyMatch(genres::contains)));
        list.sort(order(st, genres.isEmpty() ? "imdb" : "view"));
        return list;
    }

    // ---------- JSON

    private static JsonObject configuration(Req r) {
        State st = r.st;
        Viewer w = Viewer.of(r);
        JsonArray categories = new JsonArray(), modules = new JsonArray();
        for (JsonObject g : st.genres.values()) {
            List<JsonObject> list = select(st, w, v -> State.ints(v.get("genres")).contains(g.get("id").getAsInt()));
            list.sort(order(st, "date"));
            categories.add(obj("id", g.get("id"), "slug", g.get("slug"), "title", g.get("title"), "video", page(st, list, 0, 10, w)));
        }
        for (JsonElement m : st.vod.getAsJsonArray("modules")) modules.add(moduleJson(st, m.getAsJsonObject(), w, 0));
        JsonObject user = null;
        if (w.user() != null) {
            State.Sub best = null;
            for (State.Sub s : st.activeSubs(w.user())) if (st.plans.get(s.planId).has("vod") && (best == null || s.expires > best.expires)) best = s;
            user = obj("paid", obj("status", best != null, "expires", date(best != null ? best.expires : st.now())),
                    "plan", best == null ? null : st.plans.get(best.planId).get("vod"));
        }
        // "ttl": the time (in seconds since 1970) until which the configuration holds.
        return ok(obj("categories", categories, "modules", modules, "user", user, "cache", st.vodCache, "ttl", (st.now() + HOUR) / 1000,
                "peoples", st.vod.get("person_types"), "stats", 60, "ages", st.vod.get("ages"), "consents", st.vod.get("consents")), st.now() + HOUR);
    }

    /** A module with its category and collection rows; limit 0 leaves the rows without titles. */
    private static JsonObject moduleJson(State st, JsonObject m, Viewer w, int limit) {
        JsonArray categories = new JsonArray(), collections = new JsonArray();
        for (int g : State.ints(m.get("categories"))) {
            JsonObject genre = st.genres.get(g);
            categories.add(obj("id", g, "slug", genre.get("slug"), "title", genre.get("title"), "type", "category"));
        }
        for (int c : State.ints(m.get("collections"))) {
            JsonObject col = collection(st, st.collections.get(c), w, 0, Math.max(limit, 1), null);
            if (limit == 0) col.remove("video");
            collections.add(col);
        }
        String base = st.root + "img/module/" + m.get("id").getAsInt();
        return obj("id", m.get("id"), "slug", m.get("slug"), "title", m.get("title"), "categories", categories, "collections", collections,
                "poster", base + "-poster.png", "images", obj("x2", base + "-x2.png"));
    }

    /** A seed collection's answer: its titles, and under "collections" the collections it holds (for a title collection, related ones). */
    private static JsonObject collection(State st, JsonObject c, Viewer w, int offset, int limit, Req filters) {
        JsonArray children = new JsonArray();
        for (int id : c.has("collections") ? State.ints(c.get("collections")) : List.<Integer>of()) {
            JsonObject child = st.collections.get(id);
            children.add(obj("id", id, "title", child.get("title"), "slug", child.get("slug"), "poster", poster(st, "collection/" + id),
                    "backdrop", st.root + "img/collection/" + id + "-backdrop.png", "type", child.has("type") ? child.get("type").getAsString() : "vod",
                    "count", String.valueOf(child.has("type") ? child.getAsJsonArray("collections").size() : collectionVideos(st, child, w).size()), "ttl", 3600));
        }
        if (c.has("type")) {
            return obj("id", c.get("id"), "slug", c.get("slug"), "title", c.get("title"), "type", "collection", "collections", children,
                    "ttl", 3600, "poster", poster(st, "collection/" + c.get("id").getAsInt()));
        }
        List<JsonObject> list = collectionVideos(st, c, w);
        if (filters != null) list = filtered(list, filters, st);
        JsonObject out = list(st, c.get("slug").getAsString(), c.get("title").getAsString(), list, offset, limit, w);
        out.add("id", c.get("id"));
        out.add("poster", poster(st, "collection/" + c.get("id").getAsInt()));
        if (c.has("collections")) out.add("collections", children);
        return out;
    }

    private static JsonObject list(State st, String slug, String title, List<JsonObject> list, int offset, int limit, Viewer w) {
        return obj("id", 0, "slug", slug, "title", title, "type", "vod", "video", page(st, list, offset, limit, w), "ttl", 3600);
    }

    private static JsonObject poster(State st, String base) {
        return obj("horizontal", image(st, base + "-h"), "vertical", image(st, base + "-v"), "src", image(st, base), "show_title", true);
    }

    /** Image sizes; the file names avoid big.png, small.png and original.png, which the app takes for stubs. */
    private static JsonObject image(State st, String base) {
        String b = st.root + "img/" + base;
        return obj("big", b + "-big.png", "fullscreen", b + "-full.png", "original", b + "-orig.png", "small", b + "-sm.png", "wide", b + "-wide.png");
    }

    private static JsonObject page(State st, List<JsonObject> list, int offset, int limit, Viewer w) {
        JsonArray items = new JsonArray();
        list.stream().skip(Math.max(0, offset)).limit(Math.max(0, limit)).forEach(v -> items.add(videoJson(st, v, w, false)));
        return obj("limit", limit, "list", items, "total", list.size());
    }

    static String countries(State st, JsonObject v) {
        List<String> names = new ArrayList<>();
        for (String code : strings(v.get("countries"))) {
            for (JsonElement c : st.vod.getAsJsonArray("countries")) {
                if (c.getAsJsonObject().get("code").getAsString().equals(code)) names.add(c.getAsJsonObject().get("title").getAsString());
            }
        }
        return String.join(", ", names);
    }

    /** models.vod.Video; full adds people, recommendations and seasons. */
    private static JsonObject videoJson(State st, JsonObject v, Viewer w, boolean full) {
        User u = w.user();
        long id = v.get("id").getAsLong();
        boolean access = st.videoAccess(u, v), bought = st.purchase(u, id) != null, tvodOnly = State.ints(v.get("plans")).isEmpty();
        List<String> genres = new ArrayList<>();
        for (int g : State.ints(v.get("genres"))) genres.add(st.genres.get(g).get("title").getAsString());
        long duration = v.get("minutes").getAsLong() * 60;
        long[] progress = u == null ? null : u.progress.get(id);
        String delivery = State.ints(v.get("plans")).contains(0) ? "free" : tvodOnly ? "tvod" : "svod";
        JsonObject out = obj("id", id, "title", v.get("title"), "original", v.get("original"), "image", image(st, "vod/" + id),
                "poster", st.root + "img/vod/" + id + "-poster.png", "slug", v.get("title").getAsString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"),
                "category", genres.get(0), "genre", String.join(", ", genres), "country", countries(st, v), "year", v.get("year").getAsString(),
                "age", v.get("age").getAsInt() + "+", "adult", v.has("adult") && v.get("adult").getAsBoolean(), "serial", v.has("seasons"),
                "delivery", delivery, "is_buy", bought, "show_badge", v.has("tvod") && !bought, "duration", duration,
                "audio", strings(v.get("audios")).get(0), "audios", v.get("audios"), "vote", u == null ? 0 : u.votes.getOrDefault(id, 0),
                "like", v.get("likes").getAsLong(), "dislike", (long) dislikes(st, id), "imdb_rating", v.get("imdb"), "kinopoisk_rating", v.get("kp"),
                "quality", v.get("quality"), "story", v.get("story"), "subtitle", String.join(",", strings(v.get("subtitles"))), "vod", delivery,
                "available", access, "favorite", u != null && u.favVideos.containsKey(id), "trailer", true, "source", "lormelor",
                "copyright", obj("title", "Lormelor", "logo", null),
                "screenshots", List.of(st.root + "img/vod/" + id + "-shot1.png", st.root + "img/vod/" + id + "-shot2.png"),
                "badges", v.has("tvod") && !bought ? obj("delivery", obj("text", "Rent", "prefix", "from", "suffix", "UAH", "show", true)) : null,
                "watched", progress == null ? null : progress[0], "continue", progress != null && progress[0] > duration * 0.05 && progress[0] < duration * 0.9,
                "show_icon", !access);
        if (v.has("tvod") && !bought) out.add("purchase", purchase(st, v));
        if (!full) return out;
        JsonArray people = new JsonArray(), recommended = new JsonArray(), seasons = new JsonArray();
        for (int p : State.ints(v.get("people"))) people.add(person(st, st.people.get(p)));
        select(st, w, o -> o != v && State.ints(o.get("genres")).stream().anyMatch(State.ints(v.get("genres"))::contains)).stream()
                .sorted(order(st, "view")).limit(6).forEach(o -> recommended.add(videoJson(st, o, w, false)));
        if (v.has("seasons")) for (JsonElement s : v.getAsJsonArray("seasons")) seasons.add(season(st, s.getAsJsonObject(), w));
        out.add("people", people);
        out.add("recommended", recommended);
        if (v.has("seasons")) out.add("episodes", seasons);
        return out;
    }

    private static int dislikes(State st, long id) {
        int n = 0;
        for (User u : st.users.values()) if (u.votes.getOrDefault(id, 0) < 0) n++;
        return n;
    }

    /** VodPurchase: the title's rent and buy prices, by card and through Google Play. */
    private static JsonObject purchase(State st, JsonObject v) {
        JsonArray card = new JsonArray(), google = new JsonArray();
        for (int priceId : State.ints(v.get("tvod"))) {
            JsonObject p = st.tvodPrice(priceId).deepCopy();
            p.remove("price_id");
            p.add("order", obj("movie_id", v.get("id").getAsLong(), "price_id", priceId));
            p.addProperty("can_buy", true);
            google.add(p.deepCopy());
            p.remove("google_id");
            card.add(p);
        }
        return obj("card", obj("title", "Card", "prices", card), "google_play", obj("title", "Google Play", "prices", google));
    }

    private static JsonObject person(State st, JsonObject p) {
        String base = st.root + "img/person/" + p.get("id").getAsInt();
        return obj("id", p.get("id").getAsLong(), "name", p.get("name"), "original", p.get("original"),
                "photo", obj("big", base + "-big.png", "original", base + "-orig.png", "small", base + "-sm.png"),
                "slug", p.get("name").getAsString().toLowerCase(Locale.ROOT).replace(' ', '-'), "type", p.get("type"), "story", p.get("story"),
                "filmography", new JsonArray());
    }

    private static JsonObject season(State st, JsonObject s, Viewer w) {
        long sid = s.get("id").getAsLong();
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, JsonObject> e : new TreeMap<>(st.episodes).entrySet()) {
            if (e.getValue().get("season").getAsLong() != sid) continue;
            long duration = st.videos.get(e.getValue().get("series").getAsLong()).get("minutes").getAsLong() * 60;
            long[] progress = w.user() == null ? null : w.user().progress.get(e.getKey());
            list.add(obj("id", e.getKey(), "title", e.getValue().get("title"), "image", image(st, "vod/ep/" + e.getKey()), "duration", duration,
                    "watched", progress == null ? null : progress[0], "continue", progress != null && progress[0] > duration * 0.05 && progress[0] < duration * 0.9));
        }
        return obj("id", sid, "title", s.get("title"), "video", obj("list", list, "total", list.size()));
    }

    /** An archived programme as a catch-up Video. */
    private static JsonObject catchupVideo(State st, JsonObject p, Viewer w) {
        JsonObject ch = st.channels.get(p.get("channel_id").getAsInt());
        long start = p.get("start_ms").getAsLong(), stop = p.get("stop_ms").getAsLong();
        boolean archived = p.get("has_archive").getAsBoolean() && stop <= st.now();
        String img = p.get("image").getAsString();
        return obj("id", p.get("id").getAsLong(), "channel", ch.get("id").getAsInt(), "utc", start / 1000, "title", p.get("title"),
                "image", obj("big", img, "fullscreen", img, "original", img, "small", img, "wide", img), "poster", img,
                "slug", "catchup-" + p.get("id").getAsLong(), "genre", ch.get("name"), "year", date(start).substring(0, 4), "age", "0+",
                "adult", ch.has("adult"), "serial", false, "delivery", "catchup", "duration", (stop - start) / 1000, "imdb_rating", "",
                "kinopoisk_rating", "", "story", p.get("description"), "vod", "catchup", "source", "catchup",
                "available", archived && st.channelAccess(w.user(), ch.get("id").getAsInt(), List.of()), "copyright", obj("title", ch.get("name")));
    }

    /** Stream: a trailer plays for anyone; the film needs a user with access and devices within the limit. */
    private static JsonObject stream(Req r, boolean trailer) {
        long id = r.pl("id");
        JsonObject ep = r.st.episodes.get(id);
        JsonObject v = r.st.videos.get(ep != null ? ep.get("series").getAsLong() : id);
        Viewer w = Viewer.of(r);
        if (v == null || !visible(v, w)) throw new Fail(404, "Video not found");
        if (!trailer) {
            User u = r.user();
            if (!r.st.videoAccess(u, v)) throw new Fail(403, "Subscribe or rent the title to watch it.");
            if (u.devices.size() > r.st.deviceLimit) throw new Fail(432, "Too many devices. Sign one out to keep watching.");
        }
        String base = r.backend.url() + "media/" + (trailer ? "trailer/" : "vod/") + id + "/";
        JsonArray bitrates = new JsonArray(), audios = new JsonArray(), subtitles = new JsonArray();
        for (int h : new int[]{1080, 720}) bitrates.add(obj("bitrate", h, "stream", base + h + ".m3u8"));
        Map<String, JsonElement> names = r.st.vod.getAsJsonObject("languages").asMap();
        List<String> langs = strings(v.get("audios"));
        String active = langs.contains(r.q("lang")) ? r.q("lang") : langs.get(0);
        for (String l : langs) {
            audios.add(obj("lang_code", l, "name_original", names.get(l), "name_display", names.get(l), "require_subtitles", false, "is_active", l.equals(active)));
        }
        for (String l : strings(v.get("subtitles"))) subtitles.add(obj("lang_code", l, "name_display", names.get(l), "src", base + "sub_" + l + ".vtt"));
        return obj("id", id, "stream", base + "master.m3u8", "bitrates", bitrates, "audios", audios, "subtitles", subtitles);
    }

    /** FilterAvailable: the genres, countries, years and languages the titles have. */
    private static JsonObject available(State st, List<JsonObject> list) {
        Set<Integer> genres = new TreeSet<>(), years = new TreeSet<>(Comparator.reverseOrder());
        Set<String> countries = new TreeSet<>(), audios = new TreeSet<>(), subtitles = new TreeSet<>();
        boolean adult = false;
        for (JsonObject v : list) {
            genres.addAll(State.ints(v.get("genres")));
            years.add(v.get("year").getAsInt());
            countries.addAll(strings(v.get("countries")));
            audios.addAll(strings(v.get("audios")));
            subtitles.addAll(strings(v.get("subtitles")));
            adult |= v.has("adult");
        }
        JsonObject languages = st.vod.getAsJsonObject("languages");
        JsonArray g = new JsonArray(), c = new JsonArray(), a = new JsonArray(), s = new JsonArray(), sort = new JsonArray();
        for (int id : genres) g.add(obj("key", String.valueOf(id), "title", st.genres.get(id).get("title")));
        for (JsonElement e : st.vod.getAsJsonArray("countries")) {
            JsonObject country = e.getAsJsonObject();
            if (countries.contains(country.get("code").getAsString())) c.add(obj("key", country.get("code"), "title", country.get("title")));
        }
        for (String l : audios) a.add(obj("key", l, "title", languages.get(l)));
        for (String l : subtitles) s.add(obj("key", l, "title", languages.get(l)));
        String[] titles = {"Newest", "Year", "Likes", "Views", "Title", "IMDb", "Kinopoisk"};
        for (int i = 0; i < SORTS.length; i++) sort.add(obj("key", SORTS[i], "title", titles[i]));
        JsonArray order = new JsonArray();
        order.add(obj("key", "desc", "title", "Descending"));
        order.add(obj("key", "asc", "title", "Ascending"));
        return obj("genre", g, "country", c, "year", years, "audio", a, "subtitle", s,
                "typhlo", obj("available", false, "title", "Audio description"), "sign", obj("available", false, "title", "Sign language"),
                "adult", obj("available", adult, "title", "18+"), "sorting", obj("sort", sort, "order", order));
    }
}
