/*
 * Declares one method that receives the App instance for injection.
 */
package app.base;

import ua.lormelor.androidtv.App;

public interface AppInjector {
    void injectApp(App app);
}
