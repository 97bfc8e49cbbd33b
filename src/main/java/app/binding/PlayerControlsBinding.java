/*
 * Binds the views of the player_controls layout into typed final fields, and uses the parent view
 * as the binding's root. inflate requires a non-null parent, inflates the layout directly into it,
 * and then binds over that parent; bind can also be called on any view that already holds these
 * children. bind resolves each required id in a fixed order that matches the constructor's
 * parameter order, and throws a NullPointerException naming the first id it cannot find. Most
 * controls are typed as TvAction or as this package's SeekBar, so the layout must declare views of
 * those classes for the casts to pass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.SeekBar;
import ua.lormelor.androidtv.widget.TvAction;

public final class PlayerControlsBinding {
  /**
   * The view given to bind; after inflate this is the caller's parent. No getRoot accessor exposes
   * it.
   */
  private final View rootView;

  /**
   * The fields from here through seekbar are bound from lowercase and snake_case ids such as
   * settings, playback_speed and next_channel_icon. They come last in the constructor, after the
   * group that starts with thumbnail.
   */
  public final TvAction settings;

  public final TvAction playbackSpeed;

  public final TvAction scale;

  public final TvAction info;

  public final ImageView nextChannelIcon;

  public final LinearLayout nextChannel;

  public final TvAction epg;

  public final ImageView previousChannelIcon;

  public final LinearLayout previousChannel;

  public final TvAction skipNext;

  public final TvAction fastForward;

  public final TvAction playPause;

  public final TvAction fastRewind;

  public final TvAction skipPrevious;

  public final TextView seekTime;

  /**
   * Distinct from seekBar below. R.id.seekbar and R.id.seekBar are two ids that differ only in
   * case; each is looked up separately and both are required.
   */
  public final SeekBar seekbar;

  public final ImageView thumbnail;
  public final ImageView poster;
  public final TextView titleText;
  public final TvAction favoriteAction;
  public final TextView timeText;
  public final TvAction prevAction;
  public final TvAction nextAction;
  public final TvAction playAction;
  public final TvAction pauseAction;
  public final TvAction stopAction;
  public final LinearLayout controlsLayout;
  public final ImageView iconView;
  public final TvAction volumeUpAction;
  public final TvAction volumeDownAction;
  public final ImageView badgeView;
  public final TextView durationText;
  public final LinearLayout progressLayout;
  public final ImageView progressIcon;
  public final TvAction subtitlesAction;
  public final TvAction audioAction;
  /**
   * settingsAction (R.id.settingsAction) and settings (R.id.settings) are separate views, and the
   * layout must contain both.
   */
  public final TvAction settingsAction;
  public final TextView elapsedText;
  public final SeekBar seekBar;
  public final TvAction closeAction;
  public final TvAction backAction;
  public final TvAction moreAction;
  public final TextView statusText;

  /**
   * Private so that instances come only from bind once all lookups have returned views. The
   * parameter order differs from the field declaration order, so it must be matched by position at
   * the call in bind, not by reading the field list.
   */
  private PlayerControlsBinding(@NonNull View rootView, @NonNull ImageView thumbnail,
      @NonNull ImageView poster, @NonNull TextView titleText,
      @NonNull TvAction favoriteAction, @NonNull TextView timeText, @NonNull TvAction prevAction,
      @NonNull TvAction nextAction, @NonNull TvAction playAction,
      @NonNull TvAction pauseAction, @NonNull TvAction stopAction,
      @NonNull LinearLayout controlsLayout, @NonNull ImageView iconView,
      @NonNull TvAction volumeUpAction, @NonNull TvAction volumeDownAction,
      @NonNull ImageView badgeView, @NonNull TextView durationText,
      @NonNull LinearLayout progressLayout, @NonNull ImageView progressIcon,
      @NonNull TvAction subtitlesAction, @NonNull TvAction audioAction,
      @NonNull TvAction settingsAction, @NonNull TextView elapsedText, @NonNull SeekBar seekBar,
      @NonNull TvAction closeAction, @NonNull TvAction backAction,
      @NonNull TvAction moreAction, @NonNull TextView statusText, @NonNull SeekBar seekbar,
      @NonNull TextView seekTime, @NonNull TvAction skipPrevious, @NonNull TvAction fastRewind,
      @NonNull TvAction playPause, @NonNull TvAction fastForward, @NonNull TvAction skipNext,
      @NonNull LinearLayout previousChannel, @NonNull ImageView previousChannelIcon,
      @NonNull TvAction epg, @NonNull LinearLayout nextChannel, @NonNull ImageView nextChannelIcon,
      @NonNull TvAction info, @NonNull TvAction scale, @NonNull TvAction playbackSpeed,
      @NonNull TvAction settings) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.poster = poster;
    this.titleText = titleText;
    this.favoriteAction = favoriteAction;
    this.timeText = timeText;
    this.prevAction = prevAction;
    this.nextAction = nextAction;
    this.playAction = playAction;
    this.pauseAction = pauseAction;
    this.stopAction = stopAction;
    this.controlsLayout = controlsLayout;
    this.iconView = iconView;
    this.volumeUpAction = volumeUpAction;
    this.volumeDownAction = volumeDownAction;
    this.badgeView = badgeView;
    this.durationText = durationText;
    this.progressLayout = progressLayout;
    this.progressIcon = progressIcon;
    this.subtitlesAction = subtitlesAction;
    this.audioAction = audioAction;
    this.settingsAction = settingsAction;
    this.elapsedText = elapsedText;
    this.seekBar = seekBar;
    this.closeAction = closeAction;
    this.backAction = backAction;
    this.moreAction = moreAction;
    this.statusText = statusText;
    this.seekbar = seekbar;
    this.seekTime = seekTime;
    this.skipPrevious = skipPrevious;
    this.fastRewind = fastRewind;
    this.playPause = playPause;
    this.fastForward = fastForward;
    this.skipNext = skipNext;
    this.previousChannel = previousChannel;
    this.previousChannelIcon = previousChannelIcon;
    this.epg = epg;
    this.nextChannel = nextChannel;
    this.nextChannelIcon = nextChannelIcon;
    this.info = info;
    this.scale = scale;
    this.playbackSpeed = playbackSpeed;
    this.settings = settings;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent is annotated Nullable but is required as both the inflation target and the binding
    // root. A null throws a NullPointerException with the message parent before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the inflated views to it, so
    // no addView follows.
    inflater.inflate(R.layout.player_controls, parent);
    // Binding over the whole parent means that views with these ids already present in it, for
    // example from an earlier inflate, may be returned instead of the newly inflated ones.
    return bind(parent);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View view) {
    // id is reassigned before each lookup, so when a lookup returns null and breaks out, id names
    // the failing view for the message below.
    int id;
    missingId: {
      // Each lookup either falls through to the next or breaks to the throw. The return inside the
      // block is reached only when every one of these lookups has found a view.
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(view, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(view, id);
      if (poster == null) {
        break missingId;
      }

      // Bound to R.id.titleText here, whereas BrowseScreenBinding and DetailInfoBinding bind their
      // titleText fields to browseTitleText and detailTitleText.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.favoriteAction;
      // The result is cast to TvAction on assignment. A view with this id but an unrelated class
      // throws ClassCastException rather than the missing-view exception.
      TvAction favoriteAction = ViewBindings.findChildViewById(view, id);
      if (favoriteAction == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(view, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.prevAction;
      TvAction prevAction = ViewBindings.findChildViewById(view, id);
      if (prevAction == null) {
        break missingId;
      }

      id = R.id.nextAction;
      TvAction nextAction = ViewBindings.findChildViewById(view, id);
      if (nextAction == null) {
        break missingId;
      }

      id = R.id.playAction;
      TvAction playAction = ViewBindings.findChildViewById(view, id);
      if (playAction == null) {
        break missingId;
      }

      id = R.id.pauseAction;
      TvAction pauseAction = ViewBindings.findChildViewById(view, id);
      if (pauseAction == null) {
        break missingId;
      }

      id = R.id.stopAction;
      TvAction stopAction = ViewBindings.findChildViewById(view, id);
      if (stopAction == null) {
        break missingId;
      }

      id = R.id.controlsLayout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(view, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(view, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.volumeUpAction;
      TvAction volumeUpAction = ViewBindings.findChildViewById(view, id);
      if (volumeUpAction == null) {
        break missingId;
      }

      id = R.id.volumeDownAction;
      TvAction volumeDownAction = ViewBindings.findChildViewById(view, id);
      if (volumeDownAction == null) {
        break missingId;
      }

      id = R.id.badgeView;
      ImageView badgeView = ViewBindings.findChildViewById(view, id);
      if (badgeView == null) {
        break missingId;
      }

      // Uses R.id.durationText, a different id from the detailDurationText that DetailInfoBinding
      // uses for its field of the same name.
      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(view, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(view, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ImageView progressIcon = ViewBindings.findChildViewById(view, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.subtitlesAction;
      TvAction subtitlesAction = ViewBindings.findChildViewById(view, id);
      if (subtitlesAction == null) {
        break missingId;
      }

      id = R.id.audioAction;
      TvAction audioAction = ViewBindings.findChildViewById(view, id);
      if (audioAction == null) {
        break missingId;
      }

      id = R.id.settingsAction;
      TvAction settingsAction = ViewBindings.findChildViewById(view, id);
      if (settingsAction == null) {
        break missingId;
      }

      id = R.id.elapsedText;
      TextView elapsedText = ViewBindings.findChildViewById(view, id);
      if (elapsedText == null) {
        break missingId;
      }

      // SeekBar here is the class imported from this app's widget package, not
      // android.widget.SeekBar, so the view must be that class or a subclass.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(view, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.closeAction;
      TvAction closeAction = ViewBindings.findChildViewById(view, id);
      if (closeAction == null) {
        break missingId;
      }

      id = R.id.backAction;
      TvAction backAction = ViewBindings.findChildViewById(view, id);
      if (backAction == null) {
        break missingId;
      }

      id = R.id.moreAction;
      TvAction moreAction = ViewBindings.findChildViewById(view, id);
      if (moreAction == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(view, id);
      if (statusText == null) {
        break missingId;
      }

      // A second, separate lookup for the lowercase id seekbar. Its result goes to the seekbar
      // field, not to seekBar.
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(view, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.seek_time;
      TextView seekTime = ViewBindings.findChildViewById(view, id);
      if (seekTime == null) {
        break missingId;
      }

      id = R.id.skip_previous;
      TvAction skipPrevious = ViewBindings.findChildViewById(view, id);
      if (skipPrevious == null) {
        break missingId;
      }

      id = R.id.fast_rewind;
      TvAction fastRewind = ViewBindings.findChildViewById(view, id);
      if (fastRewind == null) {
        break missingId;
      }

      id = R.id.play_pause;
      TvAction playPause = ViewBindings.findChildViewById(view, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.fast_forward;
      TvAction fastForward = ViewBindings.findChildViewById(view, id);
      if (fastForward == null) {
        break missingId;
      }

      id = R.id.skip_next;
      TvAction skipNext = ViewBindings.findChildViewById(view, id);
      if (skipNext == null) {
        break missingId;
      }

      // previousChannel is a LinearLayout, and its icon is looked up separately just below; both
      // are required, and the same holds for nextChannel and its icon.
      id = R.id.previous_channel;
      LinearLayout previousChannel = ViewBindings.findChildViewById(view, id);
      if (previousChannel == null) {
        break missingId;
      }

      id = R.id.previous_channel_icon;
      ImageView previousChannelIcon = ViewBindings.findChildViewById(view, id);
      if (previousChannelIcon == null) {
        break missingId;
      }

      id = R.id.epg;
      TvAction epg = ViewBindings.findChildViewById(view, id);
      if (epg == null) {
        break missingId;
      }

      id = R.id.next_channel;
      LinearLayout nextChannel = ViewBindings.findChildViewById(view, id);
      if (nextChannel == null) {
        break missingId;
      }

      id = R.id.next_channel_icon;
      ImageView nextChannelIcon = ViewBindings.findChildViewById(view, id);
      if (nextChannelIcon == null) {
        break missingId;
      }

      id = R.id.info;
      TvAction info = ViewBindings.findChildViewById(view, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.scale;
      TvAction scale = ViewBindings.findChildViewById(view, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.playback_speed;
      TvAction playbackSpeed = ViewBindings.findChildViewById(view, id);
      if (playbackSpeed == null) {
        break missingId;
      }

      id = R.id.settings;
      TvAction settings = ViewBindings.findChildViewById(view, id);
      if (settings == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the field order. Since many of
      // them share a type, swapping two TvAction arguments would still compile but would store
      // each view in the other's field.
      return new PlayerControlsBinding(view, thumbnail, poster, titleText,
          favoriteAction, timeText, prevAction, nextAction, playAction, pauseAction, stopAction,
          controlsLayout, iconView, volumeUpAction, volumeDownAction, badgeView, durationText,
          progressLayout, progressIcon, subtitlesAction, audioAction, settingsAction, elapsedText,
          seekBar, closeAction, backAction, moreAction, statusText, seekbar, seekTime,
          skipPrevious, fastRewind, playPause, fastForward, skipNext, previousChannel,
          previousChannelIcon, epg, nextChannel, nextChannelIcon, info, scale, playbackSpeed,
          settings);
    }
    // Example: if the layout lacks R.id.epg, the 36 lookups before it succeed, id is R.id.epg when
    // the break happens, and the six lookups after it never run. The message is "Missing required
    // view with ID: " plus the resource name of epg.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
