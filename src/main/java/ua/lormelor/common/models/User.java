/*
 * Model of the signed-in user with contact details, trial start, VOD and promotion data, and a
 * list of subscriptions. The lookup and check methods scan the subscription list in order and stop
 * at the first match, so subscriptions must be non-null. getPhoneWithMask formats a 12-character
 * phone number for display.
 */
package ua.lormelor.common.models;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Date;

import ua.lormelor.common.models.plans.Plan;
import ua.lormelor.common.models.plans.Subscription;

public class User {

    public final int id;
    public final String name;
    public final String email;
    public final String avatar;
    public final String phone;
    public final Date trialStartedAt;
    public final ArrayList<Subscription> subscriptions;
    public final Vod vod;
    public final UserPromotions promotions;

    public User(int id, String name, String email, String avatar, String phone,
                Date trialStartedAt, ArrayList<Subscription> subscriptions, Vod vod, UserPromotions promotions) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.avatar = avatar;
        this.phone = phone;
        this.trialStartedAt = trialStartedAt;
        this.subscriptions = subscriptions;
        this.vod = vod;
        this.promotions = promotions;
    }

    /**
     * Sample user with fixed values and no subscriptions, so hasActiveSubscription returns false
     * for it.
     */
    public static User getMock() {
        User user = new User(100, "User name", "user@mail.example", "", "380000000000",
                new Date(), new ArrayList<Subscription>(), new Vod(false, true, new Date()),
                new UserPromotions(new UserPromotionsHg(true, new Date())));
        return user;
    }

    /**
     * Returns the first subscription with this id, or null if none matches.
     */
    public Subscription findSubscriptionById(int subscriptionId) {
        for (Subscription subscription: subscriptions) {
            if (subscription.getId() == subscriptionId) {
                return subscription;
            }
        }
        return null;
    }

    public String getPhoneWithMask() {
        if (phone == null) return "";
        if (phone.isEmpty()) return phone;

        // Only 12-character numbers are split, into groups of 3, 2, 3, 2 and 2 after a "+".
        // Example: "380000000000" becomes "+380 00 000 00 00". Other lengths are returned
        // unchanged, null gives "", and an empty string is returned as it is.
        if (phone.length() == 12) {
            int from = 0;
            int to = 3;
            String makeedPhone = "+" + phone.substring(from, to);
            from = to;
            to += 2;
            makeedPhone += " " + phone.substring(from, to);
            from = to;
            to += 3;
            makeedPhone += " " + phone.substring(from, to);
            from = to;
            to += 2;
            makeedPhone += " " + phone.substring(from, to);
            from = to;
            to += 2;
            makeedPhone += " " + phone.substring(from, to);
            Logger2.debug("makeedPhone %s", makeedPhone);
            return makeedPhone;
        }

        return phone;
    }

    public ArrayList<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public boolean hasActiveSubscription() {
        Date now = new Date();
        for (Subscription subscription: subscriptions) {
            // Returns true as soon as one subscription expires after the current time; an empty
            // list gives false.
            if (now.before(subscription.getExpiresAt())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAvatar() {
        return avatar != null && avatar.length() > 0;
    }

    public boolean hasEmail() {
        return email != null && email.length() > 0;
    }

    public boolean hasName() {
        return name != null && name.length() > 0;
    }

    public boolean hasPhone() {
        return phone != null && phone.length() > 0;
    }

    public boolean hasRecurrentSubscription() {
        for (Subscription subscription: subscriptions) {
            if (subscription.isRecurrent()) return true;
        }
        return false;
    }

    public Subscription validSubscriptionForPlan(Plan plan) {
        for (Subscription subscription: subscriptions) {
            // Matches only on plan id and returns the first match without looking at its expiry;
            // returns null when none matches.
            if (subscription.getPlanId() == plan.getId()) return subscription;
        }
        return null;
    }
}
