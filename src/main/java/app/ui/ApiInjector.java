/*
 * Stores the given Api in a PromoCodeFragment's api field.
 */
package app.ui;

import ua.lormelor.common.remote.Api;

public abstract class ApiInjector {

    public static void injectApi(PromoCodeFragment promoCodeFragment, Api api) {
        promoCodeFragment.api = api;
    }
}
