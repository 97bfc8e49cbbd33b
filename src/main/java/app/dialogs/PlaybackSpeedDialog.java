/*
 * Lists eight playback speeds, from 0.25x to 2x, as options indexed 0 to 7 in a settings dialog;
 * index 3 is labelled with a localized string instead of a number. buildItems sets the title and
 * builds the list from the speed given to the constructor. Picking an option reports its index to
 * the callback and rebuilds the whole list with that index marked as selected. The callback
 * receives the index, not a multiplier.
 */
package app.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class PlaybackSpeedDialog extends SettingsDialogFragment {
   /**
    * Index from 0 to 7 that is marked selected on the first build; later picks do not change this
    * field.
    */
   private final int selectedSpeed;
   /**
    * Receives the chosen index each time an option is picked.
    */
   private final Function1<? super Integer, Unit> onSpeedSelected;

   public PlaybackSpeedDialog(int selectedSpeed, Function1<? super Integer, Unit> onSpeed) {
      this.selectedSpeed = selectedSpeed;
      this.onSpeedSelected = onSpeed;
   }

   /**
    * Builds the options in ascending speed order, marks the one whose index equals speed, and
    * passes them to submitItems together with speed. For example, speed 5 marks only 1.5x, while a
    * value outside 0 to 7 marks none.
    */
   private final void buildOptions(int speed) {
      ArrayList options = new ArrayList();
      // Always true; it only supplies the selected flag for the 2x option.
      boolean checked = true;
      boolean selected = false;
      if (speed == 0) {
         selected = true;
      }

      // Each action first notifies the callback and then rebuilds, so the selection mark moves to
      // the picked option; picking the already marked option repeats both steps.
      Function0<Unit> quarterSpeed = new Function0<Unit>() {
         public Unit invoke() {
            PlaybackSpeedDialog.this.onSpeedSelected.invoke(0);
            PlaybackSpeedDialog.this.buildOptions(0);
            return Unit.INSTANCE;
         }
      };
      options.add(new SettingsDialogFragment.SettingsItem.Option(0, "0.25x", selected, quarterSpeed));
      if (speed == 1) {
         selected = true;
      } else {
         selected = false;
      }

      Function0<Unit> halfSpeed = new Function0<Unit>() {
         public Unit invoke() {
            PlaybackSpeedDialog.this.onSpeedSelected.invoke(1);
            PlaybackSpeedDialog.this.buildOptions(1);
            return Unit.INSTANCE;
         }
      };
      options.add(new SettingsDialogFragment.SettingsItem.Option(1, "0.5x", selected, halfSpeed));
      if (speed == 2) {
         selected = true;
      } else {
         selected = false;
      }

      Function0<Unit> threeQuarterSpeed = new Function0<Unit>() {
         public Unit invoke() {
            PlaybackSpeedDialog.this.onSpeedSelected.invoke(2);
            PlaybackSpeedDialog.this.buildOptions(2);
            return Unit.INSTANCE;
         }
      };
      options.add(new SettingsDialogFragment.SettingsItem.Option(2, "0.75x", selected, threeQuarterSpeed));
      // Normal speed, index 3, takes its label from a string resource rather than a fixed text.
      String normalLabel = this.requireContext().getString(2131886584);
      boolean normalSelected;
      if (speed == 3) {
         normalSelected = true;
      } else {
         normalSelected = false;
      }

      Function0<Unit> normalSpeed = new Function0<Unit>() {
         public Unit invoke() {
            PlaybackSpeedDialog.this.onSpeedSelected.invoke(3);
            PlaybackSpeedDialog.this.buildOptions(3);
            return Unit.INSTANCE;
         }
      };
      options.add(new SettingsDialogFragment.SettingsItem.Option(3, normalLabel, normalSelected, normalSpeed));
      boolean fastSelected;
      if (speed == 4) {
         fastSelected = true;
      } else {
         fastSelected = false;
      }

      Function0<Unit> speed125 = new Function0<Unit>() {
         public Unit invoke() {
            PlaybackSpeedDialog.this.onSpeedSelected.invoke(4);
            PlaybackSpeedDialog.this.buildOptions(4);
            return Unit.INSTANCE;
         }
      };
      options.add(new SettingsDialogFragment.SettingsItem.Option(4, "1.25x", fastSelected, speed125));
      boolean fasterSelected;
      if (speed == 5) {
         fasterSelected = true;
      } else {
         fasterSelected = false;
      }

      Function0<Unit> speed15 = new Function0<Unit>() {
         public Unit invoke() {
            PlaybackSpeedDialog.this.onSpeedSelected.invoke(5);
            PlaybackSpeedDialog.this.buildOptions(5);
            return Unit.INSTANCE;
         }
      };
      options.add(new SettingsDialogFragment.SettingsItem.Option(5, "1.5x", fasterSelected, speed15));
      if (speed == 6) {
         fasterSelected = true;
      } else {
         fasterSelected = false;
      }

      Function0<Unit> speed175 = new Function0<Unit>() {
         public Unit invoke() {
            PlaybackSpeedDialog.this.onSpeedSelected.invoke(6);
            PlaybackSpeedDialog.this.buildOptions(6);
            return Unit.INSTANCE;
         }
      };
      options.add(new SettingsDialogFragment.SettingsItem.Option(6, "1.75x", fasterSelected, speed175));
      if (speed == 7) {
         fasterSelected = checked;
      } else {
         fasterSelected = false;
      }

      Function0<Unit> doubleSpeed = new Function0<Unit>() {
         public Unit invoke() {
            PlaybackSpeedDialog.this.onSpeedSelected.invoke(7);
            PlaybackSpeedDialog.this.buildOptions(7);
            return Unit.INSTANCE;
         }
      };
      options.add(new SettingsDialogFragment.SettingsItem.Option(7, "2x", fasterSelected, doubleSpeed));
      this.submitItems(options, speed);
   }

   @Override
   public void buildItems() {
      // Sets the title resource, then builds the options from the constructor's speed.
      this.setTitleRes(2131886583);
      this.buildOptions(this.selectedSpeed);
   }
}
