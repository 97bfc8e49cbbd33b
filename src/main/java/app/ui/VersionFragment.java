/*
 * Inflates a layout and writes this app's version name and version code into one text view, as the
 * name followed by the code in parentheses, for example "2.1 (45)".
 */
package app.ui;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class VersionFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View v = inflater.inflate(2131624103, container, false);
            // Looks up this app's own package with no extra flags; the lookup declares a checked
            // exception, hence the surrounding try.
            PackageInfo packageInfo = this.requireActivity().getPackageManager().getPackageInfo(this.requireActivity().getPackageName(), 0);
            String version = packageInfo.versionName;
            int code = packageInfo.versionCode;
            ((TextView)v.findViewById(2131428779)).setText(version + " (" + code + ")");
            return v;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails, and the original throwable
        // propagates as it is.
        throw (T) thrown;
    }
}
