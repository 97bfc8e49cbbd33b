/*
 * A channel info panel backed by ProgramInfoBinding. setData pushes a channel, the program on air,
 * the next program and a playback mode into the bound views. bindChannel loads the channel image,
 * setFirstProgram and setSecondProgram fill the two program rows, and the mode then picks the type
 * icon tint and the title text. The constructor calls setData with nulls and AIR, so the panel
 * starts with empty texts and the AIR title.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.binding.ProgramInfoBinding;

import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.Program;
import ua.lormelor.common.viewmodels.TvViewModel;

public final class WidgetChannelInfo extends ConstraintLayout {
    private final ProgramInfoBinding binding;

    public WidgetChannelInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        ProgramInfoBinding inflated = ProgramInfoBinding.inflate(LayoutInflater.from(context), this);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.from(context), this)");
        this.binding = inflated;
        this.setData(null, null, null, TvViewModel.PlaybackMode.AIR);
    }

    /**
     * A null channel leaves whatever image the icon already shows. A non-null channel must have a
     * non-null image, or the check below throws.
     */
    private final void bindChannel(Channel channel) {
        if (channel != null) {
            Logger2.log("loadChannelImage " + channel.getImage());
            ImageView channelIcon = binding.channelIcon;
            Intrinsics.checkNotNullExpressionValue(channelIcon, "binding.channelIcon");
            String image = channel.getImage();
            Intrinsics.checkNotNullExpressionValue(image, "channel.image");
            ViewExtensionsKt.loadImageSimple(channelIcon, image);
        }

    }

    private final void setFirstProgram(Program air) {
        if (air != null) {
            binding.detailText.setText(air.getTitle());
            // Day/month then hour:minute in the default locale. A new formatter is made on each
            // call, so no SimpleDateFormat instance is shared between calls.
            SimpleDateFormat air_date_format = new SimpleDateFormat("dd/MM, HH:mm", Locale.getDefault());
            binding.subtitleText.setText(air_date_format.format(air.getStart()));
            LinearLayout firstPlaybackType = binding.firstPlaybackType;
            Intrinsics.checkNotNullExpressionValue(firstPlaybackType, "binding.firstPlaybackType");
            ViewExtensionsKt.showView(firstPlaybackType);
        } else {
            binding.detailText.setText("");
            binding.subtitleText.setText("");
            LinearLayout firstPlaybackType = binding.firstPlaybackType;
            Intrinsics.checkNotNullExpressionValue(firstPlaybackType, "binding.firstPlaybackType");
            ViewExtensionsKt.showView(firstPlaybackType);
        }

    }

    private final void setSecondProgram(Program nextProgram) {
        if (nextProgram != null) {
            DateFormat date_time_format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            binding.footerText.setText(nextProgram.getTitle());
            // Start and stop as hour:minute joined by a dash, so a program from 9:05 to 10:30
            // reads 09:05 - 10:30.
            binding.captionText.setText(date_time_format.format(nextProgram.getStart()) + " - " + date_time_format.format(nextProgram.getStop()));
            TextView secondPlaybackType = binding.secondPlaybackType;
            Intrinsics.checkNotNullExpressionValue(secondPlaybackType, "binding.secondPlaybackType");
            ViewExtensionsKt.showView(secondPlaybackType);
        } else {
            binding.footerText.setText("");
            binding.captionText.setText("");
            TextView secondPlaybackType = binding.secondPlaybackType;
            Intrinsics.checkNotNullExpressionValue(secondPlaybackType, "binding.secondPlaybackType");
            // Without a next program its texts are cleared and its type label is hidden through
            // hideInvisible.
            ViewExtensionsKt.hideInvisible(secondPlaybackType);
        }

    }

    public final void setData(Channel channel, Program air, Program nextProgram, TvViewModel.PlaybackMode playbackType) {
        Intrinsics.checkNotNullParameter(playbackType, "playbackType");
        // Each part is null-checked before its getter runs, so a null channel or program is logged
        // as null.
        Logger2.log("setData channel " + (channel != null ? channel.getName() : null) + ", air " + (air != null ? air.getTitle() : null) + ", next " + (nextProgram != null ? nextProgram.getTitle() : null));
        this.bindChannel(channel);
        this.setFirstProgram(air);
        this.setSecondProgram(nextProgram);
        // && binds tighter than ||, so the else branch is taken only for ARCHIVE, TIMESHIFT,
        // TIMESHIFT_REC or FUTURE on a non-null channel whose getHasFuture is true. The null check
        // comes before getHasFuture, so a null channel never reaches it. Example: ARCHIVE with a
        // channel whose getHasFuture is true takes the else branch, while ARCHIVE with a null
        // channel falls into the first branch and, not being AIR, into its inner else.
        if (playbackType != TvViewModel.PlaybackMode.ARCHIVE && playbackType != TvViewModel.PlaybackMode.TIMESHIFT && playbackType != TvViewModel.PlaybackMode.TIMESHIFT_REC && playbackType != TvViewModel.PlaybackMode.FUTURE || channel == null || !channel.getHasFuture()) {
            // AIR and AIR_REC get their own tint and title. Every other mode that reaches here
            // shares the tint of the outer else branch but gets a different title.
            if (playbackType == TvViewModel.PlaybackMode.AIR || playbackType == TvViewModel.PlaybackMode.AIR_REC) {
                ImageView typeIcon = binding.firstPlaybackTypeIcon;
                Intrinsics.checkNotNullExpressionValue(typeIcon, "binding.firstPlaybackTypeIcon");
                ViewExtensionsKt.showView(typeIcon);
                binding.firstPlaybackTypeIcon.setColorFilter(-65536);
                binding.titleText.setText(2131886560);
            } else {
                ImageView typeIcon = binding.firstPlaybackTypeIcon;
                Intrinsics.checkNotNullExpressionValue(typeIcon, "binding.firstPlaybackTypeIcon");
                ViewExtensionsKt.showView(typeIcon);
                binding.firstPlaybackTypeIcon.setColorFilter(-16711936);
                binding.titleText.setText(2131886380);
            }
        } else {
            ImageView typeIcon = binding.firstPlaybackTypeIcon;
            Intrinsics.checkNotNullExpressionValue(typeIcon, "binding.firstPlaybackTypeIcon");
            ViewExtensionsKt.showView(typeIcon);
            binding.firstPlaybackTypeIcon.setColorFilter(-16711936);
            binding.titleText.setText(2131886193);
        }

    }

    public final void clear() {
    }
}
