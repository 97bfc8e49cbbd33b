/*
 * Declares a playback sink's operations: seeking, applying playback parameters, reading position,
 * pausing and listing its audio processors.
 */
package app.audio;

import androidx.media3.common.PlaybackParameters;

import androidx.media3.common.audio.AudioProcessor;

public interface AudioSink2 {

    long skipTo(long timeUs);

    PlaybackParameters applyFormat(PlaybackParameters audioFormat);

    long getPosition();

    boolean setPaused(boolean paused);

    AudioProcessor[] getAudioProcessors();
}
