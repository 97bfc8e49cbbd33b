/*
 * Holds one PlayerManager and at most one pending TvController request, with fields for the
 * channel, category, programme, mode and resume position that the play paths share. Starts go
 * through requestStream, which remembers the URL and asks the CAS, then play, which seeks to
 * resumePosition once; CAS refusals and failures end in onCasFailure, which releases the player
 * and shows the error panel. Key presses on the surface and clicks on the control bar drive
 * channel steps, seeks, zoom and the overlays, whose state controlsState tracks and whose
 * auto-hide shares the main handler with retries. Public getters hand that state to the helper
 * classes that act for the activity.
 */
package ua.lormelor.androidtv.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.preference.PreferenceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.binding.PlayerBinding3;
import app.dialogs.EpgDialogFragment;
import app.dialogs.PlayerStatsDialog;
import app.tv.rows.ChannelPresenter;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import logging.Logger2;
import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.viewmodels.MainViewModel;
import ua.lormelor.androidtv.widget.WidgetTvPlaybackControl;
import ua.lormelor.common.ConnectionChecker;
import ua.lormelor.common.models.CasError;
import ua.lormelor.common.models.CasResponse;
import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.ChannelCategory;
import ua.lormelor.common.models.Program;
import ua.lormelor.common.viewmodels.TvViewModel;
import ua.lormelor.player.PlayerManager;
import ua.lormelor.player.TvController;

/**
 * Full-screen live TV player, opened when the player setting is not 0. As in LiteTvActivity, each
 * stream is first asked from the CAS through TvController and its playback URL is played by
 * PlayerManager; a refusal goes to the error panel, whose buttons lead to sign-in, the plans or
 * out. Up and down switch channels within the category, digits pick a channel by number, OK shows
 * the controls and the channel info, right opens the channel list. The channel and category that
 * play are saved for the "last channel" start option.
 */
public final class TvPlaybackActivity extends TvPlaybackBaseActivity {

    /**
     * How the video fills the screen. Saved per channel by ordinal, so the order must not change.
     */
    public enum ScaleMode {
        /**
         * The default in restoreZoom for a channel with no saved choice; applyScale keeps the
         * whole picture on screen, leaving bars.
         */
        FIT,
        /**
         * applyScale covers the whole screen, so the longer side of the picture runs off it.
         */
        FILL,
        /**
         * Sizes the surface to the display whatever the video's ratio.
         */
        STRETCH
    }

    /** What covers the video: nothing, the playback controls, or the channel list. */
    public enum OverlayState {
        HIDDEN,
        CONTROLS,
        /**
         * The channel list opened by showMenu, which does not hide by itself.
         */
        GRID
    }

    /**
     * Written by selectChannel each time a live channel starts; getLastChannelKey and
     * getLastCategoryKey give the keys out.
     */
    private static final String LAST_CHANNEL_KEY = "ua.lormelor.androidtv.settings.last_channel";
    private static final String LAST_CATEGORY_KEY = "ua.lormelor.androidtv.settings.last_category";
    /**
     * Used when the intent carries no cat_id and when a typed channel number matches only outside
     * the current category.
     */
    private static final long DEFAULT_CATEGORY_ID = 90001L;

    private PlayerBinding3 binding;
    private TvViewModel tvViewModel;
    private MainViewModel mainViewModel;
    private PlayerManager player;
    private TvController casClient;
    /**
     * The URL last sent to the CAS, asked again by playTimeshiftFromAction.
     */
    private String casUrl = "";
    private Channel currentChannel;
    private long categoryId = DEFAULT_CATEGORY_ID;
    /**
     * 0 while live; set by playProgramFromAction and zeroed by onChannelChanged.
     */
    private long currentProgramId;
    private TvViewModel.PlaybackMode playbackMode = TvViewModel.PlaybackMode.AIR;
    private OverlayState controlsState = OverlayState.HIDDEN;
    private ScaleMode scaleMode = ScaleMode.FIT;
    /**
     * Null until the player reports a size; applyScale does nothing until then.
     */
    private VideoSize videoSize;
    /** Silent retries since the stream last became ready. */
    private int retryCount;
    /**
     * ms to seek to once the next stream plays; play consumes it and sets it back to 0.
     */
    private long resumePosition;
    /**
     * The number typed so far; 0 means no digit is pending.
     */
    private int channelNumberInput;
    /**
     * Filled by onLoadError and emptied by resetPlayback once the stream is ready.
     */
    private final List<PlayerStatsDialog.LoadError> loadErrors = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Separate so that clearing a pending number jump does not cancel the auto-hide or a retry
     * posted on handler.
     */
    private final Handler numberHandler = new Handler(Looper.getMainLooper());
    private final ChannelListController controller = new ChannelListController();

    public static String getLastChannelKey() {
        return LAST_CHANNEL_KEY;
    }

    public static String getLastCategoryKey() {
        return LAST_CATEGORY_KEY;
    }

    /** Scrolls the channel list of the overlay. */
    public final class ChannelListController {
        public void scrollTo(int position) {
            // A channel missing from the list gives indexOf -1, which this clamps to the first
            // row.
            binding.menu.setSelectedPosition(Math.max(position, 0));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlayerBinding3.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        tvViewModel = new ViewModelProvider(this).get(TvViewModel.class);
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);

        binding.splashScreen.setVisibility(View.GONE);
        binding.errorDialog.setVisibility(View.GONE);
        // No retry action yet; onCasFailure replaces this listener with one that carries its own.
        binding.errorDialog.setErrorInteraction(new ErrorActionListener(null, this));
        binding.browseBg.setOnFocusSearchListener(new FocusSearchListener(FocusFinder.getInstance(), this));
        binding.progress.setListener(controlsListener);
        // Starts with every overlay hidden, controlsState HIDDEN and focus on the video.
        hideOverlay();

        // The surface must be focusable to receive the keys that onSurfaceKey handles.
        binding.surfaceView.setFocusable(true);
        binding.surfaceView.setOnKeyListener((v, keyCode, event) -> onSurfaceKey(keyCode, event));
        binding.surfaceView.setOnClickListener(v -> showControls());
        binding.surfaceView.requestFocus();

        int channelId = getIntent().getIntExtra("channel_id", 0);
        // Without cat_id the default category gives the channel list for up/down and the list
        // overlay.
        categoryId = getIntent().getLongExtra("cat_id", DEFAULT_CATEGORY_ID);
        long programId = getIntent().getLongExtra("program_id", 0L);
        Channel channel = tvViewModel.getChannel(channelId);
        // An unknown channel id closes the activity before anything plays.
        if (channel == null) {
            Logger2.log("TvPlayback: channel %s not found", channelId);
            finish();
            return;
        }
        Program program = null;
        if (programId > 0) {
            // If several programmes share the id, the last one wins.
            for (Program p : tvViewModel.getPrograms(channel)) {
                if (p.getId() == programId) {
                    program = p;
                }
            }
        }
        // Only a found programme that is not on now plays from the archive or as future; none
        // found, or one on now, plays the channel live. onChannelChanged comes first because
        // playProgramFromAction does not set the channel.
        if (program != null && !program.isNow()) {
            onChannelChanged(channel);
            playProgramFromAction(program);
        } else {
            selectChannel(channel);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending hides, retries and number jumps so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        numberHandler.removeCallbacksAndMessages(null);
        if (casClient != null) {
            casClient.cancel();
            casClient = null;
        }
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first back closes what covers the video; the next one leaves.
        if (controlsState != OverlayState.HIDDEN) {
            hideOverlay();
        } else {
            super.onBackPressed();
        }
    }

    // ---------- Playback

    /** Plays a channel live from its CAS stream URL and remembers it for the next start. */
    public void selectChannel(Channel channel) {
        if (channel == null) {
            return;
        }
        // The channel becomes current even when it cannot play, so the error panel and header name
        // it.
        onChannelChanged(channel);
        playbackMode = TvViewModel.PlaybackMode.AIR;
        resumePosition = 0L;
        if (!channel.isAvailable()) {
            // Time-limited channel outside its hours.
            java.text.DateFormat format = android.text.format.DateFormat.getTimeFormat(this);
            String message = String.format(getString(R.string.error_channel_time_limited),
                    format.format(channel.getStartsAtDate()), format.format(channel.getStopsAtDate()));
            // No retry action, and the channel is not saved as the last one.
            onCasFailure(new CasError(CasError.ErrorType.SIMPLE_TEXT, null, message), null);
            return;
        }
        // Saved before the CAS answers, so a channel that then fails is still remembered.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt(LAST_CHANNEL_KEY, channel.getId())
                .putLong(LAST_CATEGORY_KEY, categoryId)
                .apply();
        requestStream(channel.getSource().getStream().getUrl());
    }

    /** Plays the channel live, then seeks back to startPosition ms into the stream. */
    public void switchChannelAt(Channel channel, long startPosition) {
        // Mode and position are set after selectChannel because it resets them to AIR and 0.
        selectChannel(channel);
        playbackMode = TvViewModel.PlaybackMode.TIMESHIFT;
        resumePosition = startPosition;
    }

    /** Makes the channel current (info, zoom, list) without starting it. */
    public void onChannelChanged(Channel channel) {
        tvViewModel.resetState();
        currentChannel = channel;
        currentProgramId = 0L;
        // Needs currentChannel already set, since restoreZoom reads that channel's zoom key.
        restoreZoom();
        handler.post(new DeferredRunnable(this));
    }

    /** Plays a programme of the current channel: a past one from the archive, a later one as future. */
    public void playProgramFromAction(Program program) {
        // Example: a programme at 21:00 chosen at 20:00 plays as FUTURE from getFutureUrl(0L); one
        // that started at 19:00 plays as ARCHIVE from getUrl().
        boolean future = program.getStart().after(new Date());
        playbackMode = future ? TvViewModel.PlaybackMode.FUTURE : TvViewModel.PlaybackMode.ARCHIVE;
        currentProgramId = program.getId();
        resumePosition = 0L;
        requestStream(future ? program.getFutureUrl(0L) : program.getUrl());
    }

    /** Asks the CAS again for the stream that played and resumes where it was. */
    public void playTimeshiftFromAction() {
        if (player != null) {
            // Without a player the last resumePosition is kept.
            resumePosition = player.getCurrentPosition();
        }
        requestStream(casUrl);
    }

    /** Live modes start the channel again; the others re-ask the same stream at its position. */
    public void restartPlayback() {
        // AIR_REC is a live start too, so it also restarts the channel.
        if (playbackMode == TvViewModel.PlaybackMode.AIR || playbackMode == TvViewModel.PlaybackMode.AIR_REC) {
            selectChannel(currentChannel);
        } else {
            playTimeshiftFromAction();
        }
    }

    private void requestStream(String url) {
        Logger2.log("TvPlayback request %s", url);
        // Stored first so a later retry or timeshift can ask for the same URL.
        casUrl = url;
        // The old stream stops while the loader shows and the CAS answers.
        releasePlayer();
        binding.errorDialog.hideError();
        binding.loader.setVisibility(View.VISIBLE);
        if (casClient != null) {
            casClient.cancel();
        }
        casClient = new TvController(url, this);
        casClient.request(new TvController.CasCallback() {
            @Override
            public void onSuccess(CasResponse response) {
                // A stream that is not live plays as a recording of the programme on air.
                if (!response.il && playbackMode == TvViewModel.PlaybackMode.AIR) {
                    playbackMode = TvViewModel.PlaybackMode.AIR_REC;
                }
                play(response.getPlaybackUrl());
            }

            @Override
            public void onError(CasError error) {
                Logger2.log("TvPlayback cas error %s", error == null ? null : error.type);
                // A null error gets the generic panel with a retry; a typed one is shown as given,
                // without retry.
                if (error == null) {
                    onPlaybackError();
                } else {
                    onCasFailure(error, null);
                }
            }

            @Override
            public void onFailure() {
                onPlaybackError();
            }
        });
    }

    private void play(String url) {
        Logger2.log("TvPlayback play %s", url);
        if (player == null) {
            // Created on first play and reused afterwards.
            player = new PlayerManager();
        }
        // Initialised, and the listener attached, only when it has no underlying player.
        if (player.getPlayer() == null) {
            player.initialize(this, binding.surfaceView);
            player.setListener(playerListener);
        }
        player.play(url, null, -1);
        player.setPlayWhenReady(true);
        // The header reads the channel's programmes from the cache: load them, as LiteTvActivity does.
        tvViewModel.loadPrograms(currentChannel, (programs, forChannel) -> onHeaderRefresh());
        // Seeks once, then zeroes the position so the next stream starts from its beginning.
        if (resumePosition > 0L) {
            player.seekTo(resumePosition);
            resumePosition = 0L;
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // The PlayerManager object is kept for play to reuse.
            player.release();
        }
    }

    /** Counts a silent retry and runs it a second later. from names the caller, for the log. */
    public void handleIndexChange(int from) {
        // retryCount grows with each call and only resetPlayback, at STATE_READY, sets it back to
        // 0.
        retryCount++;
        handler.postDelayed(new RetryPlaybackRunnable(from, this), 1000L);
    }

    public void resetPlayback() {
        retryCount = 0;
        loadErrors.clear();
    }

    /** Generic playback failure on the error panel; its button tries again. */
    public void onPlaybackError() {
        // AIR and TIMESHIFT get the channel message; AIR_REC, ARCHIVE and FUTURE get the general
        // one.
        int message = playbackMode == TvViewModel.PlaybackMode.AIR || playbackMode == TvViewModel.PlaybackMode.TIMESHIFT
                ? R.string.error_channel_playback : R.string.error_playback;
        onCasFailure(new CasError(CasError.ErrorType.SIMPLE_TEXT, getString(message), null), new RetryAction(this));
    }

    /**
     * Shows a CAS refusal or a playback error on the error panel. retry is the action of the
     * plain-text button; without one the button closes the player.
     */
    public void onCasFailure(CasError error, kotlin.jvm.functions.Function0<Unit> retry) {
        releasePlayer();
        // Overlays close so the panel is not covered and the surface holds focus.
        hideOverlay();
        binding.loader.setVisibility(View.GONE);
        // A new listener each time, so the panel's button runs this failure's retry, or closes
        // when it is null.
        binding.errorDialog.setErrorInteraction(new ErrorActionListener(retry, this));
        binding.errorDialog.setError(currentChannel, error);
        binding.errorDialog.show();
    }

    private final PlayerManager.PlayerEventListener playerListener = new PlayerManager.PlayerEventListener() {
        @Override
        public void onChunkLoaded(@NonNull String name, long loadTaskId, long bytesLoaded, long elapsedMs, long loadDurationMs) {
        }

        @Override
        public void onPlayWhenReadyChanged(boolean hasTracks, int bitrate) {
            // The settings button only works when the stream has tracks to choose.
            binding.progress.setSettingsEnabled(hasTracks);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // The loader shows only while buffering; any other state hides it.
            binding.loader.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            if (playbackState == Player.STATE_READY) {
                // A stream that reached ready clears the retry count and the load errors of
                // earlier attempts.
                resetPlayback();
                binding.progress.setDuration(player == null ? 0L : player.getDuration());
            } else if (playbackState == Player.STATE_ENDED) {
                // A recording or an archive programme that ends goes back to live.
                selectChannel(currentChannel);
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            Logger2.log("TvPlayback player error %s", error.getErrorCodeName());
            // Connected: retry once silently, then show the error. Not connected: wait for the
            // connection with the channel list open.
            ConnectionCheckCallback callback = new ConnectionCheckCallback(TvPlaybackActivity.this, error);
            ConnectionChecker.checkConnection(connected -> {
                if (connected) {
                    callback.onConnectionChecked(true);
                } else {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(TvPlaybackActivity.this),
                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new StatusPollStarter(new Ref.BooleanRef(),
                                    TvPlaybackActivity.this, callback).invoke(continuation));
                }
            });
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize size) {
            videoSize = size;
            applyScale();
        }

        @Override
        public void onLoadError(@NonNull AnalyticsListener.EventTime eventTime, @NonNull LoadEventInfo loadEventInfo,
                                @NonNull MediaLoadData mediaLoadData, @NonNull IOException error, boolean wasCanceled) {
            // A null message is stored as "no cause" so the error list has no null text.
            String message = error.getMessage() == null ? "no cause" : error.getMessage();
            loadErrors.add(new PlayerStatsDialog.LoadError(loadEventInfo.loadTaskId, mediaLoadData.dataType, message));
        }

        @Override
        public void onBitrateEstimate(long bitrateEstimate) {
        }

        @Override
        public void onPlayingChanged(boolean isPlaying) {
            binding.progress.setIsPlaying(isPlaying);
        }

        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void onCuesBitmap(Bitmap bitmap) {
        }
    };

    // ---------- Channels

    private void switchBy(int step) {
        // Null and empty lists both leave the channel as it is.
        List<Channel> channels = getChannels();
        if (channels == null || channels.isEmpty()) {
            return;
        }
        // Wraps at both ends; a channel missing from the list starts from the first.
        int index = channels.indexOf(currentChannel) + step;
        if (index < 0) {
            index = channels.size() - 1;
        } else if (index >= channels.size()) {
            index = 0;
        }
        selectChannel(channels.get(index));
    }

    /**
     * One digit of a channel number. Two seconds after the last digit the channel with that number
     * plays, from the current category if it has one, else from all channels.
     */
    public void setPlayerOffset(int digit) {
        // Each digit cancels the previous jump, so the two-second wait restarts from the last key.
        numberHandler.removeCallbacksAndMessages(null);
        // A leading 0 is ignored and starts no jump.
        if (channelNumberInput == 0 && digit == 0) {
            return;
        }
        // Appends up to four digits: 1, 2, 3, 4 give 1234, and a fifth digit leaves 1234.
        if (channelNumberInput < 1000) {
            channelNumberInput = channelNumberInput * 10 + digit;
        }
        final int number = channelNumberInput;
        Channel found = null;
        List<Channel> channels = getChannels();
        if (channels != null) {
            // When several channels share the number, the last one in the list wins.
            for (Channel c : channels) {
                if (c.getNumber() == number) {
                    found = c;
                }
            }
        }
        // Fixed before the search of all channels, so it tells whether the match came from the
        // current category.
        final boolean inCategory = found != null;
        if (found == null) {
            for (Channel c : tvViewModel.getAllChannels()) {
                if (c.getNumber() == number) {
                    found = c;
                }
            }
        }
        binding.statusText.setText(found != null
                ? String.format(getString(R.string.tv_input_cannel_number), number, found.getName())
                : String.format(getString(R.string.tv_input_channel_not_found), number));
        binding.statusText.setVisibility(View.VISIBLE);
        final Channel target = found;
        // Example: 1 then 2 within two seconds jumps to channel 12; the input is reset after the
        // wait even when no channel matched.
        numberHandler.postDelayed(() -> {
            if (target != null) {
                if (!inCategory) {
                    // A channel from outside the category moves the list to the default category,
                    // so up and down step from it there.
                    categoryId = DEFAULT_CATEGORY_ID;
                }
                selectChannel(target);
            }
            channelNumberInput = 0;
            binding.statusText.setVisibility(View.GONE);
        }, 2000L);
    }

    /** The channels of the current category, or null when it is unknown. */
    public List<Channel> getChannels() {
        // Null for an unknown category, which callers tell apart from an empty one.
        ChannelCategory category = tvViewModel.getCategory(categoryId);
        return category == null ? null : tvViewModel.getChannels(category);
    }

    /** Refreshes the channel header: the channel, what is on now and next. */
    public void onHeaderRefresh() {
        if (currentChannel == null) {
            return;
        }
        // Shows the programme on air, not currentProgramId, so archive playback also shows what is
        // on now.
        Program now = tvViewModel.getCurrentProgram(currentChannel);
        Program next = now == null ? null : tvViewModel.getNextProgram(now, currentChannel);
        binding.channelInfo.setData(currentChannel, now, next, playbackMode);
        binding.channelSwitching.setChannel(currentChannel);
    }

    // ---------- Overlays

    private boolean onSurfaceKey(int keyCode, KeyEvent event) {
        // Only key-down events act; the rest go on to other handlers.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            // Up and next go forward in the list, down and previous backward.
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_CHANNEL_UP:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                switchBy(1);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                switchBy(-1);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                showControls();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MENU:
                showMenu();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (player != null) {
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                finish();
                return true;
            default:
                // The digit key codes are contiguous, so the difference is the digit 0 to 9.
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    setPlayerOffset(keyCode - KeyEvent.KEYCODE_0);
                    return true;
                }
                return false;
        }
    }

    private void showControls() {
        onHeaderRefresh();
        binding.channelInfo.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.VISIBLE);
        // Focus moves to the bar so the remote drives its buttons.
        binding.progress.getFocusDefView().requestFocus();
        controlsState = OverlayState.CONTROLS;
        scheduleHide();
    }

    /** Opens the channel list of the current category, on the playing channel. */
    public void showMenu() {
        List<Channel> channels = getChannels();
        if (channels == null) {
            return;
        }
        // A fresh adapter each time, so the list shows the category's channels as they are now.
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new ChannelPresenter());
        adapter.addAll(0, channels);
        ItemBridgeAdapter bridge = new ItemBridgeAdapter(adapter);
        bridge.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onBind(ItemBridgeAdapter.ViewHolder viewHolder) {
                Object item = viewHolder.getItem();
                viewHolder.itemView.setOnClickListener(v -> {
                    // Hides the list before playing, so focus returns to the video.
                    hideOverlay();
                    selectChannel((Channel) item);
                });
            }
        });
        binding.menu.setAdapter(bridge);
        binding.menu.setVisibility(View.VISIBLE);
        controller.scrollTo(channels.indexOf(currentChannel));
        binding.menu.requestFocus();
        controlsState = OverlayState.GRID;
        // Cancels any pending auto-hide, so the list stays until a choice or back.
        handler.removeCallbacks(hideRunnable);
    }

    public void hideMenu() {
        hideOverlay();
    }

    /** Hides the controls, the channel info and the channel list, and gives focus to the video. */
    public void hideOverlay() {
        handler.removeCallbacks(hideRunnable);
        binding.progress.setVisibility(View.GONE);
        binding.channelInfo.setVisibility(View.GONE);
        binding.menu.setVisibility(View.GONE);
        // menu2 is hidden too, though nothing in this class shows it.
        binding.menu2.setVisibility(View.GONE);
        controlsState = OverlayState.HIDDEN;
        binding.surfaceView.requestFocus();
    }

    /** With no connection the channel list stays open, so another channel can be chosen later. */
    public void openChannelPicker() {
        showMenu();
    }

    /**
     * One instance kept in a field so removeCallbacks matches the posted runnable.
     */
    private final Runnable hideRunnable = this::hideOverlay;

    private void scheduleHide() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000L);
    }

    private void showGuide() {
        // Clears the overlays before the guide dialog opens.
        hideOverlay();
        ChannelCategory category = tvViewModel.getCategory(categoryId);
        EpgDialogFragment.Companion.newInstance(category, currentChannel, null, playbackMode, new EpgDialogFragment.EpgListener() {
            @Override
            public void onProgramClick(@NonNull ChannelCategory cat, @NonNull Channel channel, @NonNull Program program) {
                // The dialog's category becomes current, so channel steps then move within it.
                categoryId = cat.getId();
                if (EpgDialogFragment.Companion.isAiring(program)) {
                    selectChannel(channel);
                } else {
                    new ChannelProgramAction(TvPlaybackActivity.this, channel, program).invoke();
                }
            }

            @Override
            public void onChannelClick(@NonNull ChannelCategory cat, @NonNull Channel channel) {
                categoryId = cat.getId();
                selectChannel(channel);
            }
        }).show(getSupportFragmentManager(), null);
    }

    private void seekBy(long offset) {
        // Live AIR cannot be seeked here; AIR_REC, TIMESHIFT, ARCHIVE and FUTURE can.
        if (player == null || playbackMode == TvViewModel.PlaybackMode.AIR) {
            return;
        }
        // Clamped to 0..duration: at 5 000 ms a rewind of 10 000 gives 0.
        long position = Math.max(0L, Math.min(player.getDuration(), player.getCurrentPosition() + offset));
        player.seekTo(position);
        scheduleHide();
    }

    private final WidgetTvPlaybackControl.PlaybackListener controlsListener = new WidgetTvPlaybackControl.PlaybackListener() {
        @Override
        public void onChannelSelected(@NonNull Channel channel) {
            selectChannel(channel);
        }

        @Override
        public void onSeekStarted() {
            // Keeps the controls from hiding while a seek is in progress.
            handler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onSeekStopped(boolean canceled) {
            scheduleHide();
        }

        @Override
        public void onRewindClick() {
            seekBy(-10_000L);
        }

        @Override
        public void onPlayPauseClick() {
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
            scheduleHide();
        }

        @Override
        public void onForwardClick() {
            seekBy(10_000L);
        }

        @Override
        public void onSkipPreviousClick() {
            // On this bar the skip buttons change channel, not programme.
            switchBy(-1);
        }

        @Override
        public void onSkipNextClick() {
            switchBy(1);
        }

        @Override
        public void onFavoriteClick() {
        }

        @Override
        public void onQualityClick() {
        }

        @Override
        public void onAudioClick() {
        }

        @Override
        public void onPlaybackTypeClick() {
            // Back to live from a recording, the archive or the future.
            if (playbackMode != TvViewModel.PlaybackMode.AIR) {
                selectChannel(currentChannel);
            }
        }

        @Override
        public void onSpeedClick() {
        }

        @Override
        public void onScaleClick() {
            // Cycles FIT, FILL, STRETCH and saves the choice for the channel.
            scaleMode = ScaleMode.values()[(scaleMode.ordinal() + 1) % ScaleMode.values().length];
            applyScale();
            saveZoom();
            scheduleHide();
        }

        @Override
        public void onInfoClick() {
            onHeaderRefresh();
            scheduleHide();
        }

        @Override
        public void onArchiveClick() {
            showGuide();
        }

        @Override
        public void onSettingsClick() {
        }

        @Override
        public void onEpgClick() {
            showGuide();
        }
    };

    // ---------- Zoom

    private SharedPreferences zoomPreferences() {
        // A separate preferences file named by a string resource, keyed per channel.
        return getSharedPreferences(getString(R.string.zoom_preferences), Context.MODE_PRIVATE);
    }

    private void restoreZoom() {
        // Needs a current channel; a channel with nothing saved gets FIT.
        int index = zoomPreferences().getInt(currentChannel.getZoomPreferencesKey(), ScaleMode.FIT.ordinal());
        scaleMode = ScaleMode.values()[index];
        applyScale();
    }

    private void saveZoom() {
        if (currentChannel != null) {
            zoomPreferences().edit().putInt(currentChannel.getZoomPreferencesKey(), scaleMode.ordinal()).apply();
        }
    }

    /** Sizes the surface against the display, as LiteTvActivity does. */
    private void applyScale() {
        // A zero size would make the divisions below divide by zero.
        if (videoSize == null || videoSize.width == 0 || videoSize.height == 0) {
            return;
        }
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        int deviceHeight = getResources().getDisplayMetrics().heightPixels;
        // Cross-multiplying compares the display and video ratios in whole numbers.
        int widthScaled = deviceWidth * videoSize.height;
        int heightScaled = deviceHeight * videoSize.width;
        ViewGroup.LayoutParams params = binding.surfaceView.getLayoutParams();
        if (scaleMode == ScaleMode.STRETCH) {
            params.width = deviceWidth;
            params.height = deviceHeight;
        } else if ((scaleMode == ScaleMode.FIT) == (widthScaled > heightScaled)) {
            params.height = deviceHeight;
            params.width = heightScaled / videoSize.height;
        } else {
            params.width = deviceWidth;
            params.height = widthScaled / videoSize.width;
        }
        binding.surfaceView.setLayoutParams(params);
    }

    // ---------- Errors panel actions (ErrorActionListener)

    /** Device limit reached: this device may not play; the player closes. */
    public void refreshStatusStatic() {
        // Marks this device as not allowed in the view model before closing.
        tvViewModel.setDeviceAllowed(false);
        finish();
    }

    /** The session expired: the player closes. */
    public void onSurfaceReady() {
        // Releases the player first so playback stops before the activity closes.
        releasePlayer();
        finish();
    }

    // ---------- State for the helpers

    public PlayerBinding3 getBinding() {
        return binding;
    }

    public TvViewModel getTvViewModel() {
        return tvViewModel;
    }

    public MainViewModel getMainViewModel() {
        return mainViewModel;
    }

    public OverlayState getControlsState() {
        return controlsState;
    }

    public ChannelListController getController() {
        return controller;
    }

    public Channel getChannel2() {
        // The channel that plays, or the last one chosen if it could not play.
        return currentChannel;
    }

    public TvViewModel.PlaybackMode getPlaybackMode() {
        return playbackMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** The load errors of the stream that plays, as the error text lists them. */
    public List<PlayerStatsDialog.LoadError> getChannelList() {
        // Returns the list itself, so later load errors and resetPlayback keep changing it.
        return loadErrors;
    }
}
