package app.audio;

import H.v_2;

import androidx.media3.common.audio.AudioProcessor;

/**
 * skipTo takes and returns a long, and its argument name carries the Us suffix.
 */
public interface AudioSink2 {

    long skipTo(long timeUs);

    v_2 applyFormat(v_2 audioFormat);

    long getPosition();

    boolean setPaused(boolean paused);

    AudioProcessor[] getAudioProcessors();
}
