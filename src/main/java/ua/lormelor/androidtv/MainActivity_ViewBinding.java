/*
 * View binder for MainActivity. The constructor looks up three views by resource id under source,
 * checks their types and stores them in the activity's fields. unbind clears those fields and the
 * binder's own reference, and a second unbind throws.
 */
package ua.lormelor.androidtv;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import ua.lormelor.androidtv.widget.SplashScreenNew;
import ua.lormelor.androidtv.widget.WidgetGraphicBackground;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found or the view has a different type, so
    // a layout without these views fails here.
    target.splash = Utils.findRequiredViewAsType(source, 2131428622, "field 'splash'", SplashScreenNew.class);
    target.loadingView = Utils.findRequiredViewAsType(source, 2131428168, "field 'loadingView'", FrameLayout.class);
    target.graphicBackground = Utils.findRequiredViewAsType(source, 2131427950, "field 'graphicBackground'", WidgetGraphicBackground.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared before the fields, so after the first unbind any further call fails at the
    // null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash = null;
    target.loadingView = null;
    target.graphicBackground = null;
  }
}
