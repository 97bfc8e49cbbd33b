// Stand-in for androidx.tvprovider's ChannelLogoUtils: stores a channel's logo in the TV provider.
// A stand-in, over the framework's android.media.tv.TvContract logo uri.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;

import java.io.IOException;
import java.io.OutputStream;

public final class ChannelLogoUtils {
    private ChannelLogoUtils() {
    }

    /** Writes {@code logo} as PNG to the channel's logo; false when the provider refuses it. */
    public static boolean writeChannelLogo(Context context, long channelId, Bitmap logo) {
        try (OutputStream out = context.getContentResolver()
                .openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            if (out == null) {
                return false;
            }
            return logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | SecurityException | IllegalArgumentException
                 | IllegalStateException e) {
            return false;
        }
    }
}
