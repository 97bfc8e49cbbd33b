/*
 * Main screen of the TV app. It obtains the view models, hosts a MainFragment and drives startup
 * in order: a Play licensing check stores a device signature, a device id is built, and
 * `mainViewModel.reload()` produces a home state. That home state leads to age consent, the
 * device-limit check, subprofile selection or startup popups, and finally to the launch link or
 * the last-watched channel. Shared flags (`startupPending`, `lastChannelPending`,
 * `startupHandled`, `popupsShown`, `splashHidden`) stop each startup step from running twice and
 * hold back new intents until the splash is hidden. The activity also runs a 22-minute refresh
 * timer, update prompts, connection and blocking dialogs, and the animated graphic background.
 */
package ua.lormelor.androidtv;

import app.dialogs.ActionDialog2;
import app.dialogs.AlertDialogBuilder;
import app.dialogs.ConfirmDialog;
import app.dialogs.ConnectingDialog;
import app.dialogs.DeviceSwitchDialog;
import app.dialogs.ImagePreviewDialog;
import dialogs.MobileAppDialog;
import app.dialogs.StartupPopupDialog;
import app.base.MainFragment;
import logging.Logger2;
import app.network.ApiErrorHandler;
import app.network.ClientInfo;
import app.ui.SettingsFragment;
import app.ui.drawable.AnimationSettings;
import ui.DrawerState;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import api.result.DownloadProgress;
import api.result.Resource;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.installations.FirebaseInstallations;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ResponseData;
import com.google.android.vending.licensing.ServerManagedPolicy;

import kotlin.Unit;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ua.lormelor.androidtv.modules.profile.ProfileLoginActivity;
import ua.lormelor.androidtv.plans.SubscriptionsActivity;
import ua.lormelor.androidtv.playback.TvPlaybackActivity;
import ua.lormelor.androidtv.viewmodels.FilterViewModel;
import ua.lormelor.androidtv.viewmodels.MainViewModel;
import ua.lormelor.androidtv.widget.SplashScreenNew;
import ua.lormelor.androidtv.widget.WidgetGraphicBackground;
import ua.lormelor.common.AppHelper;
import ua.lormelor.common.BuildFlags;
import ua.lormelor.common.EventBus;
import ua.lormelor.common.LanguageManager;
import ua.lormelor.common.models.ApiError;
import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.ChannelCategory;
import ua.lormelor.common.models.Device;
import ua.lormelor.common.models.DevicesResult;
import ua.lormelor.common.models.PopupAction;
import ua.lormelor.common.models.StartupPopup;
import ua.lormelor.common.models.User;
import ua.lormelor.common.models.UserInterface;
import ua.lormelor.common.models.UserSettings;
import ua.lormelor.common.models.vod.Collection;
import ua.lormelor.common.models.vod.Configuration;
import ua.lormelor.common.models.vod.Consent;
import ua.lormelor.common.models.vod.Video;
import ua.lormelor.common.viewmodels.DeviceLimitViewModel;
import ua.lormelor.common.viewmodels.LoginViewModel;
import ua.lormelor.common.viewmodels.ModuleViewModel;
import ua.lormelor.common.viewmodels.TvViewModel;

/**
 * Most callbacks below use `mainFragment`, the view models and the ButterKnife-bound views, so
 * they depend on `onCreate` having run first.
 */
public class MainActivity extends MainActivityBase {

    // Replace with the application's own licensing salt.
    private static final byte[] obfuscationSalt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * A fresh instance is created and swapped into the container on every `onCreate`, including
     * after recreation.
     */
    MainFragment mainFragment;
    /**
     * Each view model comes from a `ViewModelProvider` scoped to this activity, so it keeps its
     * data across configuration changes while the activity object is rebuilt.
     */
    MainViewModel mainViewModel;
    ModuleViewModel moduleViewModel;
    TvViewModel tvViewModel;
    FilterViewModel filterViewModel;
    LoginViewModel loginViewModel;
    DeviceLimitViewModel deviceLimitViewModel;

    /**
     * Bound by `ButterKnife.bind` in `onCreate`, which runs after `setContentView`; it is null
     * before that point.
     */
    @BindView(R.id.graphic_background)
    WidgetGraphicBackground graphicBackground;

    @BindView(R.id.loading)
    FrameLayout loadingView;

    @BindView(R.id.splash)
    SplashScreenNew splash;

    /**
     * Kept so that `showExitConfirmation` can detect a dialog that is already showing and not
     * stack a second one on repeated back presses.
     */
    private ConfirmDialog exitConfirmDialog;

    /**
     * Lets the Firestore build check skip creating another update dialog while one is still
     * showing.
     */
    private ActionDialog2 updateDialog;
    private SharedPreferences preferences;
    /**
     * Non-null only while a connection dialog exists; `hideNoConnectionDialog` dismisses it and
     * sets it back to null.
     */
    private ConnectingDialog noConnectionDialog;
    /**
     * Non-null while the startup popup dialog is open. It is cleared on dismiss and also in
     * `dismissCurrentDialog` when the home state goes back to loading.
     */
    private StartupPopupDialog popupDialog;

    /**
     * Preference flag that defaults to true. `isPhoneScreen` flips it to false on its first run on
     * a non-TV device, so later runs return false.
     */
    private final String isMobileKey = "ua.lormelor.androidtv.check_is_mobile";

    private int counter = 0;

    /**
     * Main-looper handler that carries the self-reposting refresh runnable. `startTimer` clears it
     * first, so only one chain runs at a time.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper());

    private Boolean defaultFalse = false;
    private Boolean isFirstCreation = true;

    private Boolean lastFlag = defaultFalse;

    /**
     * Once set, `showPopups` does nothing for the rest of this activity instance, even after the
     * dialog is dismissed.
     */
    private boolean popupsShown = false;

    /**
     * Guards `handleStartupIntent` so the launch intent is dispatched to the fragment at most once
     * per instance.
     */
    private boolean startupHandled = false;

    /**
     * True only on a fresh start with no saved state. It is cleared after the first device result
     * without a token, or by `continueStartup` for guests; after that, subprofile selection is no
     * longer offered.
     */
    private boolean startupPending = true;

    /**
     * Consumed by `startLastChannel`. `onResume` sets it again while the drawer is open, so
     * returning to the screen can restart playback.
     */
    public boolean lastChannelPending = true;

    /**
     * Registered during construction because AndroidX requires result launchers to be registered
     * before the activity reaches the STARTED state.
     */
    public ActivityResultLauncher resultLauncher2;

    /**
     * Holds only the 5-second licensing fallback. It is cleared when a signed response arrives and
     * again in `onDestroy`.
     */
    private Handler licenseHandler = new Handler(Looper.getMainLooper());

    /**
     * Updated by `showSplash` and `hideSplash` even when the view's visibility does not change;
     * `onNewIntent` reads it to decide whether to handle incoming intents.
     */
    private boolean splashHidden = false;

    private AlertDialogBuilder blockedDialog;

    /**
     * Boolean extras read from the result intent of activities started through `resultLauncher2`.
     */
    public static String OPEN_PLANS_EXTRA = "open_plans";
    public static String OPEN_PROFILE_EXTRA = "open_profile";

    /**
     * The callback only acts on `RESULT_OK` with a data intent. The plans flag wins over the
     * profile flag: when both are true, plans open with id 19 and the fragment is not reset.
     */
    public MainActivity() {
        resultLauncher2 = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        handleResult(result);
                    }

                    public void handleResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                            boolean openPlans = result.getData().getBooleanExtra(OPEN_PLANS_EXTRA, false);
                            if (openPlans) {
                                openPlans(19);
                                return;
                            }
                            boolean openProfile = result.getData().getBooleanExtra(OPEN_PROFILE_EXTRA, false);
                            if (openProfile) {
                                refreshMainFragment();
                            }
                        }
                    }
                });
    }

    /**
     * Reuses a stored signature when `ClientInfo` already has one. Otherwise it arms a 5-second
     * fallback and starts the Play licensing check. Only `signedResponse` stores a signature and
     * cancels the fallback; the other callbacks just log. After an error or a denial,
     * `prepareDeviceId` therefore still runs once the fallback fires.
     */
    private void checkLicense(Bundle bundle) {
        if (ClientInfo.getDeviceSignature() != null) {
            mainViewModel.log("li n n");
            prepareDeviceId(bundle);
            return;
        }

        mainViewModel.log("li n");

        // Clearing before posting leaves at most one pending fallback when this method is called
        // more than once.
        licenseHandler.removeCallbacksAndMessages(null);
        licenseHandler.postDelayed(() -> retryDeviceIdPreparation(bundle), 5000);

        LicenseCheckerCallback mLicenseCheckerCallback = new LicenseCheckerCallback() {
            @Override
            public void applicationError(int reason) {
                mainViewModel.log("li e " + reason);
                Logger2.log("checkLicense applicationError %s", reason);
            }

            @Override
            public void signedResponse(String json, String signature) {
                mainViewModel.log("li result s");
                // Cancels the fallback so `prepareDeviceId` is not run a second time 5 seconds
                // later.
                licenseHandler.removeCallbacksAndMessages(null);
                Logger2.log("signature:" + signature);
                ClientInfo.setDeviceSignature(json, signature);
                prepareDeviceId(bundle);
            }

            @Override
            public void allow(int policyReason, ResponseData data) {
                mainViewModel.log("li a");
                Logger2.log("checkLicense allow");
            }

            @Override
            public void dontAllow(int policyReason) {
                mainViewModel.log("li dA");
                Logger2.log("checkLicense dontAllow %s", policyReason);
            }
        };
        Logger2.log("checkLicense BASE64NEXON");

        // The Android ID, together with the package name, keys the policy's stored response, so
        // the cache belongs to this app on this device.
        String deviceId = Settings.Secure.getString(getContentResolver(), "android_id");

        // `ServerManagedPolicy` keeps the licensing server's answer locally through the AES
        // helper. The string argument is the public key the checker uses to verify signed
        // responses.
        LicenseChecker mChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(obfuscationSalt, getPackageName(), deviceId)),
                "YOUR_BASE64_LICENSE_PUBLIC_KEY");
        mChecker.checkAccess(mLicenseCheckerCallback);
    }

    private void retryDeviceIdPreparation(Bundle bundle) {
        prepareDeviceId(bundle);
    }

    private void resetLoadingState() {
        mainViewModel.setLoading(false);
    }

    /**
     * Device id = Android ID + install timestamp + Firebase installation id; for example "a1" +
     * "1700" + "x9" gives "a11700x9". A cached installation id, or a debug build, sets the id at
     * once. Otherwise Firebase is queried, and a 5-second timer ends loading even if no answer
     * arrives; in that case the device id is left unset.
     */
    private void prepareDeviceId(Bundle bundle) {
        mainViewModel.log("doS");

        Runnable finishPreparing = this::resetLoadingState;

        // An empty default means no installation id has been cached yet. Debug builds take the
        // immediate branch with whatever is cached, which may be nothing appended.
        String id = preferences.getString("lormelor_tv_fbid", "");
        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), "android_id") + App.getInstallTimestamp(this);
        if (!id.isEmpty() || BuildFlags.DEBUG) {
            ClientInfo.setDeviceId(deviceId + id);
            finishPreparing.run();
        } else {
            // A local handler, so removing its callbacks cancels only this timeout and never the
            // licensing or refresh runnables.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(finishPreparing, 5000);
            FirebaseInstallations.getInstance().getId()
                    .addOnCompleteListener(task -> {
                        mainViewModel.log("frbs compl");
                        // failed and cancelled tasks are handled by their own listeners
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Cancels the 5-second timeout so loading is not ended a second time by
                        // the timer.
                        handler.removeCallbacksAndMessages(null);
                        String result = task.getResult();
                        Logger2.log("firebase ID %s", result);
                        // Caching the id lets later launches take the immediate branch and skip
                        // Firebase.
                        preferences.edit()
                                .putString("lormelor_tv_fbid", result)
                                .apply();
                        ClientInfo.setDeviceId(deviceId + result);
                        finishPreparing.run();
                    })
                    .addOnFailureListener(e -> {
                        // Failure and cancellation both leave the device id unset but still end
                        // loading, so startup does not wait on the timeout.
                        mainViewModel.log("frbs f " + e.getMessage());

                        handler.removeCallbacksAndMessages(null);
                        finishPreparing.run();
                    })
                    .addOnCanceledListener(() -> {
                        mainViewModel.log("frbs c");

                        handler.removeCallbacksAndMessages(null);
                        finishPreparing.run();
                    });
        }
    }

    /**
     * Order matters here. View models and preferences must exist before `readUserSettings`, which
     * uses `tvViewModel`. The splash must be bound before the log observer feeds it. Observers are
     * attached before `reload()`, so the first home state is seen. The licensing check runs last
     * because its callbacks log through `mainViewModel`.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFirstCreation = savedInstanceState == null;

        setContentView(R.layout.activity_main);

        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        tvViewModel = new ViewModelProvider(this).get(TvViewModel.class);
        moduleViewModel = new ViewModelProvider(this).get(ModuleViewModel.class);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        filterViewModel = new ViewModelProvider(this).get(FilterViewModel.class);
        deviceLimitViewModel = new ViewModelProvider(this).get(DeviceLimitViewModel.class);

        preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);

        readUserSettings();

        App.getInstance().enabled = true;
        mainFragment = new MainFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, mainFragment)
                .commit();
        ButterKnife.bind(this);

        // With restored state, both the startup sequence and last-channel playback are skipped;
        // only a fresh launch runs them.
        startupPending = savedInstanceState == null;
        lastChannelPending = savedInstanceState == null;

        setResultLauncher(resultLauncher2);
        // A search link in the launch intent opens its video immediately, without waiting for the
        // splash, unlike `onNewIntent`.
        handleSearchDeepLink(getIntent());

        startTimer();

        Logger2.log("onCreate; isFirstCreation %s", isFirstCreation);

        // A session is started only on a fresh launch, not after recreation.
        if (savedInstanceState == null) {
            mainViewModel.startSession(this);
        }

        observeViewModels();
        mainViewModel.reload();
        checkLicense(savedInstanceState);
    }

    /**
     * The LiveData observers are bound to this activity's lifecycle. The EventBus observer is
     * removed by `EventBus.clearObservers()` in `onDestroy`.
     */
    private void observeViewModels() {
        Logger2.log("observe");
        mainViewModel.getUserSettingsData().observe(this, new Observer<UserSettings>() {
            @Override
            public void onChanged(UserSettings userSettings) {
                handleUserSettings(userSettings);
            }

            public void handleUserSettings(UserSettings userSettings) {
                Logger2.log("userSettings %s", AppHelper.toJson(userSettings));

                // A null settings object still reaches `updateUiToIsp`, which then hands null to
                // the splash and skips the gradient setup.
                if (userSettings != null) {
                    updateUiToIsp(userSettings.getUi());
                } else {
                    updateUiToIsp(null);
                }
            }
        });
        // True hides the connection dialog. False creates a new one, or calls `stopProgress` on
        // the one already showing.
        mainViewModel.getConnectionState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                handleConnectionState(flag);
            }

            public void handleConnectionState(Boolean flag) {
                if (flag) {
                    hideNoConnectionDialog();
                } else {
                    showNoConnectionDialog();
                }
            }
        });

        mainViewModel.getHomeState().observe(this, state -> {
            onHomeState(state);
        });

        deviceLimitViewModel.getDevicesResult().observe(this, progress -> {
            onDevicesResult(progress);
        });

        mainViewModel.getLogs().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                handleLogs(strings);
            }

            public void handleLogs(List<String> strings) {
                // The splash shows the view model's log lines, including the licensing and
                // device-id progress markers written above.
                splash.showLog(strings);
            }
        });

        // The lambda returns null to satisfy the Kotlin Unit-returning function type.
        EventBus.addObserver(this, event -> {
            handleAppEvent(event);
            return null;
        });
    }

    /**
     * RECREATE resets the repository before `recreate()`, so the new instance loads fresh data.
     * LOG_ERROR sends the message to both the Crashlytics log and an "app_error" Analytics event,
     * and is ignored when it has no data or no "message". Other event names are ignored.
     */
    private Unit handleAppEvent(EventBus.AppEvent event) {
        switch (event.getName()) {
            case RECREATE:
                mainViewModel.getRepository().reset();
                recreate();
                break;

            case SESSION_EXPIRED:
                showSessionExpired();
                break;

            case LOG_ERROR: {
                if (event.getData() != null) {
                    String message = event.getData().getString("message");
                    if (message != null) {
                        FirebaseCrashlytics.getInstance().log(message);

                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        Bundle bundle = new Bundle();
                        bundle.putString("message", message);
                        firebaseAnalytics.logEvent("app_error", bundle);
                    }
                }
                break;
            }
        }
        return null;
    }

    /**
     * Ready runs the post-load steps, ending in `showConsentIfNeeded`, which continues startup.
     * Loading dismisses startup popups and shows the splash only when the loading flag is set.
     * Every error shows the splash: unauthorized codes also open the session dialog, 515 opens the
     * blocking dialog, and other errors are written onto the splash.
     */
    private void onHomeState(Resource state) {
        Logger2.log("homeState %s", state);
        if (state instanceof Resource.HomeStateReady) {
            // True only on the first home-ready of an install on a small, non-16:9, non-TV
            // display. The dialog it triggers finishes the activity on either choice.
            if (isPhoneScreen()) {
                showMarketUpdateDialog();
            }
            // If Play in-app update information cannot be used, this falls back to the Firestore
            // build check.
            checkInAppUpdate();
            filterViewModel.setEnabled(false);
            FirebaseCrashlytics.getInstance().setUserId(ClientInfo.getDeviceId());
            updateCollectionBanner();
            showConsentIfNeeded();
        } else if (state instanceof Resource.Loading) {
            // Any open startup popup is closed whenever a reload begins.
            dismissCurrentDialog();
            if (((Resource.Loading) state).isLoading()) {
                showSplash();
                splash.resetError();
            }
        } else if (state instanceof Resource.Error) {
            ApiError apiError = ((Resource.Error) state).getError();
            if (ApiErrorHandler.isUnauthorizedCode(apiError.getStatus())) {
                showSessionExpired();
            } else if (apiError.getStatus() == 515) {
                showAccessDeniedDialog();
            } else {
                splash.setError(((Resource.Error) state).getError());
            }
            showSplash();
        }
    }

    /**
     * Hides the loader that `onDeviceRemoved` shows. A success with a token only saves the token.
     * A success without a token continues startup. A limit result lists devices to remove;
     * removing one asks the view model again, and the new result returns here.
     */
    private void onDevicesResult(DownloadProgress progress) {
        hideLoading();

        DevicesResult result = (DevicesResult) progress.takeContent();
        Logger2.log("devicesResult %s", result);
        if (result instanceof DevicesResult.Success) {
            hideSplash(true);
            String token = ((DevicesResult.Success) result).getToken();
            if (token != null && token.length() > 0) {
                loginViewModel.saveToken(token);
            } else {
                // Launches with preview extras skip subprofile selection, so the requested
                // playback starts straight away.
                if (startupPending && !hasPreviewExtra(getIntent())) {
                    boolean show = preferences.getBoolean("ua.lormelor.androidtv.settings.show_subprofile_selection", true);
                    if (show) {
                        // The selection dialog continues startup from its selection callback. Its
                        // dismiss listener only restores the content that was hidden behind it.
                        app.dialogs.SettingsFragment dialog = new app.dialogs.SettingsFragment();
                        dialog.setOnSelected(this::onSubprofileShown);
                        dialog.show(getSupportFragmentManager(), null);
                        dialog.setOnDismissListener(this::onSubprofileDismissed);
                        mainFragment.setContentVisible(false);
                    } else {
                        Logger2.log("showSubprofileToast 2");
                        resumeStartupWithoutPopups();
                        showWelcomeToast();
                    }
                } else {
                    Logger2.log("showSubprofileToast 3");
                    resumeStartupWithoutPopups();
                    showWelcomeToast();
                }
                // Cleared here so that later results, such as the one after a device is removed,
                // go straight to resuming startup instead of offering selection again.
                startupPending = false;
            }
        } else if (result instanceof DevicesResult.Limit) {
            hideSplash(true);
            DeviceSwitchDialog dialog = new DeviceSwitchDialog(this, ((DevicesResult.Limit) result).getDevices(), device -> {
                return onDeviceRemoved(device);
            });
            dialog.show();
            // Cancelling the device list is treated as abandoning the login (see
            // `onDevicesDialogCancelled`).
            dialog.setOnCancelListener(this::onDevicesDialogCancelled);
        }
    }

    private Unit onSubprofileShown() {
        Logger2.log("showSubprofileToast 1");
        resumeStartupWithoutPopups();
        showWelcomeToast();
        return null;
    }

    private void onSubprofileDismissed(DialogInterface dialog) {
        mainFragment.setContentVisible(true);
    }

    private Unit onDeviceRemoved(Device device) {
        showLoading();
        deviceLimitViewModel.removeDevice(device);
        return null;
    }

    /**
     * Clears the user only when one is present, and also closes any startup popup dialog.
     */
    private void onDevicesDialogCancelled(DialogInterface dialog) {
        Logger2.log("cancel devices dialog: user");
        if (mainViewModel.getUser() != null) {
            Logger2.log("user is not null");
            mainViewModel.clearUser();
            dismissCurrentDialog();
        }
    }

    /**
     * Shows at most one toast per mode value. A first launch sets mode 2 and later launches set
     * mode 1, and a call returns early when the mode already matches. For example, on a repeat
     * launch with mode 0 it sets 1 and shows "welcome back", and the next call returns. The
     * activity must also be resumed.
     */
    private void showWelcomeToast() {
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED ||
                (ClientInfo.isFirstLaunch() && mainViewModel.getMode() == 2) || (!ClientInfo.isFirstLaunch() && mainViewModel.getMode() == 1)) {
            return;
        }
        if (ClientInfo.isFirstLaunch()) {
            mainViewModel.setMode(2);
        } else {
            mainViewModel.setMode(1);
        }
        User user = mainViewModel.getUser();
        if (user != null) {
            String name = user.name != null ? user.name : "";
            // A masked phone number is preferred over the email. Whichever is present is appended
            // after the name, separated by a space.
            String email = user.getPhoneWithMask() != null ? user.getPhoneWithMask() : user.email;
            if (email != null) {
                name = name + " " + email;
            }
            Toast.makeText(this, ClientInfo.isFirstLaunch() ? getString(R.string.welcome_message) + " " + name : getString(R.string.welcome_back) + " " + name, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * "Enter" opens the login screen with a `session_expired` extra. The cancel button and a
     * back-cancel both clear the user. The view model is marked expired as soon as the dialog is
     * displayed.
     */
    public void showSessionExpired() {
        new AlertDialogBuilder(this)
                .setTitleText(R.string.session_expired_title2)
                .addButton(R.string.enter, (view) -> {
                    onSessionExpiredLogin(view);
                })
                .addButton(R.string.all_cancel, (view) -> {
                    onSessionExpiredRetry(view);
                })
                .display()
                .setOnCancelListener(dialog -> {
                    onSessionExpiredCancel(dialog);
                });
        mainViewModel.markSessionExpired();
    }

    private void onSessionExpiredLogin(View view) {
        Intent intent = new Intent(this, ProfileLoginActivity.class);
        intent.putExtra("session_expired", true);
        startActivity(intent);
    }

    private void onSessionExpiredRetry(View view) {
        mainViewModel.clearUser();
    }

    private void onSessionExpiredCancel(DialogInterface dialog) {
        mainViewModel.clearUser();
    }

    /**
     * Order of checks: launch link or preview extras are handled first. On a first launch the last
     * channel starts. Otherwise pending popups are shown if there are any, and the last channel
     * starts only when the list is empty.
     */
    private void resumeStartupWithoutPopups() {
        if (getIntent() != null && (getIntent().getData() != null || hasPreviewExtra(getIntent()))) {
            handleStartupIntent();
            return;
        }

        if (ClientInfo.isFirstLaunch()) {
            startLastChannel();
            return;
        }

        List<StartupPopup> popups = mainViewModel.getRepository().getRecentSettings();
        if (popups.isEmpty()) {
            startLastChannel();
        } else {
            showPopups(popups);
        }
    }

    /**
     * Logged-in users and missing configuration skip the prompt. The required age comes from main
     * consents marked to show that carry an age, and a later match overrides an earlier one.
     * Example: required 18 with a saved 16 prompts; a saved 18 skips.
     */
    private void showConsentIfNeeded() {
        if (mainViewModel.getUser() != null) {
            continueStartup();
            return;
        }

        Configuration configuration = mainViewModel.getConfiguration();
        if (configuration == null) {
            continueStartup();
            return;
        }
        // The background receives the configured ages before any prompt appears.
        graphicBackground.setAges(configuration.getAges());

        List<Consent> consents = configuration.getConsents();
        int age = 0;
        for (Consent consent: consents) {
            if (consent.isMain() && consent.getShowConsent()) {
                if (consent.getAgeRestriction() != null) {
                    age = consent.getAgeRestriction();
                }
            }
        }
        // Zero means no qualifying consent, so no prompt is needed.
        if (age == 0) {
            continueStartup();
            return;
        }

        int savedAge = preferences.getInt("lormelor.mob.consented_age", 0);
        if (savedAge >= age) {
            continueStartup();
            return;
        }

        // The plural form is chosen by the age value, for example 18 selects the plural form for
        // eighteen.
        String ageText = getResources().getQuantityString(R.plurals.all_age, age, age);
        String text = String.format(getString(R.string.all_age_consent), ageText);
        // The loop variable is not effectively final, so it is copied for the lambda.
        int consentAge = age;
        new AlertDialogBuilder(this)
                .setTitleText(R.string.all_personal_data)
                .setMessage(text)
                .addButton(R.string.all_accept, (view) -> {
                    onAgeConsented(consentAge, view);
                })
                .display()
                .setOnCancelListener(dialog -> {
                    finishOnAgeCancel(dialog);
                });
    }

    /**
     * `commit()` writes synchronously, so `readUserSettings` reads the new age and switches the
     * API version to 2 or 3 before startup continues.
     */
    private void onAgeConsented(int age, View view) {
        moduleViewModel.refresh();
        preferences.edit().putInt("lormelor.mob.consented_age", age).commit();
        readUserSettings();
        continueStartup();
    }

    private void finishOnAgeCancel(DialogInterface dialog) {
        finish();
    }

    /**
     * Logged-in users go through the device-limit check, whose result arrives in
     * `onDevicesResult`. Guests with a link or preview extras have the intent handled. Other
     * guests see pending popups; here the last channel starts only after those popups are
     * dismissed with no action taken.
     */
    private void continueStartup() {
        if (mainViewModel.getUser() != null) {
            deviceLimitViewModel.checkLimit();
        } else {
            if (getIntent() != null && (getIntent().getData() != null || hasPreviewExtra(getIntent()))) {
                hideSplash(true);
                handleStartupIntent();
                return;
            }

            hideSplash(true);

            List<StartupPopup> popups = mainViewModel.getRepository().getRecentSettings();
            if (popups.size() > 0) {
                showPopups(popups);
            }
            startupPending = false;
        }
    }

    /**
     * Shows at most one popup dialog per activity instance. `shown` is a one-element array, so the
     * anonymous listener can set a flag that the dismiss handler later reads. The flag records
     * that an action was taken, and in that case the last channel is not started.
     */
    private void showPopups(final List<StartupPopup> items) {
        if (popupDialog == null && !popupsShown) {
            Logger2.log("showPopups");
            boolean[] shown = {false};
            StartupPopupDialog.StartupPopupListener listener = new StartupPopupDialog.StartupPopupListener() {
                @Override
                public void onPopupShown(StartupPopup popup) {
                    mainViewModel.markPopupShown(popup);
                }

                @Override
                public void onPopupAction(StartupPopup popup, PopupAction action) {
                    Logger2.log("Popup click popup %s", AppHelper.toJson(popup));
                    Logger2.log("Popup click action %s", AppHelper.toJson(action));
                    // With a single popup, taking its action also marks it shown; with several,
                    // only `onPopupShown` marks them.
                    if (items.size() == 1) {
                        mainViewModel.markPopupShown(popup);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String link = action.getLink();
                    Logger2.log("link %s", link);
                    intent.setData(Uri.parse(link));
                    // Type 0 opens the link as an image preview. Every other type hands the VIEW
                    // intent to the fragment to route.
                    if (action.getType() == 0) {
                        new ImagePreviewDialog(MainActivity.this, link).show();
                    } else {
                        mainFragment.dispatchIntent(intent);
                    }
                    shown[0] = true;
                }

                @Override
                public void onPopupDismissed(StartupPopup popup) {
                    mainViewModel.markPopupDismissed(popup);
                }
            };
            popupDialog = new StartupPopupDialog(this, items, listener);
            popupDialog.setOnDismissListener((dialog) -> {
                onPopupsDismissed(shown, dialog);
            });
            popupDialog.show();
            popupsShown = true;
            // Main content stays hidden while the popups are up and is restored in
            // `onPopupsDismissed`.
            mainFragment.setContentVisible(false);
        }
    }

    /**
     * Starts the last channel only when the user dismissed the popups without triggering any
     * action.
     */
    private void onPopupsDismissed(boolean[] shown, DialogInterface dialog) {
        popupDialog = null;
        if (!shown[0]) {
            startLastChannel();
        }
        mainFragment.setContentVisible(true);
    }

    /**
     * Runs at most once per instance. Preview-video extras are played first, then the whole intent
     * goes to the fragment for links and channel previews.
     */
    private void handleStartupIntent() {
        Logger2.log("handleStartupIntent");

        if (startupHandled || getIntent() == null) {
            return;
        }
        startupHandled = true;

        handlePreviewIntent(getIntent());

        if (mainFragment != null) {
            mainFragment.dispatchIntent(getIntent());
        }
    }

    private boolean hasPreviewExtra(Intent intent) {
        return intent.hasExtra("preview_channel_extra") || intent.hasExtra("preview_video_extra");
    }

    /**
     * Does nothing unless the stored start-screen option is 5002; the default 5001 only consumes
     * the pending flag. A missing or adult saved channel falls back to the first channel of
     * category 90001. The saved category id is used only with the saved channel.
     */
    private void startLastChannel() {
        Logger2.log("startLastChannelIfNeed %s", lastChannelPending);
        if (!lastChannelPending) {
            return;
        }
        lastChannelPending = false;
        int option = preferences.getInt(SettingsFragment.Companion.getStartScreenKey(), 5001);
        Logger2.log("option %s", option);
        if (option == 5002) {
            int channelID = preferences.getInt(TvPlaybackActivity.getLastChannelKey(), 0);
            // The same 90001 value serves as the default category when nothing was saved.
            long categoryID = preferences.getLong(TvPlaybackActivity.getLastCategoryKey(), 90001L);
            Logger2.log("channelID %s, catID %s", channelID, categoryID);
            Channel channel = tvViewModel.getChannelById(channelID);
            if (channel == null || channel.isAdult()) {
                ChannelCategory category = tvViewModel.getCategoryById(90001L);
                if (category != null) {
                    List<Channel> channels = tvViewModel.getChannelsOf(category);
                    if (!channels.isEmpty()) {
                        playChannel(channels.get(0), category.getId(), 0L);
                    }
                }
            } else {
                Logger2.log("channel name %s", channel.getName());
                playChannel(channel, categoryID, 0L);
            }
        }
    }

    /**
     * Missing extras fall back to id 0, type "vod" and not adult.
     */
    private void handlePreviewIntent(Intent intent) {
        if (intent.hasExtra("preview_video_extra")) {
            long id = intent.getLongExtra("preview_video_extra", 0);
            String type = intent.getStringExtra("preview_video_type_extra");
            if (type == null) {
                type = "vod";
            }
            boolean isAdult = intent.getBooleanExtra("preview_video_adult_extra", false);
            Logger2.log("handleStartupIntent: video %s %s %s", id, type, isAdult);
            playVideoWithPin(id, type, isAdult);
        }
    }

    /**
     * Accepts only an exact host match with a numeric last path segment. For example, a link
     * ending in "/42" opens video 42 as "vod". A non-numeric segment prints the stack trace and
     * opens nothing.
     */
    private void handleSearchDeepLink(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null || uri.getHost() == null || !uri.getHost().equals("ua.lormelor.androidtv.new.search")) {
            return;
        }
        if (uri.getLastPathSegment() == null) {
            return;
        }
        try {
            int id = Integer.parseInt(uri.getLastPathSegment());

            openVideoDetail(id, "vod");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void showChannelBackground(Channel channel) {
        // Adult channels are not played in the background when an adult PIN is set or adult
        // content is allowed.
        if (channel.isAdult() && (getAdultPin().length() > 0 || isAdultAllowed())) {
            return;
        }
        graphicBackground.playChannel(channel);
    }

    /**
     * The period is 22 minutes, or 1,320,000 ms. The first refresh runs one period after start,
     * and each run reposts itself, so refreshes continue until `stopTimer`.
     */
    private void startTimer() {
        timerHandler.removeCallbacksAndMessages(null);
        long period = TimeUnit.MINUTES.toMillis(22);
        Logger2.log("startTimer: period %s", period);
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.log("run timer");
                tvViewModel.refresh();
                mainViewModel.refreshData();
                timerHandler.postDelayed(this, period);
            }
        }, period);
    }

    private void stopTimer() {
        Logger2.log("stopTimer");
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * `splashHidden` is reset even when the splash is already visible. Alpha is set back to 1
     * before the fade-in animation.
     */
    private void showSplash() {
        Logger2.log("showSplash");
        splashHidden = false;
        if (splash.getVisibility() == View.VISIBLE) {
            return;
        }
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(250);
        splash.setAlpha(1f);
        splash.startAnimation(anim);
        splash.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the splash hidden before the early return, so `onNewIntent` starts handling intents
     * even if the splash was never visible.
     */
    private void hideSplash(boolean animate) {
        Logger2.log("hideSplase");
        splashHidden = true;
        if (splash.getVisibility() == View.GONE) {
            return;
        }
        if (animate) {
            Animation anim = new AlphaAnimation(1, 0);
            anim.setDuration(250);
            splash.startAnimation(anim);
        }
        splash.setVisibility(View.GONE);
        splash.resetError();
    }

    /**
     * Reads every document in the Firestore "last_app_version" collection and looks for one whose
     * id equals this package name. If its "build" is greater than the build number compiled in
     * here, 6444, it offers a Play Store update. For example, a remote build of 6450 shows the
     * dialog, while 6444 does not. Every document is logged.
     */
    private void checkAppBuild() {
        final String packName = getApplicationContext().getPackageName();
        Logger2.log("checkAppBuild: packName %s", packName);
        FirebaseFirestore.getInstance()
                .collection("last_app_version")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if(task.isSuccessful()){
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                if (document.getId().equals(packName)) {
                                    // No new dialog is built while an earlier update dialog is
                                    // still showing.
                                    if (updateDialog == null || !updateDialog.isShowing()) {
                                        Long lastBuild = (Long) document.get("build");
                                        long currentBuild = 6444;
                                        Logger2.log("lastBuild %s, currentBuild %s", lastBuild, 6444);
                                        if (currentBuild < lastBuild) {
                                            Logger2.log("showUpdateDialog");
                                            updateDialog = new ActionDialog2(MainActivity.this);
                                            updateDialog.setIcon(R.drawable.ic_launcher_new, -1);
                                            updateDialog.setPrimaryText(R.string.update_app_text);
                                            updateDialog.setPrimaryButton(R.string.update, () -> {
                                                try {
                                                    // Opens the Play Store listing by market URI, and
                                                    // shows a toast when no app can handle it.
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packName)));
                                                } catch (ActivityNotFoundException exception) {
                                                    Toast.makeText(MainActivity.this, "Google Play unavailable!", Toast.LENGTH_SHORT).show();
                                                }
                                                return null;
                                            });
                                            updateDialog.show();
                                        }
                                    }
                                }

                                Logger2.log("onComplete: successful, id %s, data %s, build %s, version %s", document.getId(), document.getData(), document.get("build"), document.get("version"));
                            }
                        }else {
                            Logger2.log("onComplete not successful %s", task.getException().getMessage());
                        }
                    }
                });
    }

    private void hideNoConnectionDialog() {
        Logger2.log("hideNoConnection");
        if (noConnectionDialog != null) {
            noConnectionDialog.dismiss();
        }
        noConnectionDialog = null;
    }

    /**
     * Closes only the startup popup dialog; other dialogs are untouched.
     */
    private void dismissCurrentDialog() {
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        popupDialog = null;
    }

    /**
     * Uses the Play in-app update API. A failure to fetch update information falls back to the
     * Firestore build check.
     */
    private void checkInAppUpdate() {
        com.google.android.play.core.appupdate.AppUpdateManager updateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);

        Task<com.google.android.play.core.appupdate.AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<com.google.android.play.core.appupdate.AppUpdateInfo>() {
            @Override
            public void onSuccess(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo) {
                startInAppUpdate(updateManager, appUpdateInfo);
            }
        });
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                checkAppBuild();
            }
        });
    }

    /**
     * When an immediate update is not possible, the Firestore build check runs instead.
     */
    private void startInAppUpdate(com.google.android.play.core.appupdate.AppUpdateManager updateManager, com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo) {
        // update available (2) and immediate flow (1) allowed
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) {
            try {
                // Starts the immediate flow with request code 0. A failure to send the intent is
                // only printed.
                updateManager.startUpdateFlowForResult(appUpdateInfo,
                        1,
                        this,
                        0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            checkAppBuild();
        }
    }

    /**
     * Replaces any previous blocking dialog. Making it non-cancelable means only its two buttons
     * can close it.
     */
    private void showAccessDeniedDialog() {
        if (blockedDialog != null) {
            blockedDialog.dismiss();
        }
        blockedDialog = new AlertDialogBuilder(this)
                .setTitleText(R.string.vpn_detected)
                .setMessage(R.string.vpn_detected_text)
                .addButton(R.string.retry, this::onBlockedRetry)
                .addButton(R.string.exit_button, this::onBlockedExit)
                .display();
        blockedDialog.setCancelable(false);
    }

    /**
     * While the active network still uses a VPN, retry does nothing and the dialog stays open.
     * Once it is gone, the dialog closes and data reloads.
     */
    private void onBlockedRetry(View button) {
        if (!isBlockingActive()) {
            blockedDialog.dismiss();
            mainViewModel.reload();
        }
    }

    private void onBlockedExit(View button) {
        finish();
    }

    /**
     * True while the active network runs through a VPN, the condition the server answers with
     * status 515.
     */
    private boolean isBlockingActive() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // `getActiveNetwork()` can return null when there is no connection, which leaves the
        // capabilities null and the result false.
        android.net.NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN);
    }

    /**
     * Size check example: 1080×2340 px at 400 dpi gives 2.7×5.85 inches, a diagonal of about 6.44
     * and a ratio of 0.46, so the result is true. Displays over 13 inches, or with a ratio of
     * exactly "1.78" (16:9), return false.
     */
    private boolean isPhoneScreen() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() != android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) {
            // The first check on a non-TV device clears the flag and goes on to measure. Every
            // later call returns false, so the check can succeed at most once per install.
            if (preferences.getBoolean(isMobileKey, true)) {
                preferences.edit().putBoolean(isMobileKey, false).apply();
            } else {
                return false;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);

            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;

            float widthDpi = metrics.xdpi;
            float heightDpi = metrics.ydpi;
            double widthInches = (double) widthPixels / widthDpi;
            double heightInches = (double) heightPixels / heightDpi;
            double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

            // `Locale.US` keeps the decimal point as '.', so the string comparison with "1.78"
            // works in every locale.
            String ratio = String.format(Locale.US, "%.2f", (widthInches / heightInches));

            if (diagonalInches <= 13 && !ratio.equals("1.78")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both choices finish the activity. Install tries the market URI first and falls back to the
     * web listing when no app handles it.
     */
    private void showMarketUpdateDialog() {
        MobileAppDialog dialog = new MobileAppDialog(this);
        dialog.setListener(new MobileAppDialog.Listener() {
            @Override
            public void onClose() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onInstall() {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ua.lormelor.lormelor")));
                } catch (ActivityNotFoundException exception) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ua.lormelor.lormelor")));
                }
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    public MainViewModel getMainViewModel() {
        return mainViewModel;
    }

    public TvViewModel getTvViewModel() {
        return tvViewModel;
    }

    private void showNoConnectionDialog() {
        Logger2.log("showNoConnection");
        // A dialog that is already showing only has its progress stopped. Otherwise a new dialog
        // is created whose callback runs `resetAfterNoConnection`.
        if (noConnectionDialog != null && noConnectionDialog.isShowing()) {
            noConnectionDialog.stopProgress();
        } else {
            noConnectionDialog = new ConnectingDialog(this, new kotlin.jvm.functions.Function0() {
                @Override
                public Unit invoke() {
                    resetAfterNoConnection();
                    return null;
                }
            });
            noConnectionDialog.show();
        }
    }

    private void updateUiToIsp(UserInterface ui) {
        Logger2.log("updateUiToIsp %s", ui);
        splash.setUi(ui);
        // Any settings update also closes the connection dialog.
        hideNoConnectionDialog();
        if (ui != null) {
            graphicBackground.setupGradient();
        }
    }

    /**
     * Skipped on a first launch. The collection with id 327 becomes the banner, and when none
     * matches the banner is cleared with null.
     */
    private void updateCollectionBanner() {
        if (!ClientInfo.isFirstLaunch()) {
            for (Collection collection : mainViewModel.getCollections()) {
                if (collection.getId() == 327) {
                    mainViewModel.setBannerCollection(this, collection);
                    return;
                }
            }
            mainViewModel.setBannerCollection(this, null);
        }
    }

    public boolean isLoading() {
        return loadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Both methods are idempotent: they return early when the view is already in the target state,
     * so the fade runs only on a real change.
     */
    public void showLoading() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        Animation anim = new AlphaAnimation(0, 1);
        anim.setDuration(250);
        loadingView.startAnimation(anim);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(250);
        loadingView.startAnimation(anim);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Reloads data and modules, clears filters, ends loading and disables filtering, returning the
     * screen to its post-load state.
     */
    public void resetAfterNoConnection() {
        mainViewModel.reload();
        moduleViewModel.refresh();
        filterViewModel.clearFilters();
        mainViewModel.setLoading(false);
        filterViewModel.setEnabled(false);
    }

    public void showVideoBackground(Video video) {
        graphicBackground.playTrailer(video);
    }

    public void refreshGraphicBackground() {
        graphicBackground.stopPlayer();
    }

    public void resetGraphicBackground() {
        graphicBackground.hideBgImage();
        graphicBackground.stopPlayer();
    }

    /**
     * Applies saved settings to the adult filter, animations and API version. Parental control
     * counts as on when the children flag, hide-adult or a non-empty PIN is set. A consented age
     * with parental control selects version 2, without it version 3, and no consent selects 1.
     * Example: consented 18 with nothing else set gives 3.
     */
    public void readUserSettings() {
        boolean hideAdult = preferences.getBoolean("ua.lormelor.androidtv.settings.hide_adult", false);
        ClientInfo.setDarkTheme(hideAdult);
        if (hideAdult) {
            tvViewModel.hideAdult();
        } else {
            tvViewModel.showAdult();
        }
        AnimationSettings.enabled = preferences.getBoolean("ua.lormelor.androidtv.settings.system_animations", SettingsFragment.Companion.getDefaultSystemAnimations());

        int consentedAge = preferences.getInt("lormelor.mob.consented_age", 0);
        boolean childrenControl = LanguageManager.readFlag(this);
        String pin = getAdultPin();
        boolean parentalControl = childrenControl || hideAdult || (pin != null && !pin.isEmpty());
        Logger2.log("rereadUserSettings: consentedAge %s, parentControl %s, children %s, hideAdults %s, pin != null %s",
                consentedAge, parentalControl, childrenControl, hideAdult, pin != null);

        if (consentedAge > 0 && parentalControl) {
            ClientInfo.setApiVersion(2);
        } else if (consentedAge > 0) {
            ClientInfo.setApiVersion(3);
        } else {
            ClientInfo.setApiVersion(1);
        }
    }

    /**
     * The activity is attached to the context returned by
     * `LanguageManager.createLocalizedContext`, so resource lookups in this activity go through
     * that context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageManager.readFlag(newBase);
        super.attachBaseContext(LanguageManager.createLocalizedContext(newBase));
    }

    public void setOpenedPage(int id) {
        mainFragment.setCreatedModule(id);
    }

    public void openPlans(int planId) {
        Logger2.log("openPlans %s", planId);

        Intent intent = new Intent(this, SubscriptionsActivity.class);
        intent.putExtra("plan_id", planId);
        startActivity(intent);
    }

    /**
     * Safe to call before the fragment exists; in that case nothing happens.
     */
    public void refreshMainFragment() {
        if (mainFragment != null) {
            mainFragment.resetToHome();
        }
    }

    public void setBackgroundImage(String imageString) {
        // Background image updates that arrive after destruction are ignored.
        if (getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            graphicBackground.setBgImage(imageString);
        }
    }

    public void setChannelBackground(Channel channel) {
        graphicBackground.setChannelBgImage(channel);
    }

    /**
     * A new intent (preview extras, search link or link) is handled only after the splash is gone.
     * Until then the startup flow owns intent handling.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (splashHidden) {
            handlePreviewIntent(intent);
            handleSearchDeepLink(intent);
            mainFragment.dispatchIntent(intent);
        }
    }

    /**
     * With the drawer open, the pending flag is set again so the last channel can restart.
     * Otherwise the background retries its last playback. Background playback is re-enabled after
     * either branch.
     */
    @Override
    protected void onResume() {
        Logger2.log("onResume");
        super.onResume();

        if (DrawerState.isOpened()) {
            Logger2.log("tv opened");
            lastChannelPending = true;
            startLastChannel();
        } else {
            Logger2.log("tv closed");
            graphicBackground.retryLastPlayback();
        }
        graphicBackground.setCanPlay(true);
    }

    /**
     * Background playback is disabled and stopped before the activity pauses.
     */
    @Override
    protected void onPause() {
        graphicBackground.setCanPlay(false);
        graphicBackground.stopKeepLast();
        super.onPause();
    }

    /**
     * Cancels the licensing fallback and the refresh timer, removes EventBus observers, resets the
     * repository and closes a showing connection dialog before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        Logger2.log("onDestroy");
        licenseHandler.removeCallbacksAndMessages(null);
        mainViewModel.getRepository().reset();
        if (noConnectionDialog != null && noConnectionDialog.isShowing()) {
            hideNoConnectionDialog();
        }
        stopTimer();
        EventBus.clearObservers();
        App.getInstance().enabled = true;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Enabled back callbacks get priority, except in the my-lormelor module. Otherwise back asks to
     * confirm exit when the fragment allows it, and is ignored when it does not.
     */
    @Override
    public void onBackPressed() {
        Logger2.log("onBackPressed");
        if (getOnBackPressedDispatcher().hasEnabledCallbacks() && !mainFragment.isMyLormelorModule()) {
            Logger2.log("super");
            super.onBackPressed();
        } else if (mainFragment.canGoBack()) {
            Logger2.log("can back");
            showExitConfirmation();
        } else {
            Logger2.log("cant back");
        }
    }

    private void showExitConfirmation() {
        // Returns early while a confirmation is already showing, so repeated back presses show one
        // dialog; confirming finishes the activity.
        if (exitConfirmDialog != null && exitConfirmDialog.isShowing()) {
            return;
        }
        ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        };
        exitConfirmDialog = new ConfirmDialog(this, listener);
        exitConfirmDialog.show();
    }
}
