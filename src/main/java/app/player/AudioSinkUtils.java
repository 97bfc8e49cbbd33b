/*
 * Static helper for applying an offset to a Media3 audio sink; the class is abstract, so it is
 * used only through its static method.
 */
package app.player;

import androidx.media3.exoplayer.audio.AudioSink;

public abstract class AudioSinkUtils {
    public static void setAudioOffset(AudioSink sink, long offset) {}
}
