/*
 * Horizontal, centred LinearLayout that inflates widget_support into itself. When
 * ThemeConfig.isShowBanner() is false, it hides the support_phone and support_or views with
 * hideGone. The second constructor reads a mask and, when bit 2 is set, passes null instead of the
 * attribute set.
 */
package ua.lormelor.androidtv.widget;

import app.ui.drawable.ViewExtensionsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ua.lormelor.androidtv.R;
import ua.lormelor.common.ThemeConfig;

public final class WidgetSupport extends LinearLayout {
	public WidgetSupport(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_support, this, true);
		setOrientation(LinearLayout.HORIZONTAL);
		// The value 17 is Gravity.CENTER, which combines CENTER_HORIZONTAL and CENTER_VERTICAL.
		setGravity(17);
		if (!ThemeConfig.isShowBanner()) {
			View findViewById = findViewById(R.id.support_phone);
			ViewExtensionsKt.hideGone(findViewById);
			View findViewById2 = findViewById(R.id.support_or);
			ViewExtensionsKt.hideGone(findViewById2);
		}
	}

	public WidgetSupport(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this(context, (i & 2) != 0 ? null : attributeSet);
	}
}
