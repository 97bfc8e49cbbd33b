/*
 * Shows a title made of the device manufacturer and ClientInfo's model. Below it are four labels,
 * each built from one of two string resources, that report whether ClientInfo.isLoggedIn,
 * isAdultAllowed, isEightKSupported and isPhoneVerified return true. All values are read once when
 * the view is created.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import app.binding.ScrollTextBinding;
import app.network.ClientInfo;

import kotlin.jvm.internal.Intrinsics;

public final class SystemInfoFragment extends Fragment {
    private ScrollTextBinding binding;

    private final ScrollTextBinding requireBinding() {
        ScrollTextBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    /**
     * Picks the first of two fixed string resources for true and the second for false.
     */
    private final String getYesNoLabel(boolean value) {
        String s = this.getString(value ? 2131886187 : 2131886172);
        return s;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ScrollTextBinding.inflate(inflater);
        ScrollView root = this.requireBinding().getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the old view tree is released; requireBinding fails until the next
        // onCreateView.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Manufacturer and model are joined by a single space.
        this.requireBinding().titleText.setText(Build.MANUFACTURER + " " + ClientInfo.getDeviceModel());
        // The display's support, as App sets it at start: UHD, DCI 4K, 8K and HDR.
        this.requireBinding().hintText.setText(this.getYesNoLabel(ClientInfo.isLoggedIn()));
        this.requireBinding().subtitleText.setText(this.getYesNoLabel(ClientInfo.isAdultAllowed()));
        this.requireBinding().bodyText.setText(this.getYesNoLabel(ClientInfo.isEightKSupported()));
        this.requireBinding().footerText.setText(this.getYesNoLabel(ClientInfo.isPhoneVerified()));
    }
}
