/*
 * Gson model for the settings payload, whose parts sit in a nested object read from the "data" key
 * by field name. The public getters forward to that wrapper, so data must be non-null before any
 * of them is called. Each returned part may itself be null when it is absent from the JSON.
 */
package ua.lormelor.common.models;

import com.google.gson.annotations.SerializedName;

import ua.lormelor.common.models.prosto.Notifications;
import ua.lormelor.common.models.prosto.Support;

public class SettingsResponse {

    private SettingsResponseWrapper data;

    public SettingsResponse(SettingsResponseWrapper data) {
        this.data = data;
    }

    public InternetServiceProvider getIsp() {
        return data.getIsp();
    }

    public Notifications getNotifications() {
        return data.getNotifications();
    }

    public Support getSupport() {
        return data.getSupport();
    }

    public UserInterface getUi() {
        return data.getUi();
    }

    /**
     * Inner non-static class holding the isp, ui, support and notifications parts under matching
     * JSON keys.
     */
    class SettingsResponseWrapper {

        @SerializedName("isp")
        InternetServiceProvider isp;
        @SerializedName("ui")
        UserInterface ui;
        @SerializedName("support")
        Support support;
        @SerializedName("notifications")
        Notifications notifications;

        public SettingsResponseWrapper(InternetServiceProvider isp, UserInterface ui, Support support, Notifications notifications) {
            this.isp = isp;
            this.ui = ui;
            this.support = support;
            this.notifications = notifications;
        }

        InternetServiceProvider getIsp() {
            return isp;
        }

        Notifications getNotifications() {
            return notifications;
        }

        Support getSupport() {
            return support;
        }

        UserInterface getUi() {
            return ui;
        }
    }
}
