/*
 * Track picker for one video stream: it lists bitrate, audio and subtitle choices taken from the
 * Stream, marks the current ones, and reports a pick through TrackSelectionCallback before closing
 * with the animation. A section appears only when there is a choice to make: more than one
 * bitrate, more than one audio track, or at least one subtitle. Selections are indexes into the
 * stream's lists, with -1 standing for the auto bitrate row or the subtitles-disabled row.
 */
package app.dialogs;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.models.vod.Audio;
import ua.lormelor.common.models.vod.Bitrate;
import ua.lormelor.common.models.vod.Stream;
import ua.lormelor.common.models.vod.Subtitle;

public final class TrackSettingsFragment extends SettingsDialogFragment {
    /**
     * Receives every pick; the fragment does nothing else to apply a choice.
     */
    private final TrackSelectionCallback callback;
    private final int initialAudio;
    private final int initialBitrate;
    private final int initialSubtitle;
    private final Stream stream;

    public interface TrackSelectionCallback {
        void onAudioSelected(int i);

        void onBitrateSelected(int i);

        void onSubtitleSelected(int i);
    }

    /**
     * i is the bitrate index, i2 the audio index and i3 the subtitle index; bitrate and subtitle
     * also accept -1 for their special rows. The selected fields start from these values.
     */
    public TrackSettingsFragment(Stream stream2, int i, int i2, int i3, TrackSelectionCallback trackSelectionCallback) {
        Intrinsics.checkNotNullParameter(stream2, "stream");
        Intrinsics.checkNotNullParameter(trackSelectionCallback, "callback");
        this.stream = stream2;
        this.initialBitrate = i;
        this.initialAudio = i2;
        this.initialSubtitle = i3;
        this.callback = trackSelectionCallback;
        this.selectedBitrate = i;
        this.selectedAudio = i2;
        this.selectedSubtitle = i3;
    }

    /**
     * Updated by click handlers before the callback runs; the list is not rebuilt afterwards
     * because the panel closes.
     */
    private int selectedBitrate;
    private int selectedAudio;
    private int selectedSubtitle;

    /**
     * Example: 720 becomes "720p"; the Bitrate's getBitrate value is used directly as the label
     * number.
     */
    private final String toResolutionLabel(int i) {
        return i + "p";
    }

    @Override // app.dialogs.SettingsDialogFragment
    public void buildItems() {
        buildOptions();
    }

    private final void buildOptions() {
        List arrayList = new ArrayList();
        List<Bitrate> bitrates = this.stream.getBitrates();
        // Position to focus once the list is shown
        int i2 = 2;
        // When this section is shown it fills positions 0 to 2 with a divider, a header and Auto,
        // so the default focus of 2 lands on Auto. Without it, the first audio or subtitle section
        // begins at 0, and position 2 holds that section's second option.
        if ((bitrates != null ? bitrates.size() : 0) > 1) {
            // Unlike the later sections, this one opens with a divider even though it comes first.
            arrayList.add(SettingsItem.Divider.INSTANCE);
            String string = getString(2131887164);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.vod_video_settings_quality)");
            arrayList.add(new SettingsItem.Header2(string));
            String string2 = getString(2131887168);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.vod_video_settions_auto)");
            arrayList.add(new SettingsItem.Option(-1, string2, this.selectedBitrate == -1, new Function0<Unit>() {
                @Override // kotlin.jvm.functions.Function0
                public Unit invoke() {
                    TrackSettingsFragment.this.selectedBitrate = -1;
                    TrackSettingsFragment.this.callback.onBitrateSelected(-1);
                    TrackSettingsFragment.this.dismissWithAnimation();
                    return Unit.INSTANCE;
                }
            }));
            Iterable<Bitrate> bitrates2 = this.stream.getBitrates();
            if (bitrates2 != null) {
                int i3 = 0;
                for (Object obj : bitrates2) {
                    // The counter goes negative only after an int overflow; in that case
                    // throwIndexOverflow throws instead of producing a bad id.
                    if (i3 >= 0) {
                        String resolutionLabel = toResolutionLabel(((Bitrate) obj).getBitrate());
                        boolean z2 = this.selectedBitrate == i3;
                        // A final copy gives each handler its own index, since the loop counter
                        // keeps changing.
                        final int index = i3;
                        arrayList.add(new SettingsItem.Option(i3, resolutionLabel, z2, new Function0<Unit>() {
                            @Override // kotlin.jvm.functions.Function0
                            public Unit invoke() {
                                TrackSettingsFragment.this.selectedBitrate = index;
                                TrackSettingsFragment.this.callback.onBitrateSelected(index);
                                TrackSettingsFragment.this.dismissWithAnimation();
                                return Unit.INSTANCE;
                            }
                        }));
                        // Example: three bitrates with selectedBitrate 1 give Divider, Header,
                        // Auto, row 0 at position 3 and row 1 at position 4, so focus goes to 4.
                        // Only the bitrate section moves the focus position.
                        if (this.selectedBitrate == i3) {
                            i2 = arrayList.size() - 1;
                        }
                        i3++;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                    }
                }
            }
        }
        List<Audio> audios = this.stream.getAudios();
        if ((audios != null ? audios.size() : 0) > 1) {
            // The divider goes only between sections, never at the top of the list.
            if (!arrayList.isEmpty()) {
                arrayList.add(SettingsItem.Divider.INSTANCE);
            }
            String string3 = getString(2131887163);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.vod_video_settings_audio)");
            arrayList.add(new SettingsItem.Header2(string3));
            Iterable<Audio> audios2 = this.stream.getAudios();
            if (audios2 != null) {
                int i4 = 0;
                for (Object obj2 : audios2) {
                    if (i4 >= 0) {
                        // The option id is the track's index in the stream's audio list.
                        String nameDisplay = ((Audio) obj2).getNameDisplay();
                        boolean z3 = this.selectedAudio == i4;
                        final int index = i4;
                        arrayList.add(new SettingsItem.Option(i4, nameDisplay, z3, new Function0<Unit>() {
                            @Override // kotlin.jvm.functions.Function0
                            public Unit invoke() {
                                TrackSettingsFragment.this.selectedAudio = index;
                                TrackSettingsFragment.this.callback.onAudioSelected(index);
                                TrackSettingsFragment.this.dismissWithAnimation();
                                return Unit.INSTANCE;
                            }
                        }));
                    } else {
                        CollectionsKt.throwIndexOverflow();
                    }
                    i4++;
                }
            }
        }
        List<Subtitle> subtitles = this.stream.getSubtitles();
        // One subtitle is enough, because turning subtitles off is always the other choice.
        if ((subtitles != null ? subtitles.size() : 0) > 0) {
            if (!arrayList.isEmpty()) {
                arrayList.add(SettingsItem.Divider.INSTANCE);
            }
            String string4 = getString(2131887165);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.vod_video_settings_subtitles)");
            arrayList.add(new SettingsItem.Header2(string4));
            String string5 = getString(2131887166);
            Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.vod_v…tings_subtitles_disabled)");
            // The -1 row is checked when no subtitle is selected.
            arrayList.add(new SettingsItem.Option(-1, string5, this.selectedSubtitle == -1, new Function0<Unit>() {
                @Override // kotlin.jvm.functions.Function0
                public Unit invoke() {
                    TrackSettingsFragment.this.selectedSubtitle = -1;
                    TrackSettingsFragment.this.callback.onSubtitleSelected(-1);
                    TrackSettingsFragment.this.dismissWithAnimation();
                    return Unit.INSTANCE;
                }
            }));
            Iterable<Subtitle> subtitles2 = this.stream.getSubtitles();
            if (subtitles2 != null) {
                int i5 = 0;
                for (Object obj3 : subtitles2) {
                    if (i5 >= 0) {
                        String nameDisplay2 = ((Subtitle) obj3).getNameDisplay();
                        boolean z4 = this.selectedSubtitle == i5;
                        final int index = i5;
                        arrayList.add(new SettingsItem.Option(index, nameDisplay2, z4, new Function0<Unit>() {
                            @Override // kotlin.jvm.functions.Function0
                            public Unit invoke() {
                                TrackSettingsFragment.this.selectedSubtitle = index;
                                TrackSettingsFragment.this.callback.onSubtitleSelected(index);
                                TrackSettingsFragment.this.dismissWithAnimation();
                                return Unit.INSTANCE;
                            }
                        }));
                    } else {
                        CollectionsKt.throwIndexOverflow();
                    }
                    i5++;
                }
            }
        }
        // An empty list is still submitted when no section qualifies.
        submitItems(arrayList, i2);
    }
}
