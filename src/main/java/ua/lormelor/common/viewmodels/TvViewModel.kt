package ua.lormelor.common.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.repository2.ChannelListener
import app.repository2.ChannelRepository
import app.repository2.PaymentRepository
import app.repository2.ProgramRepository
import app.repository2.ProgramsListener
import app.repository2.UserSession
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2
import org.json.JSONObject
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.ChannelCategory
import ua.lormelor.common.models.FullProgram
import ua.lormelor.common.models.PlaylistCollection
import ua.lormelor.common.models.Program
import ua.lormelor.common.models.TopBanner
import ua.lormelor.common.models.User
import ua.lormelor.common.models.plans.Plan

/**
 * Live-TV state shared by the home tabs, the channel drawer, the EPG dialogs and the players:
 * channels and categories come from the channel repository, programmes from the programme
 * repository. The repository lists are raw on the Java side, hence the casts.
 */
@Suppress("UNCHECKED_CAST", "TooManyFunctions")
@HiltViewModel
class TvViewModel @Inject constructor(
    private val appRepo: UserSession,
    private val channelsRepo: ChannelRepository,
    private val programsRepo: ProgramRepository,
    private val plansRepo: PaymentRepository,
) : ViewModel() {

    /** What the player is showing: live, live started from the programme start, archive, timeshift or a future programme. */
    enum class PlaybackMode {
        AIR,
        AIR_REC,
        ARCHIVE,
        TIMESHIFT,
        TIMESHIFT_REC,
        FUTURE,
    }

    private val selectedProgram = MutableLiveData<Program?>()
    private val deviceAllowed = MutableLiveData(true)

    /** Set to false when the player finds the session expired; the session is then dropped. */
    val sessionState: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>(true) {
        override fun setValue(value: Boolean?) {
            super.setValue(value)
            if (value == false) appRepo.onSessionExpired()
        }
    }

    init {
        Logger2.log("init")
    }

    // user

    fun getUser(): User? = appRepo.getUser()

    val isLoggedIn: Boolean get() = appRepo.isLoggedIn()

    fun setDeviceAllowed(allowed: Boolean) {
        Logger2.log("setDeviceAllowed $allowed")
        deviceAllowed.value = allowed
    }

    // channels

    fun getChannels(): List<Channel> = channelsRepo.getChannels() as List<Channel>

    val allChannels: List<Channel> get() = getChannels()

    fun getChannels(category: ChannelCategory): List<Channel> = category.channels

    fun getChannelsFor(category: ChannelCategory): List<Channel> = category.channels

    fun getChannelsOf(category: ChannelCategory): List<Channel> = category.channels

    fun getChannelCount(category: ChannelCategory): Int = category.channels.size

    fun getChannelById(id: Int): Channel? = getChannels().firstOrNull { it.id == id }

    fun getChannel(id: Int): Channel? = getChannelById(id)

    /** Deep links name a channel by its slug (kept in the channel url). */
    fun findChannel(slug: String): Channel? = getChannels().firstOrNull { it.url == slug }

    /** Favourite channels (the repository keeps them under getHidden). */
    @get:JvmName("getFavoriteList")
    val favorites: List<Channel> get() = channelsRepo.getHidden() as List<Channel>

    fun getFavorites(): List<Channel> = favorites

    fun getFavoriteChannels(): List<Channel> = favorites

    val playlists: List<PlaylistCollection> get() = channelsRepo.getRecommended() as List<PlaylistCollection>

    /** Top banners (the repository keeps them under getFavorites); one list serves both tabs. */
    val banners: List<TopBanner> get() = channelsRepo.getFavorites() as List<TopBanner>

    val mainBanners: List<TopBanner> get() = banners

    /** Hides adult channels until showAdult; the repository does this in refreshChannels. */
    fun hideAdult() {
        channelsRepo.refreshChannels()
    }

    /** Lets adult channels back in on the next load; the repository does this in clearFavorites. */
    fun showAdult() {
        channelsRepo.clearFavorites()
    }

    // categories

    /** Every category with the pinned ones (free, subscription, region) in place. */
    fun getCategories(): List<ChannelCategory> = channelsRepo.getPinned() as List<ChannelCategory>

    /** The categories as loaded, without the pinned extras. */
    val allCategories: List<ChannelCategory> get() = channelsRepo.getSorted() as List<ChannelCategory>

    fun getCategory(id: Long): ChannelCategory? = channelsRepo.getCategory(id)

    fun getCategoryById(id: Long): ChannelCategory? = channelsRepo.getCategory(id)

    val defaultCategory: ChannelCategory? get() = channelsRepo.getDefaultCategory()

    /** The free (or, with a paid plan, available) channels category; none on first launch. */
    fun getFreeChannelsCategory(): ChannelCategory? = channelsRepo.getAllCategory()

    val freeAvailableCategory: ChannelCategory? get() = channelsRepo.getCategory(0L)

    val freeChannels: List<Channel> get() = freeAvailableCategory?.channels ?: emptyList()

    /** The region category shown after category 10. */
    val extraCategory: ChannelCategory? get() = channelsRepo.getSelectedCategory()

    fun getPlansForChannel(channel: Channel?): List<Plan> {
        if (channel == null) return emptyList()
        return (plansRepo.getPlans() as List<Plan>).filter { plan -> plan.channels?.contains(channel.id) == true }
    }

    // programmes

    fun getCurrentProgram(channel: Channel?): Program? = programsRepo.getCurrentProgram(channel)

    /** The programme that starts next on the channel. */
    fun getNextProgram(channel: Channel?): Program? = programsRepo.getUpcomingProgram(channel)

    fun getNextProgram(program: Program?, channel: Channel?): Program? = programsRepo.getNextProgram(program, channel)

    fun getPrograms(channel: Channel?): List<Program> = programsRepo.getProgramsForChannel(channel) as List<Program>

    fun getSelectedProgramLiveData(): MutableLiveData<Program?> = selectedProgram

    fun resetState() {
        selectedProgram.value = null
    }

    /** Full programme of the channel, or null when it could not be loaded. */
    private suspend fun loadFullPrograms(channel: Channel): List<Program>? {
        return when (val result = programsRepo.getProgramsByDay(channel.id)) {
            is ApiResult.Success<*> -> (result.data as? FullProgram)?.programs ?: emptyList()
            is ApiResult.Error -> {
                Logger2.log("loadPrograms error ${result.apiError.message}")
                null
            }
            else -> null
        }
    }

    suspend fun fetchPrograms(channel: Channel, listener: ChannelListener) {
        val programs = loadFullPrograms(channel)
        if (programs != null) listener.onChannelsUpdated(programs, channel) else listener.onProgramFailed(channel)
    }

    fun loadPrograms(channel: Channel?, listener: ChannelListener) {
        if (channel == null) return
        viewModelScope.launch { fetchPrograms(channel, listener) }
    }

    fun loadPrograms(channel: Channel, listener: ProgramsListener) {
        viewModelScope.launch {
            val programs = loadFullPrograms(channel)
            if (programs != null) listener.onProgramsLoaded(programs, channel) else listener.onProgramsFailed(channel)
        }
    }

    /** Clears the cached programmes and loads the current ones for all channels again. */
    fun refresh() {
        Logger2.log("refresh")
        viewModelScope.launch {
            programsRepo.getProgramsNow()
            programsRepo.getLitePrograms(getChannels())
        }
    }

    /** Reports one loaded chunk of a recorded (not live) channel to the channel dump. */
    fun sendChunkStat(channelId: Int, fileName: String, seconds: Float, startTime: Long, loadedAt: Long, bytesLoaded: Long) {
        val dump = JSONObject()
            .put("file", fileName)
            .put("duration", seconds.toDouble())
            .put("start", startTime)
            .put("loaded_at", loadedAt)
            .put("bytes", bytesLoaded)
            .toString()
        viewModelScope.launch {
            val result = channelsRepo.getChannelsByCategory(channelId, dump)
            if (result is ApiResult.Error) Logger2.log("sendChunkStat error ${result.apiError.message}")
        }
    }
}
