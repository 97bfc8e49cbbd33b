/*
 * Binds the player-controls layout inflated from resource 2131624004, whose root is a
 * BrowseConstraingLayout, to one field per required child: TvAction buttons, ImageViews,
 * TextViews, three LinearLayouts, a ProgressBar and a SeekBar. inflate builds the tree and hands
 * its root to bind. bind looks up every child in ascending id order, stops at the first one that
 * is absent and throws a NullPointerException naming that resource; otherwise it passes all views
 * to the private constructor. The result is all-or-nothing: no holder exists with some fields
 * unset, and every field is final once built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ua.lormelor.androidtv.widget.BrowseConstraingLayout;
import ua.lormelor.androidtv.widget.SeekBar;
import ua.lormelor.androidtv.widget.TvAction;

public final class PlayerControlsBinding2 {
  /**
   * Private handle on the root, read through getRoot; browseLayout refers to the same view.
   */
  @NonNull
  private final BrowseConstraingLayout rootLayout;

  @NonNull
  public final TvAction actionForward;

  @NonNull
  public final TvAction actionPause;

  @NonNull
  public final TvAction actionRewind;

  @NonNull
  public final TvAction actionStop;

  /**
   * Not a child lookup: bind assigns it by casting rootView, so it is always the same object as
   * the root returned by getRoot.
   */
  @NonNull
  public final BrowseConstraingLayout browseLayout;

  @NonNull
  public final ImageView artwork;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TvAction controlsActionA;

  @NonNull
  public final TvAction controlsActionB;

  /**
   * Each LinearLayout here is looked up and null-checked like any leaf view, with no nested
   * binding class wrapping it.
   */
  @NonNull
  public final LinearLayout controlsRow;

  @NonNull
  public final ImageView controlsIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TvAction infoAction;

  @NonNull
  public final TextView infoDetail;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final TextView infoSubtitle;

  @NonNull
  public final ImageView logo;

  /**
   * Found at id 2131428459 and typed as ProgressBar. findChildViewById is generic, so the declared
   * type takes effect only as an implicit cast when the result is assigned, and a view of another
   * class at that id would throw ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TvAction progressActionA;

  @NonNull
  public final TvAction progressActionB;

  @NonNull
  public final TvAction progressAction;

  @NonNull
  public final LinearLayout progressRow;

  @NonNull
  public final ImageView progressImage;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final TvAction playAction;

  @NonNull
  public final TvAction seekActionA;

  @NonNull
  public final TvAction seekActionB;

  @NonNull
  public final TvAction seekActionC;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timeTotal;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView timeExtra;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView title;

  /**
   * This SeekBar is the widget class imported from the project's widget package, not
   * android.widget.SeekBar.
   */
  @NonNull
  public final SeekBar seekBar;

  /**
   * Takes the views in field order rather than lookup order, and bind must pass them positionally
   * to match. Many parameters share a type, so swapping two of the same type would still compile.
   */
  private PlayerControlsBinding2(@NonNull BrowseConstraingLayout rootLayout,
      @NonNull TvAction actionForward, @NonNull TvAction actionPause,
      @NonNull TvAction actionRewind, @NonNull TvAction actionStop,
      @NonNull BrowseConstraingLayout browseLayout, @NonNull ImageView artwork,
      @NonNull ImageView badge, @NonNull TvAction controlsActionA,
      @NonNull TvAction controlsActionB, @NonNull LinearLayout controlsRow,
      @NonNull ImageView controlsIcon, @NonNull TextView description,
      @NonNull TextView footerText, @NonNull TvAction infoAction, @NonNull TextView infoDetail,
      @NonNull LinearLayout infoRow, @NonNull ImageView infoIcon, @NonNull TextView infoTitle,
      @NonNull TextView infoSubtitle, @NonNull ImageView logo, @NonNull ProgressBar progressBar,
      @NonNull TvAction progressActionA, @NonNull TvAction progressActionB,
      @NonNull TvAction progressAction, @NonNull LinearLayout progressRow,
      @NonNull ImageView progressImage, @NonNull TextView progressTitle,
      @NonNull ImageView progressIcon, @NonNull TvAction playAction, @NonNull TvAction seekActionA,
      @NonNull TvAction seekActionB, @NonNull TvAction seekActionC, @NonNull TextView subtitle,
      @NonNull TextView timeTotal, @NonNull TextView timeLabel, @NonNull TextView timeExtra,
      @NonNull TextView timeCurrent, @NonNull TextView title, @NonNull SeekBar seekBar) {
    this.rootLayout = rootLayout;
    this.actionForward = actionForward;
    this.actionPause = actionPause;
    this.actionRewind = actionRewind;
    this.actionStop = actionStop;
    this.browseLayout = browseLayout;
    this.artwork = artwork;
    this.badge = badge;
    this.controlsActionA = controlsActionA;
    this.controlsActionB = controlsActionB;
    this.controlsRow = controlsRow;
    this.controlsIcon = controlsIcon;
    this.description = description;
    this.footerText = footerText;
    this.infoAction = infoAction;
    this.infoDetail = infoDetail;
    this.infoRow = infoRow;
    this.infoIcon = infoIcon;
    this.infoTitle = infoTitle;
    this.infoSubtitle = infoSubtitle;
    this.logo = logo;
    this.progressBar = progressBar;
    this.progressActionA = progressActionA;
    this.progressActionB = progressActionB;
    this.progressAction = progressAction;
    this.progressRow = progressRow;
    this.progressImage = progressImage;
    this.progressTitle = progressTitle;
    this.progressIcon = progressIcon;
    this.playAction = playAction;
    this.seekActionA = seekActionA;
    this.seekActionB = seekActionB;
    this.seekActionC = seekActionC;
    this.subtitle = subtitle;
    this.timeTotal = timeTotal;
    this.timeLabel = timeLabel;
    this.timeExtra = timeExtra;
    this.timeCurrent = timeCurrent;
    this.title = title;
    this.seekBar = seekBar;
  }

  /**
   * Returns the view bind received, which is also the view inflate attached to the parent when
   * asked to.
   */
  @NonNull
  public BrowseConstraingLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PlayerControlsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens in the next step, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(2131624004, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on any view already inflated from this layout; it only reads the tree through
   * lookups and casts, and never inflates or attaches anything.
   */
  @NonNull
  public static PlayerControlsBinding2 bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id holding the value just tried. The code
    // after the block can be reached only that way, because success returns inside it.
    missingId: {
      // Lookups are ordered by ascending id, so when several views are absent, the one reported is
      // the lowest id among them. For example, with both 2131427612 and 2131428750 missing, the
      // message names 2131427612.
      id = 2131427611;
      ImageView artwork = ViewBindings.findChildViewById(rootView, id);
      if (artwork == null) {
        break missingId;
      }

      id = 2131427612;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131427615;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = 2131427621;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = 2131427655;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131427668;
      TvAction actionForward = ViewBindings.findChildViewById(rootView, id);
      if (actionForward == null) {
        break missingId;
      }

      id = 2131427702;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root cast sits after seven lookups. If one of those ids is missing, the
      // NullPointerException wins; only afterwards does a root of the wrong class fail with
      // ClassCastException.
      BrowseConstraingLayout browseLayout = (BrowseConstraingLayout) rootView;

      id = 2131427798;
      TvAction actionPause = ViewBindings.findChildViewById(rootView, id);
      if (actionPause == null) {
        break missingId;
      }

      id = 2131427869;
      TvAction actionRewind = ViewBindings.findChildViewById(rootView, id);
      if (actionRewind == null) {
        break missingId;
      }

      id = 2131427870;
      TvAction actionStop = ViewBindings.findChildViewById(rootView, id);
      if (actionStop == null) {
        break missingId;
      }

      id = 2131427872;
      TvAction playAction = ViewBindings.findChildViewById(rootView, id);
      if (playAction == null) {
        break missingId;
      }

      id = 2131427893;
      LinearLayout controlsRow = ViewBindings.findChildViewById(rootView, id);
      if (controlsRow == null) {
        break missingId;
      }

      id = 2131427895;
      ImageView controlsIcon = ViewBindings.findChildViewById(rootView, id);
      if (controlsIcon == null) {
        break missingId;
      }

      id = 2131427897;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = 2131427899;
      TextView infoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (infoSubtitle == null) {
        break missingId;
      }

      id = 2131427901;
      TextView infoDetail = ViewBindings.findChildViewById(rootView, id);
      if (infoDetail == null) {
        break missingId;
      }

      id = 2131428072;
      TvAction controlsActionA = ViewBindings.findChildViewById(rootView, id);
      if (controlsActionA == null) {
        break missingId;
      }

      id = 2131428309;
      LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = 2131428312;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = 2131428405;
      TvAction infoAction = ViewBindings.findChildViewById(rootView, id);
      if (infoAction == null) {
        break missingId;
      }

      id = 2131428412;
      TvAction controlsActionB = ViewBindings.findChildViewById(rootView, id);
      if (controlsActionB == null) {
        break missingId;
      }

      id = 2131428413;
      ImageView progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = 2131428414;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      // progressRow, progressIcon and progressAction sit at nearby ids but are independent
      // lookups; removing any one of them from the layout makes the whole bind fail, not only that
      // field.
      id = 2131428431;
      LinearLayout progressRow = ViewBindings.findChildViewById(rootView, id);
      if (progressRow == null) {
        break missingId;
      }

      id = 2131428433;
      ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = 2131428451;
      TvAction progressAction = ViewBindings.findChildViewById(rootView, id);
      if (progressAction == null) {
        break missingId;
      }

      id = 2131428459;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131428545;
      TvAction progressActionA = ViewBindings.findChildViewById(rootView, id);
      if (progressActionA == null) {
        break missingId;
      }

      id = 2131428554;
      TvAction progressActionB = ViewBindings.findChildViewById(rootView, id);
      if (progressActionB == null) {
        break missingId;
      }

      id = 2131428572;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = 2131428573;
      TextView timeExtra = ViewBindings.findChildViewById(rootView, id);
      if (timeExtra == null) {
        break missingId;
      }

      id = 2131428574;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = 2131428578;
      TextView timeTotal = ViewBindings.findChildViewById(rootView, id);
      if (timeTotal == null) {
        break missingId;
      }

      id = 2131428581;
      // The null check is the only validation, so a view that is present but hidden or disabled
      // still binds.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = 2131428591;
      TvAction seekActionA = ViewBindings.findChildViewById(rootView, id);
      if (seekActionA == null) {
        break missingId;
      }

      id = 2131428608;
      TvAction seekActionB = ViewBindings.findChildViewById(rootView, id);
      if (seekActionB == null) {
        break missingId;
      }

      id = 2131428609;
      TvAction seekActionC = ViewBindings.findChildViewById(rootView, id);
      if (seekActionC == null) {
        break missingId;
      }

      id = 2131428750;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both rootLayout and browseLayout receive the root here: the first by a fresh cast of
      // rootView, the second from the earlier cast. The two fields are therefore the same view.
      return new PlayerControlsBinding2((BrowseConstraingLayout) rootView, actionForward,
          actionPause, actionRewind, actionStop, browseLayout, artwork, badge, controlsActionA,
          controlsActionB, controlsRow, controlsIcon, description, footerText, infoAction,
          infoDetail, infoRow, infoIcon, infoTitle, infoSubtitle, logo, progressBar,
          progressActionA, progressActionB, progressAction, progressRow, progressImage,
          progressTitle, progressIcon, playAction, seekActionA, seekActionB, seekActionC, subtitle,
          timeTotal, timeLabel, timeExtra, timeCurrent, title, seekBar);
    }
    // getResourceName converts the failing numeric id into its package:type/entry name for the
    // message. The exception is unchecked, so callers of inflate and bind see it without a throws
    // clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
