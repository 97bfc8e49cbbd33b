/*
 * Channel-switching layout built on a ChannelInfoBinding. It shows the current channel's icon, the
 * current program's title and start time, and the icons of the previous and next channels. Callers
 * wire the previous and next containers to callbacks with setNavigationListeners, then push data
 * with setChannel, setProgram and showNeighbourChannels. setInfoVisible shows or hides the
 * binding's group. Every view is reached through the one binding created in the constructor.
 */
package ua.lormelor.androidtv.widget;

import app.ui.drawable.ViewExtensionsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ChannelInfoBinding;

import logging.Logger2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.text.SimpleDateFormat;
import java.util.Locale;

import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.Program;

public final class WidgetChannelSwitching extends ConstraintLayout {
	private final ChannelInfoBinding binding;

	/**
	 * Both click helpers ignore the clicked view and only run the callback they were given.
	 */
	private static final void handlePrevClick(Function0 function0, View it) {
		function0.invoke();
	}

	private static final void handleNextClick(Function0 function0, View it) {
		function0.invoke();
	}

	public WidgetChannelSwitching(Context context, AttributeSet attrs) {
		super(context, attrs);
		ChannelInfoBinding inflate = ChannelInfoBinding.inflate(LayoutInflater.from(context), this);
		this.binding = inflate;
	}

	public final void setNavigationListeners(Function0<Unit> onPrev, Function0<Unit> onNext) {
		// Calling this again replaces the earlier callbacks, because each view keeps a single
		// click listener.
		this.binding.prevChannelContainerCw.setOnClickListener(view -> handlePrevClick(onPrev, view));
		this.binding.nextChannelContainerCw.setOnClickListener(view -> handleNextClick(onNext, view));
	}

	public final void setChannel(Channel channel) {
		ImageView imageView = this.binding.channelIconCw;
		String image = channel.getImage();
		ViewExtensionsKt.loadImageSimple(imageView, image);
	}

	public final void setProgram(Program program) {
		if (program != null) {
			// The title is written into the view named date, and the start time into subtitle
			// using the pattern day/month, hour:minute in the device's default locale.
			this.binding.date.setText(program.getTitle());
			this.binding.subtitle.setText(new SimpleDateFormat("dd/MM, HH:mm", Locale.getDefault()).format(program.getStart()));
			return;
		}
		// A null program clears both texts, so the previous program's values do not stay on
		// screen.
		this.binding.date.setText("");
		this.binding.subtitle.setText("");
	}

	public final void setInfoVisible(boolean isVisible) {
		this.binding.group.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The log line holds both neighbour names, and a missing neighbour appears as the text null.
	 */
	public final void showNeighbourChannels(Channel prevChannel, Channel nextChannel) {
		StringBuilder sb = new StringBuilder();
		sb.append("prevChannel ");
		String str = null;
		sb.append(prevChannel != null ? prevChannel.getName() : null);
		sb.append("; nextChannel ");
		if (nextChannel != null) {
			str = nextChannel.getName();
		}
		sb.append(str);
		Logger2.log(sb.toString());
		// A present neighbour has its icon loaded and its container shown. A missing neighbour has
		// its icon cleared and its container hidden with hideInvisible, not hideGone.
		if (prevChannel != null) {
			ImageView imageView = this.binding.prevChannelIconCw;
			String image = prevChannel.getImage();
			ViewExtensionsKt.loadImageSimple(imageView, image);
			LinearLayout linearLayout = this.binding.prevChannelContainerCw;
			ViewExtensionsKt.showView(linearLayout);
		} else {
			this.binding.prevChannelIconCw.setImageDrawable(null);
			LinearLayout linearLayout2 = this.binding.prevChannelContainerCw;
			ViewExtensionsKt.hideInvisible(linearLayout2);
		}
		if (nextChannel != null) {
			ImageView imageView2 = this.binding.nextChannelIconCw;
			String image2 = nextChannel.getImage();
			ViewExtensionsKt.loadImageSimple(imageView2, image2);
			LinearLayout linearLayout3 = this.binding.nextChannelContainerCw;
			ViewExtensionsKt.showView(linearLayout3);
			return;
		}
		// This branch mirrors the previous-channel branch: it clears the next icon and hides its
		// container.
		this.binding.nextChannelIconCw.setImageDrawable(null);
		LinearLayout linearLayout4 = this.binding.nextChannelContainerCw;
		ViewExtensionsKt.hideInvisible(linearLayout4);
	}
}
