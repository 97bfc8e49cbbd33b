/*
 * Shows a splash view as the content of a dialog and passes the given UserInterface to it after
 * setting it as the content.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;

import ua.lormelor.androidtv.widget.SplashScreenNew;
import ua.lormelor.common.models.UserInterface;

public final class SplashDialog extends Dialog {
   public SplashDialog(Context context, UserInterface ui) {
      super(context, 2131951981);
      SplashScreenNew splashScreen = new SplashScreenNew(context, null);
      this.setContentView(splashScreen);
      splashScreen.setUi(ui);
   }
}
