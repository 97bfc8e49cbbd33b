/*
 * Provides a base activity for the TV screens that refreshes shared data while it is in the
 * foreground. It also offers navigation helpers for video, collection, channel and store screens.
 * Between onResume and onPause, a receiver for the per-minute time tick calls refreshData, which
 * also runs once on each resume. Channel and video playback go through playChannelWithPin or
 * playVideoWithPin, which hold adult items behind a stored PIN or a confirmation dialog. Detail
 * and playback screens open through the launcher from setResultLauncher when one is set, and
 * through startActivity otherwise.
 */
package app.base;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import logging.Logger2;

import androidx.preference.PreferenceManager;

import app.dialogs.ChoiceDialog;
import app.dialogs.ErrorDialog;
import app.dialogs.PinDialog;

import app.ipay.LitePrograms2;
import app.ipay.TopBannersManager;
import app.ipay.VodConfigManager;

import app.ui.SettingsFragment;
import app.ui.drawable.AnimationSettings;

import ua.lormelor.androidtv.App;
import ua.lormelor.androidtv.modules.vod.CollectionActivity;
import ua.lormelor.androidtv.modules.vod.VideoCategoryActivity;
import ua.lormelor.androidtv.modules.vod.VideoDetailActivity;
import ua.lormelor.androidtv.playback.LiteTvActivity;
import ua.lormelor.androidtv.playback.TvPlaybackActivity;
import ua.lormelor.common.AppHelper;
import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.vod.Video;

public abstract class BaseTvActivity extends FragmentActivity {
    /**
     * Calls refreshData for each ACTION_TIME_TICK broadcast, which the system sends once a minute;
     * other actions are ignored.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK:
                    refreshData();
                    break;
            }
        }
    };
    /**
     * Raw-typed launcher shared by openVideoDetail and playChannel; it stays null until
     * setResultLauncher is called.
     */
    private androidx.activity.result.ActivityResultLauncher resultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so ticks arrive only while the activity is
        // resumed.
        AppHelper.unregisterReceiverSafely(this, timeTickReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerTimeTicker();
        // Refreshes at once because the next time tick may be up to a minute away.
        refreshData();
    }

    private void registerTimeTicker() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        AppHelper.registerReceiverExported(this, timeTickReceiver, filter);
    }

    /**
     * Refreshes the lite programs and top banners, and refreshes the VOD configuration when its
     * manager finds that needed; each call gets this activity as its context.
     */
    private void refreshData() {
        Logger2.log("updateData");
        LitePrograms2.updateLitePrograms(this);
        TopBannersManager.updateTopBanners(this);
        VodConfigManager.refreshIfNeeded(this);
    }


    public void openVideoCategory(int categoryId) {
        Intent intent = new Intent(this, VideoCategoryActivity.class);
        intent.putExtra("category_id", categoryId);
        startActivity(intent);
    }

    public void openCollection(int collectionId) {
        Intent intent = new Intent(this, CollectionActivity.class);
        intent.putExtra("collection_id", collectionId);
        startActivity(intent);
    }

    /**
     * Opens this package's store listing through the market scheme; when no activity can handle
     * the intent, it shows a short toast and returns false.
     */
    public boolean openStore() {
        try {
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())
                    )
            );
            return true;
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, 2131887111, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void openVideoDetail(long videoId, String type) {
        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("type", type);
        // Without a launcher from setResultLauncher this falls back to startActivity, as
        // playChannel does.
        if (resultLauncher != null) {
            resultLauncher.launch(intent);
        } else {
            startActivity(intent);
        }
    }

    public void updateDisplayDensity() {
        DisplayMetrics realMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(realMetrics);
        // Copies the real display metrics over the activity's resource metrics, undoing any
        // scaling from applyScaledDensity.
        getResources().getDisplayMetrics().setTo(realMetrics);
        // Takes the density from the system resources rather than from the metrics just copied.
        AnimationSettings.density = Resources.getSystem().getDisplayMetrics().density;
    }

    // Scales the density so that the screen width equals 960 dp.
    public void applyScaledDensity() {
        float width = getResources().getDisplayMetrics().widthPixels;
        // For example, a 1920 pixel wide screen gives 1920 / 960 = 2.0, so 1920 pixels span 960
        // dp; a 1280 pixel screen gives about 1.33.
        float densityScale = width / 960;

        DisplayMetrics realMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(realMetrics);
        realMetrics.density = densityScale;
        // Setting scaledDensity to the same value makes sp units scale exactly like dp here.
        realMetrics.scaledDensity = densityScale;
        getResources().getDisplayMetrics().setTo(realMetrics);

        AnimationSettings.density = densityScale;
    }

    public void setResultLauncher(androidx.activity.result.ActivityResultLauncher callback) {
        resultLauncher = callback;
    }

    public void playChannel(
            Channel channel,
            long categoryId,
            long programId
    ) {
        Logger2.log("playChannel");

        Intent intent;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // When nothing is stored, the default comes from SettingsFragment.
        int playerPreference = prefs.getInt(
                "ua.lormelor.androidtv.settings.player_pref_key",
                SettingsFragment.Companion.getDefaultPlayerPref()
        );
        // A stored 0 selects LiteTvActivity; any other value selects TvPlaybackActivity.
        if (playerPreference == 0) {
            intent = new Intent(this, LiteTvActivity.class);
        } else {
            intent = new Intent(this, TvPlaybackActivity.class);
        }
        intent.putExtra("channel_id", channel.getId());
        intent.putExtra("cat_id", categoryId);
        intent.putExtra("program_id", programId);
        if (resultLauncher != null) {
            resultLauncher.launch(intent);
        } else {
            startActivity(intent);
        }
    }

    public boolean isAdultAllowed() {
        return App.getInstance().enabled;
    }

    public void showErrorDialog(String message) {
        ErrorDialog dialog = new ErrorDialog(message);
        dialog.show(getSupportFragmentManager(), null);
    }


    /**
     * Does nothing for a null channel. For an adult channel it asks for the PIN when one is
     * stored. With no PIN but adult access enabled, it asks for confirmation, and on OK clears
     * adult access before playing. Any other channel plays at once, including an adult one when
     * there is no PIN and adult access is off.
     */
    public void playChannelWithPin(
            Channel channel,
            long categoryId,
            long programId
    ) {
        if (channel == null) {
            return;
        }

        // getAdultPin falls back to an empty string, so a zero length below means no PIN is
        // stored.
        String pin = getAdultPin();

        if (channel.isAdult() && pin.length() > 0) {
            PinDialog dialog = new PinDialog(this, pin);
            dialog.setOnSuccessListener(() -> {
                playChannel(channel, categoryId, programId);
                return null;
            });
            dialog.show();
        } else if (channel.isAdult() && this.isAdultAllowed()) {
            ChoiceDialog dialog = new ChoiceDialog(this);
            dialog.setResultCallback(ok -> {
                if (ok) {
                    clearAdultAccess();
                    playChannel(channel, categoryId, programId);
                }
                return null;
            });
            dialog.show();
        } else {
            playChannel(channel, categoryId, programId);
        }
    }

    /**
     * Applies the same PIN and confirmation rules as playChannelWithPin, ending in openVideoDetail
     * instead of playChannel.
     */
    public void playVideoWithPin(long videoId, String type, boolean adult) {
        String pin = getAdultPin();
        Logger2.log("checkAndPlayVideo %s %s %s",
                videoId, type, adult
        );
        if (adult && pin.length() > 0) {
            PinDialog dialog = new PinDialog(this, pin);
            dialog.setOnSuccessListener(() -> {
                openVideoDetail(videoId, type);
                return null;
            });
            dialog.show();
        } else if (adult && this.isAdultAllowed()) {
            ChoiceDialog dialog = new ChoiceDialog(this);
            dialog.setResultCallback(ok -> {
                if (ok) {
                    clearAdultAccess();
                    openVideoDetail(videoId, type);
                }
                return null;
            });
            dialog.show();
        } else {
            openVideoDetail(videoId, type);
        }
    }

    public void playVideo(Video item) {
        // Skips null items and items whose id is -1.
        if (item != null && item.getId() != -1L) {
            playVideoWithPin(
                    item.getId(),
                    item.getMType(),
                    item.getAdult()
            );
        }
    }

    public String getAdultPin() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(BaseTvActivity.this);
        return prefs.getString("ua.lormelor.androidtv.settings.adult_pin", "");
    }

    /**
     * After this, isAdultAllowed returns false, so the confirmation branch of the play methods is
     * skipped until the flag is set to true again.
     */
    public void clearAdultAccess() {
        App.getInstance().enabled = false;
    }
}
