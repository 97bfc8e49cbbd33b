/*
 * Details row showing a description caption, an info line of IMDb rating, genre and age with the
 * point1 and point2 separator views, and an optional delivery text. setDescription sets each
 * part's visibility from its argument. It hides the whole info container when none of the three
 * items is present. The IMDb badge gets the theme's primary colour at construction, and
 * setBrandColor can re-tint it later.
 */
package ua.lormelor.androidtv.widget;

import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.DetailsRowBinding;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.ThemeConfig;

public final class WidgetVideoDescription extends ConstraintLayout {
	private final DetailsRowBinding binding;

	public WidgetVideoDescription(Context context, AttributeSet attrs) {
		super(context, attrs);
		DetailsRowBinding inflate = DetailsRowBinding.inflate(LayoutInflater.from(context), this);
		this.binding = inflate;
		this.binding.imdb.setBackground(DrawableFactory.INSTANCE.createFilledGradient(ThemeConfig.getPrimaryColor()));
		this.binding.imdb.setTextColor(ThemeConfig.getTextColor());
	}

	public final void setDescription(String description, String imdb, String genre, String age, String delivery) {
		this.binding.caption.setText(description);
		// Null, empty and "0" all count as no rating. Null is mapped to "0" for the comparison,
		// and the length check catches an empty string. A rating of "7.5" makes the badge read
		// IMDb 7.5.
		boolean imdbNotNull = !Intrinsics.areEqual(imdb != null ? imdb : "0", "0") && (imdb == null || imdb.length() != 0);
		if (imdbNotNull) {
			TextView textView = this.binding.imdb;
			ViewExtensionsKt.showView(textView);
			TextView textView1 = this.binding.point1;
			ViewExtensionsKt.showView(textView1);
			this.binding.imdb.setText("IMDb " + imdb);
		} else {
			TextView textView = this.binding.imdb;
			ViewExtensionsKt.hideGone(textView);
			TextView textView2 = this.binding.point1;
			ViewExtensionsKt.hideGone(textView2);
		}
		// count tallies the visible info items. With no rating, genre "Drama" and an empty age, it
		// ends at 1, so the info container stays shown.
		int count = imdbNotNull ? 1 : 0;
		boolean genreEmpty = genre == null || genre.length() == 0;
		if (genreEmpty) {
			TextView textView3 = this.binding.genre;
			ViewExtensionsKt.hideGone(textView3);
		} else {
			count++;
			TextView textView4 = this.binding.genre;
			ViewExtensionsKt.showView(textView4);
			this.binding.genre.setText(genre);
		}
		boolean ageEmpty = age == null || age.length() == 0;
		if (ageEmpty) {
			TextView textView5 = this.binding.age;
			ViewExtensionsKt.hideGone(textView5);
		} else {
			count++;
			TextView textView6 = this.binding.age;
			ViewExtensionsKt.showView(textView6);
			this.binding.age.setText(age);
		}
		if (count == 0) {
			LinearLayout linearLayout = this.binding.info;
			ViewExtensionsKt.hideGone(linearLayout);
		} else {
			LinearLayout linearLayout2 = this.binding.info;
			ViewExtensionsKt.showView(linearLayout2);
		}
		// point2 shows only when genre and age are both non-empty, while point1 follows the
		// rating's visibility.
		if (genreEmpty || ageEmpty) {
			TextView textView7 = this.binding.point2;
			ViewExtensionsKt.hideGone(textView7);
		} else {
			TextView textView8 = this.binding.point2;
			ViewExtensionsKt.showView(textView8);
		}
		// Unlike the other fields, an empty delivery string is still shown; only null hides the
		// view.
		if (delivery == null) {
			TextView textView9 = this.binding.delivery;
			ViewExtensionsKt.hideGone(textView9);
			return;
		}
		TextView textView10 = this.binding.delivery;
		ViewExtensionsKt.showView(textView10);
		this.binding.delivery.setText(delivery);
	}

	public final void setBrandColor(int color) {
		// Only the background changes here; the text colour set in the constructor stays as it
		// was.
		this.binding.imdb.setBackground(DrawableFactory.INSTANCE.createFilledGradient(color));
	}
}
