/*
 * Larger details panel showing a description, an optional subtitle, an IMDb badge, genre and age
 * texts with separator views, and an optional sign text. setData fills every field in one call and
 * logs the description and the rating. setData$default is the entry point for calls that leave out
 * sign. The badge gets the theme's primary and text colours at construction.
 */
package ua.lormelor.androidtv.widget;

import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.DetailInfoBinding;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.ThemeConfig;

public final class WidgetVideoDescriptionBigText extends ConstraintLayout {
	private final DetailInfoBinding binding;

	public WidgetVideoDescriptionBigText(Context context, AttributeSet attrs) {
		super(context, attrs);
		DetailInfoBinding inflate = DetailInfoBinding.inflate(LayoutInflater.from(context), this);
		this.binding = inflate;
		this.binding.imdb.setBackground(DrawableFactory.INSTANCE.createFilledGradient(ThemeConfig.getPrimaryColor()));
		this.binding.imdb.setTextColor(ThemeConfig.getTextColor());
	}

	// Bit 0x20 of the mask leaves sign as null.
	public static void setData$default(WidgetVideoDescriptionBigText widgetVideoDescriptionBigText, String str, String str2, String str3, String str4, String str5, String str6, int i, Object obj) {
		widgetVideoDescriptionBigText.setData(str, str2, str3, str4, str5, (i & 32) != 0 ? null : str6);
	}

	public final void setData(String description, String subtitle, String imdb, String genre, String age, String sign) {
		Logger2.log("setData " + description);
		this.binding.descriptionText.setText(description);
		// A null subtitle and an empty subtitle both hide the subtitle view.
		boolean subtitleIsValid = subtitle != null && subtitle.length() != 0;
		if (subtitleIsValid) {
			TextView textView = this.binding.subtitle;
			ViewExtensionsKt.showView(textView);
			this.binding.subtitle.setText(subtitle);
		} else {
			TextView textView2 = this.binding.subtitle;
			ViewExtensionsKt.hideGone(textView2);
		}
		Logger2.log("imdb " + imdb);
		// Null, empty and "0" hide both the badge and point1; any other value makes the badge read
		// IMDb followed by that value.
		boolean imdbNotNull = imdb != null && imdb.length() != 0 && !Intrinsics.areEqual(imdb, "0");
		if (imdbNotNull) {
			TextView imdbView = this.binding.imdb;
			ViewExtensionsKt.showView(imdbView);
			TextView textView = this.binding.point1;
			ViewExtensionsKt.showView(textView);
			this.binding.imdb.setText("IMDb " + imdb);
		} else {
			TextView imdbView2 = this.binding.imdb;
			ViewExtensionsKt.hideGone(imdbView2);
			TextView textView2 = this.binding.point1;
			ViewExtensionsKt.hideGone(textView2);
		}
		// Genre goes into subtitleText and age into titleText, both set even when null or empty,
		// and the visibility of these views is left unchanged.
		this.binding.subtitleText.setText(genre);
		this.binding.titleText.setText(age);
		// Point2 is shown only when both genre and age are present. Sign below is shown only when
		// it is not null.
		boolean genreAndAgeValid = genre != null && genre.length() != 0 && age != null && age.length() != 0;
		if (!genreAndAgeValid) {
			TextView textView3 = this.binding.point2;
			ViewExtensionsKt.hideGone(textView3);
		} else {
			ViewExtensionsKt.showView(this.binding.point2);
		}
		if (sign == null) {
			TextView textView4 = this.binding.sign;
			ViewExtensionsKt.hideGone(textView4);
			return;
		}
		// A sign that is empty but not null is still shown.
		ViewExtensionsKt.showView(this.binding.sign);
		this.binding.sign.setText(sign);
	}
}
