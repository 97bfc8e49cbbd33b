/*
 * Model of one program-guide entry for a channel, with start and stop times, an archive flag and
 * UI flags for reminders and the current item. Its URL builders join the base stream address from
 * BaseUrls.stream() directly to "channels/" with nothing in between, then add the channel id and
 * the start time in epoch seconds.
 */
package ua.lormelor.common.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Program {

    protected final long id;
    protected final boolean hasArchive;
    protected final int channelId;
    protected final String title;
    protected final String description;
    protected final String image;
    protected final Date start;
    protected final Date stop;
    private boolean inReminder;
    private boolean current;

    public Program(long id, String title, String description, String image,
                   Date start, Date stop, int channelId, boolean hasArchive) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.start = start;
        this.stop = stop;
        this.channelId = channelId;
        this.hasArchive = hasArchive;
    }

    /**
     * Builds a sample program from fixed UTC timestamps; parse can throw ParseException, so
     * callers must handle it.
     */
    public static Program getPlaceholder() throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new Program(6338296L,
                "Polar",
                "When a retiring assassin realizes that he is the target of a hit, he winds up back in the game going head to head with a gang of younger, ruthless killers.",
                null,
                simpleDateFormat.parse("2023-04-28 05:43:00"),
                simpleDateFormat.parse("2023-04-28 07:36:00"),
                3814,
                true);
    }

    public int getChannelId() {
        return channelId;
    }

    public boolean getCurrent() {
        return current;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        // Length in milliseconds; both start and stop must be set.
        return stop.getTime() - start.getTime();
    }

    public String getFutureUrl(long timeShiftInSeconds) {
        // Example: a start of 1,700,000,000,000 ms with a shift of 60 gives the base followed by
        // "channels/3814/play/1700000060/timeshift/utc".
        return String.format("%schannels/%s/play/%s/timeshift/utc", app.network.BaseUrls.stream(), channelId,
                start.getTime() / 1000 + timeShiftInSeconds);
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Date getStart() {
        return start;
    }

    public Date getStop() {
        return stop;
    }

    public String getTimeshiftUrl() {
        return String.format("%schannels/%s/play/%s/timeshift/utc", app.network.BaseUrls.stream(), channelId,
                start.getTime() / 1000);
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        // Start and duration are both in whole seconds. Example: a start of 1,700,000,000,000 ms
        // and a stop two hours later give ".../play/1700000000/7200".
        return String.format("%schannels/%s/play/%s/%s", app.network.BaseUrls.stream(), channelId,
                start.getTime() / 1000, getDuration() / 1000);
    }

    public boolean isHasArchive() {
        return hasArchive;
    }

    public boolean isInReminder() {
        return inReminder;
    }

    public boolean isNow() {
        Date now = new Date();
        // Both bounds are exclusive: at exactly the start or stop instant the program does not
        // count as current.
        return start.before(now) && stop.after(now);
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setInReminder(boolean inReminder) {
        this.inReminder = inReminder;
    }
}
