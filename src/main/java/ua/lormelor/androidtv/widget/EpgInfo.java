package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Programme-guide info panel; Hilt_EpgInfo injects it when it is built from a layout.
 */
@AndroidEntryPoint
public final class EpgInfo extends Hilt_EpgInfo {
    public EpgInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
