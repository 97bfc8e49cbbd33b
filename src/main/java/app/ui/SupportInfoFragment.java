/*
 * Fills an info screen with diagnostic text: the device manufacturer, model and brand, the Android
 * release, the device id, the current user's id, and the app version with its build. All values
 * are read once in onViewCreated from Build, ClientInfo and the activity-scoped MainViewModel, so
 * the screen does not change while it stays open.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.binding.InfoScreenBinding;
import app.network.ClientInfo;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import ua.lormelor.androidtv.viewmodels.MainViewModel;
import ua.lormelor.common.models.User;

public final class SupportInfoFragment extends BaseFragment {
    /**
     * Activity-scoped: it resolves MainViewModel from the host activity's store, so it shares the
     * instance that other fragments of the activity use. Creation waits for the first getValue and
     * needs an attached fragment.
     */
    private final Lazy mainViewModelLazy = FragmentViewModelLazyKt
            .createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class),
                    new Function0<ViewModelStore>() {
                        public ViewModelStore invoke() {
                            ViewModelStore store = SupportInfoFragment.this
                                    .requireActivity().getViewModelStore();
                            return store;
                        }
                    }, new Function0<CreationExtras>() {

                        public CreationExtras invoke() {
                            // Always null, so the activity's default extras are always used.
                            Function0<CreationExtras> extrasProducer = null;
                            if (extrasProducer != null) {
                                CreationExtras extras = extrasProducer.invoke();
                                if (extras != null) {
                                    return extras;
                                }
                            }
                            CreationExtras defaultExtras = SupportInfoFragment.this
                                    .requireActivity()
                                    .getDefaultViewModelCreationExtras();
                            return defaultExtras;
                        }
                    }, new Function0<ViewModelProvider.Factory>() {
                        public ViewModelProvider.Factory invoke() {
                            ViewModelProvider.Factory factory = SupportInfoFragment.this
                                    .requireActivity().getDefaultViewModelProviderFactory();
                            return factory;
                        }
                    });
    /**
     * Valid only between onCreateView and onDestroyView; requireBinding throws
     * NullPointerException outside that span.
     */
    private InfoScreenBinding binding;

    private final InfoScreenBinding requireBinding() {
        InfoScreenBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    private final MainViewModel getMainViewModel() {
        return (MainViewModel) mainViewModelLazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState) {
        // Inflated without the container; the framework attaches the returned root view.
        binding = InfoScreenBinding.inflate(inflater);
        ConstraintLayout root = requireBinding().getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view,
    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Joined with "; " into one line, in the form MANUFACTURER; MODEL; BRAND.
        requireBinding().castText.setText(Build.MANUFACTURER + "; " + Build.MODEL + "; " + Build.BRAND);
        // The release string gets a prefix, so release 13 shows as "Android 13".
        requireBinding().yearText.setText("Android " + Build.VERSION.RELEASE);
        requireBinding().genreText.setText(ClientInfo.getDeviceId());
        TextView studioText = requireBinding().studioText;
        String userId;
        User user = getMainViewModel().getUser();
        // A user id of 42 becomes "42". That conversion cannot give null, so the check below
        // substitutes "-----" only when there is no user.
        if (user != null) {
            userId = Integer.valueOf(user.id).toString();
        } else {
            userId = null;
        }
        if (userId == null) {
            userId = "-----";
        }

        studioText.setText(userId);
        // Version and build are joined with ": ", so version 1.2 with build 34 reads "1.2: 34".
        requireBinding().dateText.setText(ClientInfo.getAppVersion() + ": " + ClientInfo.getAppBuild());
    }

    public final void reload() {
    }
}
