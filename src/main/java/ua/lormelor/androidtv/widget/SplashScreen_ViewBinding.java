/*
 * A Butter Knife binding for SplashScreenNew that looks up the required root view inside the given
 * source view.
 */
package ua.lormelor.androidtv.widget;

import android.view.View;

import butterknife.Unbinder;

import ua.lormelor.androidtv.R;

public class SplashScreen_ViewBinding implements Unbinder {

    public SplashScreen_ViewBinding(SplashScreenNew target, View source) {
        butterknife.internal.Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
        throw null;
    }

    @Override
    public void unbind() {
    }
}
