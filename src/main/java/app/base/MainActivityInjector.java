/*
 * Declares one method that receives a MainActivity for injection.
 */
package app.base;

import ua.lormelor.androidtv.MainActivity;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
