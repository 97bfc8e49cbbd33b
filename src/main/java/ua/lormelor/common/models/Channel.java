/*
 * Model of a TV channel with its display data, favorite state and an optional daily availability
 * window given as "HH:mm:ss" start and stop strings. getStartsAtDate and getStopsAtDate parse
 * those strings against today's date in UTC and cache the result. The private int getters turn the
 * cached dates back into time-of-day values with DeepLinkParser.parseTime, and isAvailable
 * compares those values with the current time. Equality and hashing use only the id, and
 * image-like URLs are made absolute with an "https:" prefix.
 */
package ua.lormelor.common.models;

import logging.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ua.lormelor.common.DeepLinkParser;
import ua.lormelor.common.models.channel.Source;

public class Channel {

    /**
     * Shared formatter that renders a Date as its UTC time of day; isAvailable and both int
     * getters use it, so the current time and the window are compared in the same zone.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss",
            new Locale("en", "US", "POSIX"));
    static {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private final int id;
    private final String name;
    private final String banner;
    private final String image;
    private final String searchHelp;
    private final String url;
    private final boolean adult;
    private final String message;
    private final ArrayList<ChannelCategory> categories;
    private final String startsAt;
    private final String stopsAt;
    private final Source source;
    private final String splash;
    private int number;
    private int favoriteOrder;
    private boolean isLive;
    private boolean favorite;
    private boolean userAvailable;
    private boolean hasArchive;
    private boolean hasEpg;
    /**
     * Lazily filled caches for the parsed window; they stay null while the strings are null or
     * fail to parse, so in that case parsing is retried on every call.
     */
    private Date startsAtDate;
    private Integer startsAtInt;
    private Date stopsAtDate;
    private Integer stopsAtInt;
    private boolean hasFuture;

    public Channel(int id, String name, String image, String banner, String url, String searchHelp, boolean adult,
                   String message, boolean hasEpg, boolean favorite, int favoriteOrder, ArrayList<ChannelCategory> categories,
                   Source source, String startsAt, String stopsAt, boolean hasArchive, int number,
                   String splash, boolean isLive) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.banner = banner;
        this.url = url;
        this.searchHelp = searchHelp;
        this.adult = adult;
        this.message = message;
        this.hasEpg = hasEpg;
        this.favorite = favorite;
        this.favoriteOrder = favoriteOrder;
        this.categories = categories;
        this.source = source;
        this.startsAt = startsAt;
        this.stopsAt = stopsAt;
        this.hasArchive = hasArchive;
        this.number = number;
        this.splash = splash;
        this.isLive = isLive;
    }

    /**
     * Sample channel with fixed values and a null source; its empty start and stop strings fail to
     * parse, so isAvailable reports true for it.
     */
    public static Channel getPlaceholder() {

        return new Channel(0, "Placeholder",
                "http://img.media.example/storage/channel/logo/ch00395.png",
                "http://img.media.example/storage/channel/poster/ch00395.jpg",
                "channel_100", "h2", false, "message",
                true, false, 1, new ArrayList<ChannelCategory>(),
                null,
                "", "", true, 10, "",
                true);
    }

    private Integer getStartsAtInt() {
        // Runs only while the value is unset and a start string exists; the date is formatted back
        // to "HH:mm:ss" in UTC before parseTime, so only the time of day counts.
        if (startsAtInt == null && this.startsAt != null)  {
            Date startsAtDate = getStartsAtDate();
            if (startsAtDate != null) {
                startsAtInt = DeepLinkParser.parseTime(format.format(startsAtDate));
            }
        }
        return startsAtInt;
    }

    private Integer getStopsAtInt() {
        if (stopsAtInt == null && this.stopsAt != null)  {
            Date stopsAtDate = getStopsAtDate();
            if (stopsAtDate != null) {
                stopsAtInt = DeepLinkParser.parseTime(format.format(stopsAtDate));
            }
        }
        return stopsAtInt;
    }

    @Override
    public boolean equals(Object otherObject) {
        // Channels with equal ids are equal even if every other field differs, which keeps equals
        // consistent with hashCode in sets and maps.
        return otherObject instanceof Channel && ((Channel)otherObject).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public String getBanner() {
        return banner.startsWith("http") ? banner : "https:" + banner;
    }

    public ArrayList<ChannelCategory> getCategories() {
        return categories;
    }

    public int getFavoriteOrder() {
        return favoriteOrder;
    }

    public boolean getHasFuture() {
        return hasFuture;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image.startsWith("http") ? image : "https:" + image;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getSearchHelp() {
        return searchHelp;
    }

    public Source getSource() {
        return source;
    }

    public String getSplash() {
        // null gives "", otherwise the same https prefixing as getBanner applies.
        return splash == null ? "" : (splash.startsWith("http") ? splash : "https:" + splash);
    }

    public Date getStartsAtDate() {
        if (startsAtDate == null && this.startsAt != null)  {
            Calendar calendar = Calendar.getInstance();
            // Today's date comes from the device clock and default time zone. It is joined to the
            // stored time as "HH:mm:ss MMM dd yyyy" and parsed as UTC, so "18:30:00" becomes 18:30
            // UTC on that day.
            String date = new SimpleDateFormat("MMM dd yyyy", new Locale("en", "US", "POSIX"))
                    .format(calendar.getTime());
            SimpleDateFormat startFormat = new SimpleDateFormat("HH:mm:ss MMM dd yyyy", new Locale("en", "US", "POSIX"));
            startFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // A ParseException is only printed; startsAtDate stays null, so the next call
                // tries again and isAvailable treats the window as unknown.
                startsAtDate = startFormat.parse(startsAt + " " + date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return startsAtDate;
    }

    public Date getStopsAtDate() {
        if (stopsAtDate == null && this.stopsAt != null)  {
            Calendar calendar = Calendar.getInstance();
            String date = new SimpleDateFormat("MMM dd yyyy", new Locale("en", "US", "POSIX"))
                    .format(calendar.getTime());
            SimpleDateFormat stopFormat = new SimpleDateFormat("HH:mm:ss MMM dd yyyy", new Locale("en", "US", "POSIX"));
            stopFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // Same parsing as the start time; the parsed stop date is also logged.
                stopsAtDate = stopFormat.parse(stopsAt + " " + date);
                Logger2.debug("stopsAtDate: %s", stopsAtDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return stopsAtDate;
    }

    public String getUrl() {
        return url;
    }

    public String getZoomPreferencesKey() {
        // Example: id 42 gives "video_zoom_key_c_42", one preference key per channel.
        return "video_zoom_key_c_" + id;
    }

    public boolean hasEpg() {
        return hasEpg;
    }

    public boolean isAdult() {
        return adult;
    }

    public boolean isAvailable() {
        // If now, start or stop is null, the checks are skipped and the channel counts as
        // available.
        Integer now = DeepLinkParser.parseTime(format.format(new Date()));

        Integer start = getStartsAtInt();
        Integer stop = getStopsAtInt();

        if (now != null && start != null && stop != null) {
            // A stop value below the start value is read as a window that crosses midnight.
            // Example with start 20 and stop 5: now 22 or 3 is inside and now 10 is outside. In
            // the normal case the start value is included and the stop value excluded.
            if (stop < start) {
                return now >= start || now < stop;
            } else if (now < start || now >= stop) {
                return false;
            }
        }

        return true;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isHasArchive() {
        return hasArchive;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isUserAvailable() {
        return userAvailable;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setFavoriteOrder(int favoriteOrder) {
        this.favoriteOrder = favoriteOrder;
    }

    public void setHasEpg(boolean epg) {
        hasEpg = epg;
    }

    /**
     * Finds the first program in list order that starts after the current time and copies its
     * archive flag into hasFuture. Later programs are not examined, and with no such program or an
     * empty list hasFuture stays false.
     */
    public void setHasFuture(List<Program> programList) {
        Logger2.debug("setHasFuture");
        Date now = new Date();
        hasFuture = false;
        for (Program program: programList) {
            if (program.getStart().after(now)) {
                Logger2.debug("program after now hasArchive %s", program.isHasArchive());
                hasFuture = program.isHasArchive();
                break;
            }
        }
    }

    public void setUserAvailable(boolean userAvailable) {
        this.userAvailable = userAvailable;
    }
}
