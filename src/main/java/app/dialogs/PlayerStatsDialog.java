/*
 * Shows playback statistics and recent load errors in a dialog that closes when its image view is
 * clicked. DebugInfo is a mutable bag of player numbers, and showStats copies it into six text
 * views. LoadError is an immutable record of one failed load. showLoadErrors joins these records
 * into one text block and hides that block when there are none. The close control gets a selector
 * in the theme's primary colour and a tint that changes with focus.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.binding.ProgramItemBinding;
import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ua.lormelor.androidtv.R;
import ua.lormelor.common.ThemeConfig;

public final class PlayerStatsDialog extends Dialog {
    /**
     * Inflated once in the constructor and never cleared, so showStats and showLoadErrors work at
     * any time after construction.
     */
    private final ProgramItemBinding binding;

    /**
     * A mutable value class. equals and hashCode cover all seven fields, so an instance kept in a
     * set or used as a map key must not be changed through its setters while stored.
     */
    public static final class DebugInfo {
        public static final DebugInfoCompanion Companion = new DebugInfoCompanion(null);
        private long bandwidth;
        private long bufferPosition;
        private int channelId;
        private long duration;
        private long position;
        private long programId;
        private int quality;

        /**
         * The parameter order differs from the field declaration order, and quality is an int
         * among longs, so check positional call sites against this signature.
         */
        public DebugInfo(int channelId, long programId, long bandwidth, int quality, long position, long duration, long bufferPosition) {
            this.channelId = channelId;
            this.programId = programId;
            this.bandwidth = bandwidth;
            this.quality = quality;
            this.position = position;
            this.duration = duration;
            this.bufferPosition = bufferPosition;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DebugInfo)) {
                return false;
            }
            DebugInfo debugInfo = (DebugInfo) other;
            if (this.channelId != debugInfo.channelId) {
                return false;
            }
            if (this.programId != debugInfo.programId) {
                return false;
            }
            if (this.bandwidth != debugInfo.bandwidth) {
                return false;
            }
            if (this.quality != debugInfo.quality) {
                return false;
            }
            if (this.position != debugInfo.position) {
                return false;
            }
            if (this.duration != debugInfo.duration) {
                return false;
            }
            return this.bufferPosition == debugInfo.bufferPosition;
        }

        public final long getBandwidth() {
            return this.bandwidth;
        }

        public final long getBufferPosition() {
            return this.bufferPosition;
        }

        public final int getChannelId() {
            return this.channelId;
        }

        public final long getDuration() {
            return this.duration;
        }

        public final long getPosition() {
            return this.position;
        }

        public final long getProgramId() {
            return this.programId;
        }

        public final int getQuality() {
            return this.quality;
        }

        @Override
        public int hashCode() {
            // Folds all seven fields with multiplier 31, in the same order equals compares them,
            // so equal objects give equal hashes.
            return (((((((((((Integer.hashCode(this.channelId) * 31) + Long.hashCode(this.programId)) * 31) + Long.hashCode(this.bandwidth)) * 31) + Integer.hashCode(this.quality)) * 31) + Long.hashCode(this.position)) * 31) + Long.hashCode(this.duration)) * 31) + Long.hashCode(this.bufferPosition);
        }

        public final void setBandwidth(long bandwidth) {
            this.bandwidth = bandwidth;
        }

        public final void setBufferPosition(long bufferPosition) {
            this.bufferPosition = bufferPosition;
        }

        public final void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public final void setDuration(long duration) {
            this.duration = duration;
        }

        public final void setPosition(long position) {
            this.position = position;
        }

        public final void setProgramId(long programId) {
            this.programId = programId;
        }

        public final void setQuality(int quality) {
            this.quality = quality;
        }

        @Override
        public String toString() {
            // The labels "bandwith" and "positon" are spelled as written here, not as the field
            // names. Any log search must match these strings.
            return "DebugInfo(channelId=" + this.channelId + ", programId=" + this.programId + ", bandwith=" + this.bandwidth + ", quality=" + this.quality + ", positon=" + this.position + ", duration=" + this.duration + ", bufferPosition=" + this.bufferPosition + ")";
        }

        public static final class DebugInfoCompanion {
            private DebugInfoCompanion() {
            }

            /**
             * All counters are zero. Passed to showStats, this shows "0p" and "0.1 Mbps", because
             * zero bandwidth has its own label.
             */
            public final DebugInfo createDefault() {
                return new DebugInfo(0, 0L, 0L, 0, 0L, 0L, 0L);
            }

            /**
             * Public entry used by the Companion field initializer. The marker argument is ignored
             * and may be null.
             */
            public DebugInfoCompanion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }
    }

    /**
     * Immutable description of one failed load, identified by task id and data type, with a cause
     * message.
     */
    public static final class LoadError {
        private final int dataType;
        private final String message;
        private final long taskId;

        public LoadError(long taskId, int dataType, String message) {
            this.taskId = taskId;
            this.dataType = dataType;
            this.message = message;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LoadError)) {
                return false;
            }
            LoadError loadError = (LoadError) other;
            if (this.taskId != loadError.taskId) {
                return false;
            }
            if (this.dataType != loadError.dataType) {
                return false;
            }
            return Objects.equals(this.message, loadError.message);
        }

        public final int getDataType() {
            return this.dataType;
        }

        public final String getMessage() {
            return this.message;
        }

        public final long getTaskId() {
            return this.taskId;
        }

        @Override
        public int hashCode() {
            // Built from the same three fields that equals compares.
            return (((Long.hashCode(this.taskId) * 31) + Integer.hashCode(this.dataType)) * 31) + this.message.hashCode();
        }

        @Override
        public String toString() {
            return "MyLoadError(loadTaskId=" + this.taskId + ", dataType=" + this.dataType + ", message=" + this.message + ")";
        }
    }

    public PlayerStatsDialog(Context context) {
        super(context, R.style.YouDialog);
        ProgramItemBinding programItemBinding = ProgramItemBinding.inflate(LayoutInflater.from(context));
        this.binding = programItemBinding;
        setContentView(programItemBinding.getRoot());
        final PlayerStatsDialog playerStatsDialog = this;
        // The image view is the close control. Clicking it dismisses the dialog.
        programItemBinding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PlayerStatsDialog.handleCloseClick(playerStatsDialog, view);
            }
        });
        // The background selector is built from the theme's primary colour at construction time. A
        // later theme change does not update it.
        programItemBinding.imageView.setBackground(DrawableFactory.INSTANCE.createLayeredFillSelectorAlt(ThemeConfig.getPrimaryColor(), context));
        programItemBinding.imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                PlayerStatsDialog.handleFocusChange(playerStatsDialog, view, hasFocus);
            }
        });
    }

    private static final void handleCloseClick(PlayerStatsDialog this$0, View view) {
        this$0.dismiss();
    }

    private static final void handleFocusChange(PlayerStatsDialog this$0, View view, boolean hasFocus) {
        // A focused control is tinted with the theme text colour. An unfocused one uses -1, which
        // as an ARGB int is opaque white.
        this$0.binding.imageView.setColorFilter(hasFocus ? ThemeConfig.getTextColor() : -1);
    }

    /**
     * Renders at most six errors into valueText, one block per error, in list order.
     */
    public final void showLoadErrors(List<LoadError> loadErrors) {
        // With no errors, the old text is cleared and the view is hidden, so a later non-empty
        // call must show it again, as the branch below does.
        if (loadErrors.isEmpty()) {
            this.binding.valueText.setText("");
            TextView textView = this.binding.valueText;
            ViewExtensionsKt.hideGone(textView);
            return;
        }
        TextView textView2 = this.binding.valueText;
        ViewExtensionsKt.showView(textView2);
        String text = "";
        // Only the first six errors are shown.
        for (LoadError loadError : CollectionsKt.take(loadErrors, 6)) {
            int dataType = loadError.getDataType();
            // Data type 1 shows as "Media" and 4 as "Manifest". Any other value is printed as its
            // number, so type 2 shows as "2".
            String typeName = dataType != 1 ? dataType != 4 ? String.valueOf(loadError.getDataType()) : "Manifest" : "Media";
            // Each error becomes three lines and a blank line. For example, task 7, type 1, cause
            // "timeout" gives "TASK_ID: 7\nTYPE: Media\nCAUSE: timeout\n\n", so the text always
            // ends with a blank line.
            text = ((text + "TASK_ID: " + loadError.getTaskId() + "\nTYPE: " + typeName + "\nCAUSE: " + loadError.getMessage()) + "\n\n");
        }
        this.binding.valueText.setText(text);
    }

    /**
     * Overwrites all six stat fields on every call. Nothing is kept from the previous DebugInfo.
     */
    public final void showStats(DebugInfo info) {
        this.binding.captionText.setText(String.valueOf(info.getChannelId()));
        this.binding.labelText.setText(String.valueOf(info.getProgramId()));
        // Quality is shown as a height with "p", so 720 becomes "720p".
        this.binding.infoText.setText(info.getQuality() + "p");
        // The value is not converted before " Mbps" is added, so callers must pass megabits per
        // second: 5 shows as "5 Mbps". Zero is shown as "0.1 Mbps" rather than "0 Mbps".
        this.binding.titleText.setText(info.getBandwidth() == 0 ? "0.1 Mbps" : info.getBandwidth() + " Mbps");
        // Buffered position and duration are shown raw, in whatever unit the caller uses, for
        // example "30000 / 60000".
        this.binding.subtitleText.setText(info.getBufferPosition() + " / " + info.getDuration());
        this.binding.dateText.setText(info.getPosition() + " / " + info.getDuration());
    }
}
