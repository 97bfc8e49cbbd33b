/*
 * Static helpers that set a MiniPlayerFragment's api and appRepo fields from outside the fragment.
 */
package app.dialogs;

import app.repository2.UserSession;

import ua.lormelor.common.remote.Api;

public abstract class PlayerComponents {
    public static void injectApi(MiniPlayerFragment promoCodeDialog, Api api) {
        promoCodeDialog.api = api;
    }

    public static void injectAnalytics(MiniPlayerFragment promoCodeDialog, UserSession userSession) {
        promoCodeDialog.appRepo = userSession;
    }
}
