/*
 * Login activity that shows, in one container, either ProfileFragment when the LoginViewModel
 * already has a user, or ProfileLoginFragment otherwise. It watches DeviceLimitViewModel's device
 * results. A Success result saves the token and finishes the activity, and a Limit result opens
 * DeviceSwitchDialog, whose callback removes the chosen device. Both ViewModels come from
 * ViewModelLazy, which uses the activity's store, default factory and creation extras.
 * sessionExpired is read from the intent and is reset in LoginViewModel on destroy when it is
 * still true.
 */
package ua.lormelor.androidtv.modules.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import app.dialogs.DeviceSwitchDialog;

import kotlin.Lazy;
import kotlin.Unit;

import java.util.Iterator;

import api.result.DownloadProgress;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ua.lormelor.androidtv.R;
import ua.lormelor.common.LanguageManager;
import ua.lormelor.common.models.DevicesResult;
import ua.lormelor.common.viewmodels.DeviceLimitViewModel;
import ua.lormelor.common.viewmodels.LoginViewModel;

public final class ProfileLoginActivity extends ProfileLoginActivityHiltBase {

    public static final Companion Companion = new Companion(null);

    /**
     * Resolved on the first getValue through the getters below, not in the constructor; the
     * providers only reach the activity's store and factory when invoked.
     */
    private final Lazy loginViewModel$delegate;
    private final Lazy deviceLimitViewModel$delegate;

    /**
     * Set from the "session_expired" extra in onCreate, cleared by a Success result, and settable
     * from outside through setSessionExpired.
     */
    private boolean sessionExpired;

    public ProfileLoginActivity() {
        DefaultViewModelFactoryProvider loginFactoryProducer = new DefaultViewModelFactoryProvider(this);
        loginViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LoginViewModel.class), new ViewModelStoreProvider(this),
                loginFactoryProducer, new ViewModelCreationExtrasProvider(null, this));
        DeviceLimitFactoryProvider deviceLimitFactoryProducer = new DeviceLimitFactoryProvider(this);
        deviceLimitViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DeviceLimitViewModel.class), new DeviceLimitStoreProvider(this),
                deviceLimitFactoryProducer, new DeviceLimitCreationExtrasProvider(null, this));
    }

    /**
     * Static accessors give DeviceSelectListener, which is a separate class, access to the private
     * getters and to showLoginFragment.
     */
    public static final DeviceLimitViewModel access$getDeviceLimitViewModel(ProfileLoginActivity activity) {
        return activity.getDeviceLimitViewModel();
    }

    public static final LoginViewModel access$getLoginViewModel(ProfileLoginActivity activity) {
        return activity.getLoginViewModel();
    }

    public static final void access$showLoginFragment(ProfileLoginActivity activity) {
        activity.showLoginFragment();
    }

    private final LoginViewModel getLoginViewModel() {
        return (LoginViewModel) loginViewModel$delegate.getValue();
    }
    private final DeviceLimitViewModel getDeviceLimitViewModel() {
        return (DeviceLimitViewModel) deviceLimitViewModel$delegate.getValue();
    }

    public final void setSessionExpired(boolean sessionExpired) {
        this.sessionExpired = sessionExpired;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageManager.createLocalizedContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_container);
        // A missing intent or a missing extra both give false.
        sessionExpired = getIntent() != null ? getIntent().getBooleanExtra("session_expired", false) : false;
        // With a user present, ProfileFragment is shown. Its sign-out action swaps in the login
        // fragment first and then calls logout.
        if (getLoginViewModel().getUser() != null) {
            ProfileFragment profileFragment = new ProfileFragment();
            profileFragment.setListener(new ProfileFragment.OnProfileActionListener() {
                @Override
                public void onSignOut() {
                    showLoginFragment();
                    getLoginViewModel().logout();
                }

                @Override
                public void onSwitchAccount() {
                    showLoginFragment();
                }
            });
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, profileFragment)
                    .commit();
            // Only the profile branch requests focus; showLoginFragment does not.
            focusFragmentsDelayed();
        } else {
            showLoginFragment();
        }

        // The observer is registered in both branches and is bound to this activity's lifecycle.
        LiveData devicesResult = getDeviceLimitViewModel().getDevicesResult();
        Function1 observer = new DevicesResultObserver();
        devicesResult.observe(this, obj -> observer.invoke(obj));
    }

    /**
     * Replaces whatever is in fragmentContainer. The fragment is flagged with
     * setFromProfileSelect(true) each time, whether it comes from onCreate or from a profile
     * action.
     */
    private final void showLoginFragment() {
        ProfileLoginFragment loginFragment = new ProfileLoginFragment();
        loginFragment.setFromProfileSelect(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, loginFragment)
                .commit();
    }

    /**
     * Focus is requested right away and again 500 ms later on the main looper. commit() is
     * asynchronous, so the new fragment's view may not exist on the first try.
     */
    private final void focusFragmentsDelayed() {
        ProfileLoginActivity activity = this;
        Runnable runnable = () -> requestFragmentFocus(activity);
        runnable.run();
        (new Handler(Looper.getMainLooper())).postDelayed(runnable, 500L);
    }

    /**
     * Calls requestFocus on the view of each fragment the manager holds, in list order; fragments
     * without a view are skipped.
     */
    private static final void requestFragmentFocus(ProfileLoginActivity activity) {
        Iterable fragments = (Iterable)activity.getSupportFragmentManager().getFragments();
        Iterator iterator = fragments.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            Fragment fragment = (Fragment)element;

            View v = fragment.getView();
            if (v != null) {
                v.requestFocus();
            }
        }
    }

    @Override
    protected void onDestroy() {
        timber.log.Timber.d("onDestroy: sessionExpired " + sessionExpired);
        // Resets the flag in LoginViewModel only while it is still true; a Success result clears
        // it first, so no reset happens after a successful login.
        if (sessionExpired) {
            getLoginViewModel().setSessionExpired(false);
        }

        super.onDestroy();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Receives each DownloadProgress from the devices LiveData and acts on the DevicesResult it
     * holds.
     */
    final class DevicesResultObserver extends Lambda implements Function1 {
        DevicesResultObserver() {
            super(1);
        }

        public final void onDevicesResult(DownloadProgress devicesResult) {
            // A null content matches neither instanceof check below, so nothing happens.
            DevicesResult devicesStatus = (DevicesResult) devicesResult.takeContent();
            timber.log.Timber.d("devicesResult " + devicesStatus);
            // Success clears sessionExpired before saving the token and finishing. Limit opens a
            // dialog over this activity listing the returned devices.
            if (devicesStatus instanceof DevicesResult.Success) {
                sessionExpired = false;
                getLoginViewModel().saveToken(((DevicesResult.Success) devicesStatus).getToken());
                finish();
            } else if (devicesStatus instanceof DevicesResult.Limit) {
                (new DeviceSwitchDialog(ProfileLoginActivity.this, ((DevicesResult.Limit) devicesStatus).getDevices(), new DeviceSelectListener(ProfileLoginActivity.this))).show();
            }
        }

        @Override
        public Object invoke(Object o) {
            onDevicesResult((DownloadProgress) o);
            return Unit.INSTANCE;
        }
    }
}
