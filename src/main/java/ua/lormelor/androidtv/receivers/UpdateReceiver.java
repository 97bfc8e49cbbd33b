/*
 * Clears the app cache through CacheManager on every broadcast it receives, whatever the intent's
 * action or extras.
 */
package ua.lormelor.androidtv.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.cache.CacheManager;

public final class UpdateReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    CacheManager.clearCache();
  }
}
