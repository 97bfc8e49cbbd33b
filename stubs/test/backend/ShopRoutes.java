// Stands in for the service's backend: plans, orders, payments and pay pages, promo codes, bonuses, offers, referrals.
package backend;

import static backend.Backend.date;
import static backend.Backend.esc;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.State.DAY;
import static backend.State.MINUTE;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import backend.Backend.Fail;
import backend.Backend.Reply;
import backend.Backend.Req;
import backend.State.Card;
import backend.State.Order;
import backend.State.Otp;
import backend.State.User;

/**
 * Nothing is paid when an order is created: a saved card, the iPay SMS code (or its 3-D Secure
 * page), the web pay page, a verified Google Play purchase or the user's bonuses pay it.
 */
final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(Backend b) {
        // ---------- plans
        b.on("GET", "api", "plans", r -> ok(plans(r.st, r.userOrNull(), false), r.st.now() + MINUTE * 60));
        b.on("GET", "api", "bonus/plans", r -> ok(plans(r.st, r.userOrNull(), true)));

        // ---------- orders for plans and titles
        b.on("PUT", "api", "order/price/{price_id}", r -> orderId(planOrder(r, r.user(), null, null)));
        b.on("PUT", "api", "order/price/{price_id}/card/{card_alias}", r -> {
            User u = r.user();
            return orderId(planOrder(r, u, card(u.cards, r.p("card_alias")).alias, null));
        });
        b.on("PUT", "api", "order/subscription/{subscription_id}/{price_id}/card/{card_alias}", r -> {
            User u = r.user();
            State.Sub sub = null;
            for (State.Sub s : u.subs) if (s.id == r.pi("subscription_id")) sub = s;
            if (sub == null) throw new Fail(404, "Subscription not found");
            return orderId(planOrder(r, u, card(u.cards, r.p("card_alias")).alias, sub.id));
        });
        b.on("PUT", "api", "order/{order_id}/card/{card_alias}", r -> {
            User u = r.user();
            Order o = r.st.order(u, r.pi("order_id"));
            payByCard(r, u, o, r.p("card_alias"));
            return orderId(o);
        });
        b.on("GET", "api", "order/{order_id}", r -> {
            Order o = r.st.orders.get(r.pi("order_id"));
            if (o == null || o.userId != r.user().id) throw new Fail(404, "Order not found");
            return ok(obj("id", o.id, "kind", o.kind, "status", o.status, "paid", o.status.equals("paid"), "amount", money(o.amount),
                    "bonus", o.bonusPart, "plan_id", o.planId, "price_id", o.priceId));
        });
        b.on("POST", "api", "order/{order_id}/email", r -> {
            User u = r.user();
            Order o = r.st.orders.get(r.pi("order_id"));
            if (o == null || o.userId != u.id) throw new Fail(404, "Order not found");
            r.st.send("mail " + email(r.field("email")) + ": order " + o.id + ", " + money(o.amount) + " UAH, " + o.status);
            return new JsonObject();
        });
        b.on("GET", "api", "order/cost/{subscription_id}/{price_id}", r -> {
            User u = r.user();
            return obj("data", obj("cost", money(r.st.cost(u, price(r.st, r.pi("price_id")), sub(u, r.pi("subscription_id")).id))));
        });
        b.on("GET", "api", "user/subscriptions/{subscription_id}/plans", r -> {
            User u = r.user();
            State.Sub sub = sub(u, r.pi("subscription_id"));
            JsonArray list = new JsonArray();
            for (JsonElement e : plans(r.st, u, false)) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("is_main").getAsBoolean() && p.get("can_buy").getAsBoolean() && p.get("id").getAsInt() != sub.planId) list.add(p);
            }
            return ok(list);
        });
        b.on("DELETE", "api", "user/subscriptions/{subscription_id}", r -> {
            for (State.Sub s : r.user().subs) {
                if (s.id == r.pi("subscription_id")) {
                    s.recurrent = false;
                    return new JsonObject();
                }
            }
            throw new Fail(404, "Subscription not found");
        });
        b.on("PUT", "api", "order/tvod/{movie_id}/{price_id}", r -> {
            User u = r.user();
            JsonObject v = r.st.videos.get(r.pl("movie_id"));
            if (v == null || !State.ints(v.get("tvod")).contains(r.pi("price_id"))) throw new Fail(404, "The title has no such price");
            if (r.st.purchase(u, r.pl("movie_id")) != null) throw new Fail(409, "The title is already yours");
            return orderId(tvodOrder(r.st, u, v, r.pi("price_id")));
        });

        // ---------- saved cards (Portmone)
        b.on("GET", "api", "payment/portmone/cards", r -> ok(cards(r.st, r.user().cards, "alias")));
        b.on("POST", "api", "payment/portmone/cards", r -> {
            User u = r.user();
            String token = r.st.randomToken();
            r.st.pageTokens.put(token, u.id);
            return ok(obj("url", r.backend.apiUrl() + "pay/card/" + token));
        });
        b.on("DELETE", "api", "payment/portmone/cards/{card_alias}", r -> {
            User u = r.user();
            u.cards.remove(card(u.cards, r.p("card_alias")));
            return new JsonObject();
        });

        // ---------- iPay: the payment is confirmed by an SMS code (or a 3-D Secure page)
        b.on("GET", "api", "payment/ipay/check", r -> {
            User u = r.user();
            if (u.ipay == null) return ok(obj("status", "notexists", "response", r.backend.apiUrl() + "pay/ipay/join"));
            return ok(obj("status", "exists", "response", cards(r.st, u.ipay, "card_alias")));
        });
        b.on("POST", "api", "payment/ipay/pay", r -> {
            User u = r.user();
            // ApiClient.getIpayPay(cardId, amount) is called with (order id, card alias).
            String orderId = r.field("order_id") != null ? r.field("order_id") : r.field("card_id");
            String alias = r.field("card_alias") != null ? r.field("card_alias") : r.field("amount");
            Order o = r.st.order(u, parseId(orderId));
            if (u.ipay == null) throw new Fail(404, "No iPay account");
            Card c = card(u.ipay, alias);
            if (State.cardExpired(c, r.st.now())) throw new Fail(422, "The card has expired.", "card");
            Otp otp = new Otp(r.st.randomToken(), r.st.randomDigits(6), o.id, r.st.now() + 5 * MINUTE);
            r.st.otps.put(otp.token, otp);
            if (c.threeDs) return ok(obj("status", "3", "message", "Confirm the payment with your bank", "url", r.backend.apiUrl() + "pay/3ds/" + otp.token));
            r.st.setLastOtp(otp.code);
            r.st.send("sms " + u.phone + ": iPay code " + otp.code + " for " + money(o.amount) + " UAH");
            return ok(obj("status", "1", "message", "Enter the code from the SMS", "token", otp.token));
        });
        b.on("POST", "api", "payment/ipay/otp", r -> {
            User u = r.user();
            JsonObject body;
            try {
                body = JsonParser.parseString(new String(Base64.getDecoder().decode(r.string()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "The body must be Base64 of a JSON object");
            }
            Otp otp = r.st.otps.get(body.has("token") ? body.get("token").getAsString() : "");
            if (otp == null || otp.expires < r.st.now() || r.st.orders.get(otp.orderId).userId != u.id) {
                return ok(obj("error", obj("message", "The code has expired. Start the payment again.")));
            }
            if (!otp.code.equals(body.has("value") ? body.get("value").getAsString() : "")) {
                if (++otp.attempts >= 3) r.st.otps.remove(otp.token);
                return ok(obj("status", "4", "message", "The code is wrong."));
            }
            r.st.otps.remove(otp.token);
            r.st.pay(r.st.order(u, otp.orderId), "ipay");
            return ok(obj("status", "5", "message", "Paid"));
        });

        // ---------- Google Play purchases, checked against what the Play servers know
        b.on("POST", "api", "payment/android/validate", r -> validatePlay(r, false));
        b.on("POST", "api", "payment/android/tvod/validate", r -> validatePlay(r, true));

        // ---------- pay pages, opened in a browser or from a QR code
        b.on("GET", "api", "pay/order/{id}", r -> orderPage(r, false));
        b.on("POST", "api", "pay/order/{id}", r -> orderPage(r, true));
        b.on("GET", "api", "pay/bonus/{id}", r -> orderPage(r, false));
        b.on("POST", "api", "pay/bonus/{id}", r -> orderPage(r, true));
        b.on("GET", "api", "pay/tvod/{type}/{id}", r -> tvodPage(r, false));
        b.on("POST", "api", "pay/tvod/{type}/{id}", r -> tvodPage(r, true));
        b.on("GET", "api", "pay/card/{token}", r -> cardPage(r, false));
        b.on("POST", "api", "pay/card/{token}", r -> cardPage(r, true));
        // In real 3-D Secure, the card issuer's page authenticates the cardholder. Here a single
        // button on a local page, with no authentication step, completes the payment.
        b.on("GET", "api", "pay/3ds/{token}", r -> Reply.html("Confirm the payment", "<form method=\"post\"><button>Confirm</button></form>"));
        b.on("POST", "api", "pay/3ds/{token}", r -> {
            Otp otp = r.st.otps.remove(r.p("token"));
            if (otp == null || otp.expires < r.st.now()) return Reply.html("The link has expired", "");
            r.st.pay(r.st.orders.get(otp.orderId), "ipay");
            return Reply.html("Paid", "<p>You can go back to the TV.</p>");
        });
        b.on("GET", "api", "pay/ipay/join", r -> Reply.html("iPay", "<p>Open an iPay account in the iPay app, then add a card there.</p>"));

        // ---------- promo codes
        b.on("POST", "api", "user/promocode", r -> {
            User u = r.user();
            String code = r.field("code") == null ? "" : r.field("code").trim().toUpperCase(Locale.ROOT);
            List<Long> failures = r.st.codeFailures.computeIfAbsent("user" + u.id, k -> new ArrayList<>());
            failures.removeIf(t -> t < r.st.now() - 10 * MINUTE);
            if (failures.size() >= 5) throw new Fail(429, "Too many attempts. Try again in a few minutes.");
            JsonObject promo = null;
            for (JsonElement e : r.st.shop.getAsJsonArray("promo_codes")) if (e.getAsJsonObject().get("code").getAsString().equals(code)) promo = e.getAsJsonObject();
            if (promo == null) {
                failures.add(r.st.now());
                throw new Fail(404, "The promo code is not found.");
            }
            if (u.usedCodes.contains(code)) throw new Fail(409, "You have already applied this promo code.");
            if (promo.has("expired") || r.st.codeUses.getOrDefault(code, 0) >= promo.get("limit").getAsInt()) throw new Fail(403, "The promo code has been used up.");
            r.st.codeUses.merge(code, 1, Integer::sum);
            u.usedCodes.add(code);
            if (promo.has("plan_id")) r.st.grant(u, promo.get("plan_id").getAsInt(), 0, promo.get("days").getAsInt(), null, false);
            if (promo.has("bonus")) r.st.ledger(u, promo.get("bonus").getAsInt(), "Promo code " + code);
            return obj("message", promo.get("message").getAsString());
        });

        // ---------- bonuses: report, plans and offers bought with bonuses (and a card for the rest)
        b.on("GET", "api", "user/bonus/report", r -> ok(report(r.st, r.user())));
        b.on("GET", "api", "user/bonus/report/pdf", r -> new Reply(200, "application/pdf", pdf(report(r.st, r.user()))));
        b.on("POST", "api", "payment/bonus/order/{price_id}", r -> {
            User u = r.user();
            JsonObject price = price(r.st, r.pi("price_id"));
            if (r.st.plans.get(price.get("plan_id").getAsInt()).get("bonus_splash").isJsonNull()) throw new Fail(404, "The plan is not sold for bonuses");
            String alias = r.field("card");
            Order o = bonusOrder(r.st, u, "bonus_plan", r.st.cost(u, price, null), alias == null ? null : card(u.cards, alias).alias);
            o.planId = price.get("plan_id").getAsInt();
            o.priceId = price.get("id").getAsInt();
            return orderId(o);
        });
        b.on("PUT", "api", "payment/bonus/order/{order}", r -> {
            Order o = bonusOnly(r, "bonus_plan");
            r.st.pay(o, "bonus");
            return new JsonObject();
        });
        b.on("PUT", "api", "payment/bonus/order/{order}/card", r -> {
            User u = r.user();
            Order o = r.st.order(u, r.pi("order"));
            payByCard(r, u, o, o.card != null ? o.card : firstValidCard(r.st, u));
            return new JsonObject();
        });
        b.on("POST", "api", "payment/bonus/offer/{offer}", r -> {
            User u = r.user();
            JsonObject offer = offer(r.st, r.pi("offer"));
            Order o = bonusOrder(r.st, u, "offer", offer.get("price").getAsInt(), null);
            o.offerId = r.pi("offer");
            return orderId(o);
        });
        b.on("PUT", "api", "payment/bonus/offer/{order}", r -> {
            Order o = bonusOnly(r, "offer");
            r.st.pay(o, "bonus");
            return ok(offerCode(r.st, lastCode(r.user())));
        });
        b.on("PUT", "api", "payment/bonus/offer/{order}/card/{card_alias}", r -> {
            User u = r.user();
            Order o = r.st.order(u, r.pi("order"));
            if (!o.kind.equals("offer")) throw new Fail(404, "Order not found");
            payByCard(r, u, o, r.p("card_alias"));
            return obj("order_id", lastCode(u).id);
        });
        b.on("GET", "api", "user/offers/orders", r -> {
            JsonArray list = new JsonArray();
            for (State.OfferCode c : r.user().offerCodes) {
                JsonObject offer = offer(r.st, c.offerId);
                list.add(obj("id", c.id, "title", offer.get("title"), "image", offer.get("image"), "code", c.code,
                        "text_after_buy", offer.get("text_after_buy"), "condition", offer.get("condition")));
            }
            return ok(list);
        });
        b.on("GET", "api", "user/offers/orders/{user_offer_order}", r -> ok(offerCode(r.st, offerCode(r.user(), r.pi("user_offer_order")))));
        b.on("POST", "api", "user/offers/orders/{user_offer_order}/email", r -> {
            State.OfferCode c = offerCode(r.user(), r.pi("user_offer_order"));
            r.st.send("mail " + email(r.field("email")) + ": your code " + c.code);
            return new JsonObject();
        });

        // ---------- offers, promotions, bonus actions
        b.on("GET", "api", "offers", r -> ok(publicOffers(r.st)));
        b.on("GET", "api", "offers/{id}", r -> {
            JsonObject o = offer(r.st, r.pi("id")).deepCopy();
            o.remove("text_after_buy");
            return ok(o);
        });
        b.on("GET", "api", "promotions", r -> ok(r.st.shop.get("promotions")));
        b.on("GET", "api", "promotions/{id}", r -> {
            for (JsonElement e : r.st.shop.getAsJsonArray("promotions")) if (e.getAsJsonObject().get("id").getAsInt() == r.pi("id")) return ok(e);
            throw new Fail(404, "Promotion not found");
        });
        b.on("GET", "api", "bonus-actions", r -> ok(r.st.shop.get("bonus_actions")));

        // ---------- referrals: a friend binds the user's code, both get what the programme gives
        b.on("GET", "api", "user/referrer/programs", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : r.st.shop.getAsJsonArray("referrer_programs")) {
                JsonObject p = e.getAsJsonObject();
                list.add(obj("id", p.get("id"), "name", p.get("name"), "title", p.get("title"), "condition", p.get("condition"),
                        "end_time", date(r.st.started + p.get("end_days").getAsLong() * DAY), "friends_count", p.get("friends_count"),
                        "referrer_plan", r.st.plans.get(p.get("referrer_plan_id").getAsInt()).get("name"),
                        "referrer_plan_days_count", p.get("referrer_plan_days_count"),
                        "referral_plan", r.st.plans.get(p.get("referral_plan_id").getAsInt()).get("name"),
                        "referral_plan_days_count", p.get("referral_plan_days_count")));
            }
            return ok(list);
        });
        b.on("GET", "api", "user/referrer/programs/{program_id}/referrals", r -> {
            User u = r.user();
            program(r.st, r.pi("program_id"));
            JsonArray ids = new JsonArray();
            for (User f : r.st.users.values()) if (Integer.valueOf(u.id).equals(f.referredBy)) ids.add((long) f.id);
            return ok(ids);
        });
        b.on("GET", "api", "user/referrals", r -> {
            JsonArray list = new JsonArray();
            for (State.Entry e : r.user().ledger) {
                if (e.referral() != null) list.add(obj("refferal_id", e.referral(), "refferer_amount", e.amount(), "text", e.body(), "created_at", date(e.at())));
            }
            return ok(list);
        });
        b.on("GET", "api", "user/referrer/code", r -> ok(refCode(r.st, r.user())));
        b.on("POST", "api", "user/referrers/{code}/bind", r -> {
            User u = r.user();
            User referrer = r.st.users.values().stream().filter(o -> r.p("code").equalsIgnoreCase(o.refCode)).findFirst()
                    .orElseThrow(() -> new Fail(404, "The code is not found."));
            if (referrer == u) throw new Fail(403, "This is your own code.");
            if (u.referredBy != null) throw new Fail(409, "You have already joined with a friend's code.");
            JsonObject p = program(r.st, 1);
            if (r.st.now() > r.st.started + p.get("end_days").getAsLong() * DAY) throw new Fail(403, "The programme has ended.");
            u.referredBy = referrer.id;
            r.st.grant(u, p.get("referral_plan_id").getAsInt(), 0, p.get("referral_plan_days_count").getAsInt(), null, false);
            r.st.ledger(referrer, p.get("referrer_amount").getAsInt(), "A friend joined with your code", u.id);
            long friends = r.st.users.values().stream().filter(f -> Integer.valueOf(referrer.id).equals(f.referredBy)).count();
            if (friends == p.get("friends_count").getAsInt()) {
                r.st.grant(referrer, p.get("referrer_plan_id").getAsInt(), 0, p.get("referrer_plan_days_count").getAsInt(), null, false);
            }
            String plan = r.st.plans.get(p.get("referral_plan_id").getAsInt()).get("name").getAsString();
            return ok(plan + " plan for " + p.get("referral_plan_days_count").getAsInt() + " days is on.");
        });
    }

    // ---------- plans and prices

    /** The plans as the app reads them (plans.Plan); can_buy is off while the user's plan renews by itself. */
    private static JsonArray plans(State st, User u, boolean bonusOnly) {
        JsonArray list = new JsonArray();
        for (JsonObject plan : st.plans.values()) {
            if (bonusOnly && plan.get("bonus_splash").isJsonNull()) continue;
            JsonObject p = plan.deepCopy();
            p.remove("vod");
            for (State.Sub s : st.activeSubs(u)) if (s.planId == p.get("id").getAsInt() && s.recurrent) p.addProperty("can_buy", false);
            list.add(p);
        }
        return list;
    }

    private static State.Sub sub(User u, int id) {
        for (State.Sub s : u.subs) if (s.id == id) return s;
        throw new Fail(404, "Subscription not found");
    }

    private static JsonObject price(State st, int id) {
        JsonObject price = st.prices.get(id);
        if (price == null) throw new Fail(404, "Price not found");
        return price;
    }

    private static Order planOrder(Req r, User u, String card, Integer subId) {
        JsonObject price = price(r.st, r.pi("price_id"));
        JsonObject plan = r.st.plans.get(price.get("plan_id").getAsInt());
        if (!plan.get("can_buy").getAsBoolean()) throw new Fail(409, "The plan cannot be bought");
        Order o = new Order(r.st.nextId(), u.id, "plan");
        o.planId = plan.get("id").getAsInt();
        o.priceId = price.get("id").getAsInt();
        o.amount = r.st.cost(u, price, subId);
        o.card = card;
        o.subId = subId;
        r.st.orders.put(o.id, o);
        return o;
    }

    static Order tvodOrder(State st, User u, JsonObject v, int priceId) {
        JsonObject price = st.tvodPrice(priceId);
        Order o = new Order(st.nextId(), u.id, "tvod");
        o.videoId = v.get("id").getAsLong();
        o.priceId = priceId;
        o.amount = Double.parseDouble(price.get(price.get("special").isJsonNull() ? "price" : "special").getAsString());
        st.orders.put(o.id, o);
        return o;
    }

    /** A bonus order: bonuses cover what they can of the cost, the rest is money. */
    private static Order bonusOrder(State st, User u, String kind, double cost, String card) {
        Order o = new Order(st.nextId(), u.id, kind);
        o.bonusPart = (int) Math.min(u.bonus, Math.floor(cost));
        o.amount = Math.round((cost - o.bonusPart) * 100) / 100.0;
        o.card = card;
        st.orders.put(o.id, o);
        return o;
    }

    private static Order bonusOnly(Req r, String kind) {
        Order o = r.st.order(r.user(), r.pi("order"));
        if (!o.kind.equals(kind)) throw new Fail(404, "Order not found");
        if (o.amount > 0) throw new Fail(402, "Not enough bonuses; pay the rest by card.");
        return o;
    }

    private static JsonObject orderId(Order o) {
        return obj("order_id", o.id);
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static int parseId(String v) {
        try {
            return Integer.parseInt(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(422, "The order id is missing.", "order_id");
        }
    }

    private static String email(String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "The e-mail is not valid.", "email");
        return email;
    }

    // ---------- cards

    private static Card card(List<Card> cards, String alias) {
        for (Card c : cards) if (c.alias.equals(alias)) return c;
        throw new Fail(404, "Card not found");
    }

    private static JsonArray cards(State st, List<Card> cards, String aliasKey) {
        JsonArray list = new JsonArray();
        for (Card c : cards) {
            list.add(obj(aliasKey, c.alias, "mask", c.mask, "exp", c.exp, "is_expired", State.cardExpired(c, st.now()) ? 1 : 0, "is_corporate", c.corporate));
        }
        return list;
    }

    private static String firstValidCard(State st, User u) {
        for (Card c : u.cards) if (!State.cardExpired(c, st.now())) return c.alias;
        throw new Fail(422, "Add a card first.", "card");
    }

    private static void payByCard(Req r, User u, Order o, String alias) {
        Card c = card(u.cards, alias);
        if (State.cardExpired(c, r.st.now())) throw new Fail(422, "The card has expired.", "card");
        o.card = c.alias;
        r.st.pay(o, "card");
    }

    // ---------- Google Play

    /** Body: Base64 of {"signed_data": Purchase.originalJson, "order_id"}; the token must be one Play knows, for the order's product. */
    private static Object validatePlay(Req r, boolean tvod) {
        User u = r.user();
        JsonObject body, purchase;
        try {
            body = JsonParser.parseString(new String(Base64.getDecoder().decode(r.string()), StandardCharsets.UTF_8)).getAsJsonObject();
            purchase = JsonParser.parseString(body.get("signed_data").getAsString()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "The receipt is not readable");
        }
        Order o = r.st.order(u, body.get("order_id").getAsInt());
        if (o.kind.equals("tvod") != tvod) throw new Fail(422, "The receipt is for another kind of order");
        String product = tvod ? r.st.tvodPrice(o.priceId).get("google_id").getAsString()
                : r.st.prices.get(o.priceId).has("pg_price_id") && !r.st.prices.get(o.priceId).get("pg_price_id").isJsonNull()
                ? r.st.prices.get(o.priceId).get("pg_price_id").getAsString() : "";
        String token = purchase.has("purchaseToken") ? purchase.get("purchaseToken").getAsString() : "";
        // Real verification asks Google Play's servers about the purchase token. This stub never
        // contacts Play: it only looks the token up in the local playPurchases map and compares
        // the product ids, and it does not check the signature that Play issues with the purchase
        // JSON.
        if (!product.equals(r.st.playPurchases.get(token)) || !product.equals(purchase.has("productId") ? purchase.get("productId").getAsString() : null)) {
            throw new Fail(422, "Google Play does not confirm this purchase.");
        }
        r.st.playPurchases.remove(token);
        r.st.pay(o, "google_play");
        return new JsonObject();
    }

    // ---------- pages

    private static final String CARD_FORM = "<form method=\"post\">%s<p><input name=\"card\" placeholder=\"Card number\"> "
            + "<input name=\"exp\" placeholder=\"MM/YY\"> <input name=\"cvv\" placeholder=\"CVV\"></p>"
            + "<p><label><input type=\"checkbox\" name=\"save\" value=\"1\"> Save the card</label></p><button>Pay</button></form>";

    /** A card typed into a page: a Luhn-valid number, an expiry not passed and three CVV digits. */
    private static String typedCard(Req r, Map<String, String> form, User u) {
        String number = form.getOrDefault("card", "").replaceAll("\\s", "");
        String exp = form.getOrDefault("exp", "");
        if (!number.matches("\\d{13,19}") || !luhn(number)) return "The card number is not valid.";
        if (!exp.matches("(0[1-9]|1[0-2])/\\d{2}") || State.cardExpired(new Card("", "", exp, 0), r.st.now())) return "The card has expired.";
        if (!form.getOrDefault("cvv", "").matches("\\d{3}")) return "The CVV must have three digits.";
        if ("1".equals(form.get("save"))) {
            u.cards.add(new Card("card-" + r.st.nextId(), number.substring(0, 6) + "******" + number.substring(number.length() - 4), exp, 0));
        }
        return null;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static Reply orderPage(Req r, boolean submit) {
        Order o = r.st.orders.get(r.pi("id"));
        if (o == null) throw new Fail(404, "Order not found");
        String what = switch (o.kind) {
            case "tvod" -> "Title: " + r.st.videos.get(o.videoId).get("title").getAsString();
            case "offer" -> "Offer: " + offer(r.st, o.offerId).get("title").getAsString();
            default -> "Plan: " + r.st.plans.get(o.planId).get("name").getAsString();
        };
        String info = "<p>" + esc(what) + "</p><p>To pay: " + money(o.amount) + " UAH" + (o.bonusPart > 0 ? " and " + o.bonusPart + " bonuses" : "") + "</p>";
        if (!o.status.equals("pending")) return Reply.html("Order " + o.id + " is paid", info);
        if (!submit) return Reply.html("Order " + o.id, String.format(CARD_FORM, info));
        String error = typedCard(r, r.form(), r.st.users.get(o.userId));
        if (error != null) return Reply.html("Order " + o.id, String.format(CARD_FORM, info + "<p class=\"error\">" + esc(error) + "</p>"));
        r.st.pay(o, "web");
        return Reply.html("Order " + o.id + " is paid", info + "<p>You can go back to the TV.</p>");
    }

    /** The title's buy page for a TV: the device's signed-in user buys the chosen price. */
    private static Reply tvodPage(Req r, boolean submit) {
        JsonObject v = r.st.videos.get(r.pl("id"));
        if (v == null) throw new Fail(404, "Title not found");
        User u = null;
        for (State.Session s : r.st.sessions.values()) {
            if (!s.revoked && s.device.equals(r.q("device")) && s.expires > r.st.now()) u = r.st.users.get(s.userId);
        }
        if (u == null) return Reply.html("Sign in on the TV first", "");
        StringBuilder radios = new StringBuilder("<p>" + esc(v.get("title").getAsString()) + "</p>");
        for (int id : State.ints(v.get("tvod"))) {
            JsonObject p = r.st.tvodPrice(id);
            radios.append("<p><label><input type=\"radio\" name=\"price_id\" value=\"").append(id).append("\"> ")
                    .append(esc(p.get("title").getAsString())).append(", ").append(p.get("price").getAsString()).append(" UAH</label></p>");
        }
        if (r.st.purchase(u, v.get("id").getAsLong()) != null) return Reply.html("The title is yours", "");
        if (!submit) return Reply.html("Buy", String.format(CARD_FORM, radios));
        Map<String, String> form = r.form();
        String priceId = form.getOrDefault("price_id", "");
        String error = priceId.matches("\\d+") && State.ints(v.get("tvod")).contains(Integer.parseInt(priceId)) ? typedCard(r, form, u) : "Choose a price.";
        if (error != null) return Reply.html("Buy", String.format(CARD_FORM, radios + "<p class=\"error\">" + esc(error) + "</p>"));
        r.st.pay(tvodOrder(r.st, u, v, Integer.parseInt(priceId)), "web");
        return Reply.html("The title is yours", "<p>You can go back to the TV.</p>");
    }

    private static Reply cardPage(Req r, boolean submit) {
        Integer userId = r.st.pageTokens.get(r.p("token"));
        if (userId == null || !r.st.users.containsKey(userId)) return Reply.html("The link has expired", "");
        String form = "<form method=\"post\"><p><input name=\"card\" placeholder=\"Card number\"> <input name=\"exp\" placeholder=\"MM/YY\"> "
                + "<input name=\"cvv\" placeholder=\"CVV\"></p><button>Add</button></form>";
        if (!submit) return Reply.html("Add a card", form);
        Map<String, String> fields = r.form();
        fields.put("save", "1");
        String error = typedCard(r, fields, r.st.users.get(userId));
        if (error != null) return Reply.html("Add a card", "<p class=\"error\">" + esc(error) + "</p>" + form);
        r.st.pageTokens.remove(r.p("token"));
        return Reply.html("The card is added", "<p>You can go back to the TV.</p>");
    }

    // ---------- bonuses, offers, referrals

    /** BonusReport: balance and totals from the user's ledger; table is {"yyyy-MM-dd": {what: amount}}. */
    private static JsonObject report(State st, User u) {
        int received = 0, spent = 0, bought = 0;
        Map<String, JsonObject> days = new TreeMap<>();
        for (State.Entry e : u.ledger) {
            if (e.amount() > 0) received += e.amount();
            else {
                spent -= e.amount();
                bought++;
            }
            JsonObject day = days.computeIfAbsent(date(e.at()).substring(0, 10), k -> new JsonObject());
            day.addProperty(e.body(), (day.has(e.body()) ? day.get(e.body()).getAsInt() : 0) + e.amount());
        }
        JsonObject table = new JsonObject();
        days.forEach(table::add);
        return obj("userID", u.id, "reportDate", date(st.now()).substring(0, 10), "balance", u.bonus, "received", received,
                "spent", spent, "burned", 0, "bought", bought, "table", table);
    }

    /** The report as a one-page PDF of text lines. */
    private static byte[] pdf(JsonObject report) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL");
        List<String> lines = new ArrayList<>(List.of("Bonus report " + report.get("reportDate").getAsString(),
                "Balance: " + report.get("balance").getAsInt(), "Received: " + report.get("received").getAsInt(), "Spent: " + report.get("spent").getAsInt()));
        report.getAsJsonObject("table").entrySet().forEach(d -> d.getValue().getAsJsonObject().entrySet()
                .forEach(e -> lines.add(d.getKey() + "  " + e.getKey() + "  " + e.getValue().getAsInt())));
        for (String l : lines) text.append(" (").append(l.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        text.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static JsonObject offer(State st, int id) {
        for (JsonElement e : st.shop.getAsJsonArray("offers")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new Fail(404, "Offer not found");
    }

    private static JsonArray publicOffers(State st) {
        JsonArray list = new JsonArray();
        for (JsonElement e : st.shop.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("text_after_buy");
            list.add(o);
        }
        return list;
    }

    private static State.OfferCode offerCode(User u, int id) {
        for (State.OfferCode c : u.offerCodes) if (c.id == id) return c;
        throw new Fail(404, "Offer order not found");
    }

    private static State.OfferCode lastCode(User u) {
        return u.offerCodes.get(u.offerCodes.size() - 1);
    }

    private static JsonObject offerCode(State st, State.OfferCode c) {
        return obj("code", c.code, "text_after_buy", offer(st, c.offerId).get("text_after_buy"));
    }

    private static JsonObject program(State st, int id) {
        for (JsonElement e : st.shop.getAsJsonArray("referrer_programs")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new Fail(404, "Programme not found");
    }

    private static String refCode(State st, User u) {
        // The app sends a code entered as a promo code to the bind call when it starts with "FR+".
        if (u.refCode == null) u.refCode = "FR+LM" + Integer.toString(u.id, 36).toUpperCase(Locale.ROOT) + st.randomDigits(3);
        return u.refCode;
    }
}
