/*
 * Publishes a list of videos as a preview channel on the Android TV home screen, and keeps the ids
 * needed to replace or remove it later. The channel id is stored in the default shared preferences
 * under preview_def_channel_key. The ids of the inserted preview programs are stored as a JSON
 * list under preview_programs_key_ plus the channel id. publishPreviewChannel creates the channel
 * on first use; otherwise it deletes the recorded programs and updates the channel, then writes
 * the logo and inserts new programs. removePreviewChannel deletes the channel and both preference
 * entries.
 */
package ua.lormelor.androidtv.util;

import androidx.preference.PreferenceManager;

import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.ChannelLogoUtils;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;

import logging.Logger2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ua.lormelor.androidtv.MainActivity;
import ua.lormelor.common.AppHelper;
import ua.lormelor.common.models.vod.Video;

public final class TvLauncherHelper {
  /**
   * The single shared instance holds no state; all state lives in preferences and in the TV
   * provider.
   */
  public static final TvLauncherHelper INSTANCE = new TvLauncherHelper();

  private TvLauncherHelper() {

  }

  public final void publishPreviewChannel(Context context, String name, List videos) {
    // Preview channels need API 26, so on older versions the whole call does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      long channelid = prefs.getLong("preview_def_channel_key", 0L);
      Channel.Builder channelBuilder = new Channel.Builder();
      channelBuilder.setType("TYPE_PREVIEW").setDisplayName(name).setAppLinkIntent(new Intent(context, MainActivity.class));
      // 0 is the preference default, so it means that no channel has been created yet.
      if (channelid == 0L) {
        try {
          // A null uri ends the call. If the insert throws, channelid stays 0 and the channelid >
          // 0 check below skips program insertion.
          Uri uri = context.getContentResolver().insert(TvContractCompat.Channels.CONTENT_URI, channelBuilder.build().toContentValues());
          if (uri == null) {
            return;
          }

          channelid = ContentUris.parseId(uri);
          prefs.edit().putLong("preview_def_channel_key", channelid).apply();
          // Asks the system to show the new channel on the home screen.
          TvContractCompat.requestChannelBrowsable(context, channelid);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        // The programs recorded last time are deleted first, so the new set inserted below
        // replaces them instead of adding to them.
        this.clearPreviewPrograms(context, channelid);
        context.getContentResolver().update(TvContractCompat.buildChannelUri(channelid), channelBuilder.build().toContentValues(), null, null);
      }

      // The logo is decoded from the app resource with this id. A null bitmap is only logged and
      // no logo is written.
      Bitmap channelLogoBitmap = BitmapFactory.decodeResource(context.getResources(), 2131231118);
      if (channelLogoBitmap != null) {
        Logger2.log("channelLogoBitmap " + channelLogoBitmap.getByteCount());
        ChannelLogoUtils.writeChannelLogo(context, channelid, channelLogoBitmap);
      } else {
        Logger2.log("channelLogoBitmap is NULL");
      }

      if (channelid > 0L) {
        this.insertPreviewPrograms(context, channelid, videos);
      }

    }
  }

  /**
   * Inserts one preview program per video, in list order, and stores their row ids as a JSON list
   * under preview_programs_key_ plus channelid. An empty list leaves the stored ids untouched.
   * Every element is cast to Video.
   */
  private final void insertPreviewPrograms(Context context, long channelid, List videos) {
    if (!videos.isEmpty()) {
      List idsList = new ArrayList();
      Iterator iterator = videos.iterator();

      while (iterator.hasNext()) {
        Video video = (Video) iterator.next();
        // Clicking the tile opens MainActivity with the video's id, type and adult flag as extras.
        Intent clickIntent = new Intent(context, MainActivity.class).putExtra("preview_video_extra", video.getId()).putExtra("preview_video_type_extra", video.getMType()).putExtra("preview_video_adult_extra", video.isAdult());
        String genres = "";
        if (video.getYear().length() > 0) {
          genres = video.getYear();
        }

        // Description: year, genre and IMDb rating joined by bullets
        CharSequence genre = video.getGenre();
        if (genre != null && genre.length() != 0) {
          if (genres.length() > 0) {
            genres = genres + " \u2022 " + video.getGenre();
          } else {
            String genreText = video.getGenre();
            if (genreText == null) {
              genreText = "";
            }

            genres = genreText;
          }
        }

        // Example: year 2019, genre Drama and rating 7.5 give "2019 • Drama • IMDb 7.5". With no
        // year and no genre the description is "IMDb 7.5".
        if (video.getImdbRating().length() > 0) {
          if (genres.length() > 0) {
            genres = genres + " \u2022 IMDb " + video.getImdbRating();
          } else if (video.getImdbRating().length() > 0) {
            genres = "IMDb " + video.getImdbRating();
          }
        }

        PreviewProgram program = new PreviewProgram.Builder()
                .setChannelId(channelid)
                .setType(0)
                .setPosterArtAspectRatio(4)
                .setTitle(video.getTitle())
                .setDescription(genres)
                .setPosterArtUri(Uri.parse(video.getImage(false)))
                .setIntent(clickIntent)
                .setInternalProviderId("0")
                .build();
        Uri resultUri = context.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues());
        // Stops at once; the ids already inserted in this call are still saved below.
        if (resultUri == null) {
          break;
        }

        long id = ContentUris.parseId(resultUri);
        idsList.add(id);
      }

      // clearPreviewPrograms reads this list back on the next publish to delete these rows.
      String json = AppHelper.toJson(idsList);

      PreferenceManager.getDefaultSharedPreferences(context).edit().putString("preview_programs_key_" + channelid, json).apply();
    }
  }

  public final void removePreviewChannel(Context context) {
    // The channel row is deleted and its stored ids are removed from preferences.
    long channelid = PreferenceManager.getDefaultSharedPreferences(context).getLong("preview_def_channel_key", 0L);
    // When no channel id is stored, the read gives 0, so nothing is deleted.
    if (channelid > 0L) {
      context.getContentResolver().delete(TvContractCompat.buildChannelUri(channelid), null, null);
      PreferenceManager.getDefaultSharedPreferences(context).edit().remove("preview_def_channel_key").remove("preview_programs_key_" + channelid).apply();
    }

  }

  /**
   * Deletes every preview program row whose id was saved by insertPreviewPrograms. A missing or
   * empty entry deletes nothing. The preference entry itself is left in place.
   */
  private final void clearPreviewPrograms(Context context, long channelid) {
    String json = PreferenceManager.getDefaultSharedPreferences(context).getString("preview_programs_key_" + channelid, "");
    if ((json == null || json.length() == 0) ? false : true) {
      Type type = new com.google.gson.reflect.TypeToken<List<Long>>() {}.getType();
      List list = (List) (new Gson()).fromJson(json, type);
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
        long id = ((Number) iterator.next()).longValue();
        context.getContentResolver().delete(TvContractCompat.buildPreviewProgramUri(id), null, null);
      }

    }
  }
}
