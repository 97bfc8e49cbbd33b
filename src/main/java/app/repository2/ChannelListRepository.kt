/*
 * Builds and caches the channel list, its categories, playlist collections and top banners from
 * several remote calls, and sends favorite changes to the server one at a time. loadChannelList
 * runs the fetches in parallel on the IO dispatcher, merges them in updateChannels, then derives
 * top channels, collection channels, categories, the free category and plan channels. Each update
 * step reads fields written by the step before it, so they must run in the order shown. Most
 * getters only return these cached fields, so they reflect the last completed load. Favorite edits
 * change local flags at once and queue a server call that a single coroutine drains in order.
 */
package app.repository2

import android.content.Context
import android.util.Base64
import app.network.BaseUrls
import app.api.BannerApi
import app.api.ChannelApi
import app.api.ResponseApi
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import app.network.ApiErrorHandler
import app.network.ClientInfo
import api.result.ApiResult
import ua.lormelor.common.EventBus
import ua.lormelor.common.R
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.CategoryResponse
import ua.lormelor.common.models.Channel
import ua.lormelor.common.models.ChannelCategory
import ua.lormelor.common.models.InternetServiceProvider
import ua.lormelor.common.models.PlaylistCollection
import ua.lormelor.common.models.TopBanner
import ua.lormelor.common.models.channel.FavoriteChannel
import ua.lormelor.common.models.channel.PlaylistChannel
import ua.lormelor.common.models.channel.RemoteChannel
import ua.lormelor.common.models.channel.Source
import ua.lormelor.common.models.channel.Stream
import ua.lormelor.common.models.plans.Plan

class ChannelListRepository(
	private val externalScope: CoroutineScope,
	private val remoteChannelsProvider: ChannelApi,
	private val remoteBannersProvider: BannerApi,
	private val remoteResponseProvider: ResponseApi
) : ChannelRepository {
	/**
	 * Set by refreshChannels and cleared by clearFavorites; while true, the next load drops adult
	 * channels in updateChannels and adult banners in loadTopBanners.
	 */
	private var hideAdult = false

	/**
	 * The coroutine draining pendingActions; a new one is launched only when this is null or no
	 * longer active.
	 */
	private var actionJob: Job? = null

	private sealed class FavoriteAction {
		data class AddToFavorite(val id: Int) : FavoriteAction()
		data class RemoveFromFavorite(val id: Int) : FavoriteAction()
	}

	/**
	 * FIFO queue shared between enqueueAction and the drain coroutine; loadChannelList empties it
	 * while a drain is active, so queued changes that were not yet sent are dropped on reload.
	 */
	private val pendingActions = mutableListOf<FavoriteAction>()

	/**
	 * Appends the action, then starts a drain only if none is running. Example: three quick calls
	 * queue A, B, C; the first launches the job, the other two return at the isActive check, and
	 * the job sends A, waits, then sends B and C.
	 */
	private fun enqueueAction(action: FavoriteAction) {
		pendingActions += action

		if (actionJob?.isActive == true) return

		actionJob = externalScope.launch {
			while (pendingActions.isNotEmpty()) {
				// Taking index 0 sends actions in the order they were queued.
				val next = pendingActions.removeAt(0)
				val res = when (next) {
					is FavoriteAction.AddToFavorite -> remoteChannelsProvider.getChannel(next.id)
					is FavoriteAction.RemoveFromFavorite -> remoteChannelsProvider.getChannelStreams(next.id)
				}

				if (res is ApiResult.Success) {
					// Waits 3000 ms after each successful call before sending the next one.
					delay(3000)
				} else if (res is ApiResult.Error) {
					// On any error the rest of the queue is cleared, which ends the loop; an
					// unauthorized status also posts SESSION_EXPIRED first.
					if (ApiErrorHandler.isUnauthorizedCode(res.apiError.status))
						EventBus.postEvent(EventBus.EventType.SESSION_EXPIRED)
					pendingActions.clear()
				}
			}
		}
	}

	/**
	 * Ids returned by loadTopChannels; updatePlaylistCategories turns them into Channel objects.
	 */
	private var topChannelIds: List<Int> = emptyList()
	private var channels: List<Channel> = emptyList()
	private var topChannels: List<Channel> = emptyList()
	private var planChannels: List<Channel> = emptyList()
	private var favoriteChannels: List<Channel> = emptyList()
	private var categories: List<ChannelCategory> = emptyList()
	private var playlistCollections: List<PlaylistCollection> = emptyList()
	private var topBanners: List<TopBanner> = emptyList()

	/**
	 * Categories derived during a load and served by getCategory, getPinned and the other getters;
	 * each is null until a load builds it.
	 */
	private var allChannelsCategory: ChannelCategory? = null
	private var freeCategory: ChannelCategory? = null
	private var regionCategory: ChannelCategory? = null
	private var partnerCategory: ChannelCategory? = null
	private var subscriptionCategory: ChannelCategory? = null

	/**
	 * With no plan whose id is non-zero, uses collection 13's channels when the banner theme is
	 * on, otherwise the free plan's ids mapped to loaded channels in plan order, skipping unknown
	 * ids. With any such plan it reuses topChannels. Example: plans [id 0 with channels 5, 7],
	 * banner off, only channel 5 loaded gives [5].
	 */
	private fun updatePlanChannels(
		plans: List<Plan>,
		playlistCollections: List<PlaylistCollection>
	) {
		val paid = plans.filter { it.id != 0 }
		val free = plans.find { it.id == 0 }

		planChannels = paid.isEmpty().let {
			if (it) {
				if (ThemeConfig.isShowBanner())
					playlistCollections.find { c -> c.id == 13 }?.channls ?: emptyList()
				else free?.channels?.mapNotNull { planId -> channels.firstOrNull { channel -> channel.id == planId } }.orEmpty().toMutableList()
			} else topChannels
		}
	}

	private fun updateChannels(
		playlistChannels: List<PlaylistChannel>,
		remoteChannels: List<RemoteChannel>,
		favoriteChannels: List<FavoriteChannel>,
		categories: List<CategoryResponse>
	) {
		// Playlist entries without a matching remote record are dropped, and the result keeps
		// playlist order. Favorite order is 0 for channels that are not favorites. Category ids
		// that are missing from categories are skipped. The stream URL is the API base plus
		// "channels/<id>/play", e.g. id 7 gives base + "channels/7/play".
		val allChannels = mutableListOf<Channel>()

		playlistChannels.forEach { playlistChannel ->
			val remoteChannel = remoteChannels.find { it.id == playlistChannel.id }
			val isFavorite = favoriteChannels.find { it.id == playlistChannel.id }

			if (remoteChannel != null) {
				val channel = Channel(
					playlistChannel.id,
					remoteChannel.name,
					remoteChannel.image,
					remoteChannel.banner,
					remoteChannel.slug,
					remoteChannel.searchHelp,
					remoteChannel.adult,
					playlistChannel.message,
					playlistChannel.hasEpg,
					isFavorite != null,
					isFavorite?.order ?: 0,
					ArrayList(remoteChannel.categories.mapNotNull { ctg ->
						categories.find { it.id == ctg }?.let { i ->
							ChannelCategory(i.id.toLong(), i.order, i.title)
						}
					}),
					Source(
						"lormelor",
						false,
						Stream(
							type = Stream.Type.YOUTVC,
							url = BaseUrls.api() + "channels/" + playlistChannel.id + "/play"
						)
					),
					playlistChannel.startsAt,
					playlistChannel.stopsAt,
					playlistChannel.hasArchive,
					remoteChannel.number,
					remoteChannel.splash,
					remoteChannel.isLive
				)

				allChannels.add(channel)
			}
		}

		channels = if (hideAdult)
			allChannels.filterNot { it.isAdult }
		else
			allChannels

		// On first launch only the channels listed in category 15 are kept, in their current
		// order; if category 15 is absent the list becomes empty.
		if (ClientInfo.isFirstLaunch) {
			channels = categories.find { it.id == 15 }?.channels?.let { allowedChannels ->
				channels.filter { channel -> allowedChannels.contains(channel.id) }
			} ?: emptyList()
		}

		// Favorites come from the already filtered list, sorted by ascending favoriteOrder.
		this.favoriteChannels = channels.filter { it.isFavorite }.sortedBy { it.favoriteOrder }
	}

	/**
	 * Builds categories in a fixed order: All (90001), Favorites (90002), Top (90003), then the
	 * server categories in response order. On first launch only Favorites and category 15 are
	 * kept. The synthetic categories hold the lists that are current at this call, so topChannels
	 * must already be rebuilt.
	 */
	private fun updateCategories(context: Context, categories: List<CategoryResponse>) {
		val channelCategories = mutableListOf<ChannelCategory>()

		if (!ClientInfo.isFirstLaunch) {
			ChannelCategory(90001L, 0, context.getString(R.string.all_channels_category_title)).let {
				it.channels = channels
				channelCategories += it
				allChannelsCategory = it
			}
		}

		ChannelCategory(90002L, 0, context.getString(R.string.favorite_channels_category_title)).let {
			it.channels = favoriteChannels
			channelCategories += it
		}

		if (!ClientInfo.isFirstLaunch) {
			ChannelCategory(90003L, 0, context.getString(R.string.top_channel_category_title)).let {
				it.channels = topChannels
				channelCategories += it
			}
		}

		categories.forEach {
			if (ClientInfo.isFirstLaunch && it.id != 15) return@forEach

			// A server category is kept only if at least one of its ids resolves to a loaded
			// channel, and its channels follow the category's own id order.
			if (it.channels.isNotEmpty()) {
				val category = ChannelCategory(it.id.toLong(), it.order, it.title)
				val categoryChannels = mutableListOf<Channel>()
				it.channels.forEach { id ->
					val channel = channels.find { c -> c.id == id }

					if (channel != null) categoryChannels += channel
				}

				if (categoryChannels.isNotEmpty()) {
					category.channels = categoryChannels
					channelCategories += category
				}
			}
		}

		this.categories = channelCategories
	}

	/**
	 * Fills each collection's channls from its ids, dropping ids not in channels, then resolves
	 * topChannelIds the same way. Both depend on updateChannels having run.
	 */
	private fun updatePlaylistCategories(plans: List<Plan>) {
		playlistCollections = playlistCollections.map { playlistCollection ->
			playlistCollection.channls = playlistCollection.ids.mapNotNull { id ->
				channels.firstOrNull { it.id == id.toInt() }
			}.orEmpty()

			playlistCollection
		}

		topChannels = topChannelIds.mapNotNull { id ->
			channels.firstOrNull { it.id == id }
		}

		val regionCollection = playlistCollections.firstOrNull { it.id == 9 }
		// The region category exists only when collection 9 is present and the banner theme is on;
		// otherwise it is set to null.
		if (regionCollection != null && ThemeConfig.isShowBanner()) {
			Logger.log("Нові канали Регіон Україна")

			regionCategory = ChannelCategory(
				90004L,
				0,
				regionCollection.title
			).also {
				it.channels = regionCollection.channls
			}
		} else {
			Logger.log("Нові канали Регіони Світ та Українець у світі")
			regionCategory = null
		}

		playlistCollections.firstOrNull { it.id == 42 }?.run {
			partnerCategory = ChannelCategory(
				9005L,
				0,
				this.title
			).also {
				it.channels = channls
			}
		}

		// The subscription category needs at least one plan with a non-zero id and a collection
		// with id 13; otherwise it is null.
		subscriptionCategory = if (plans.isNullOrEmpty() || plans.all { it.id == 0 }) {
			null
		} else {
			playlistCollections.firstOrNull { it.id == 13 }?.run {
				ChannelCategory(
					9006L,
					0,
					this.title
				).also {
					it.channels = channls
				}
			}
		}
	}

	/**
	 * Rebuilds category 0 in one of three cases. With no paid plans and the banner theme on, it
	 * uses collection 13, or the default title and an empty list when that collection is missing.
	 * With no paid plans and the theme off, it uses the plan marked isFree, or null when there is
	 * none. With paid plans, it uses the union of their channels.
	 */
	private fun updateFreeCategory(context: Context, plans: List<Plan>) {
		freeCategory = null

		val paidPlans = plans.filter { it.id != 0 }
		if (paidPlans.isEmpty() && ThemeConfig.isShowBanner()) {
			Logger.log("Безкоштовні канали: Неавторизований та авторизований без активного пакета, Регіон Україна")
			val matchingPlaylistCollection = playlistCollections.firstOrNull { it.id == 13 }

			freeCategory = ChannelCategory(
				0L,
				0,
				matchingPlaylistCollection?.title ?: context.getString(R.string.free_channel_category_title)
			).also {
				it.channels = matchingPlaylistCollection?.channls ?: emptyList()
			}

			return
		}

		if (paidPlans.isEmpty()) {
			Logger.log("Безкоштовні канали: Неавторизований та авторизований без активного пакета, Регіони Світ та Українець у світі")
			val freePlan = plans.find { it.isFree }

			if (freePlan == null) {
				Logger.log("No free plan")
				freeCategory = null
			} else {
				freeCategory = ChannelCategory(
					0L,
					0,
					context.getString(R.string.free_channel_category_title)
				)

				freeCategory?.channels = channels
					.filter { freePlan.channels.contains(it.id) }
			}
		} else {
			Logger.log("Доступні канали: Авторизований з активним пакетом")

			freeCategory = ChannelCategory(
				0L,
				0,
				context.getString(R.string.available_channel_category_title)
			)

			// Deduplicated union in first-seen order. Example: plans [1, 2] and [2, 3] give [1, 2,
			// 3]; the filter below still keeps the order of channels.
			val channelIds: MutableList<Int> = mutableListOf<Int>()
			paidPlans.forEach {
				it.channels.forEach {
					if (!channelIds.contains(it)) {
						channelIds += it
					}
				}
			}

			freeCategory?.channels = channels
				.filter { channelIds.contains(it.id) }
		}
	}

	private suspend fun loadTopChannels() {
		// Sends the ids of the current channels, so it must run after updateChannels; on error the
		// list is empty.
		topChannelIds = when (val result = remoteChannelsProvider.getTopChannels(channels.map { it.id })) {
			is ApiResult.Success -> result.value.data
			is ApiResult.Error -> emptyList()
		}
	}

	private suspend fun loadTopBanners() {
		topBanners = when (val result = remoteBannersProvider.getTopBanners()) {
			is ApiResult.Success -> result.value.data.filterNot {
				(hideAdult && it.adult) || (ClientInfo.isFirstLaunch && it.ageRestriction != 2)
			}
			is ApiResult.Error -> emptyList()
		}
	}

	/**
	 * Returns "" when the provider, its playlist or the fetched body is null or empty. Otherwise
	 * it fetches the playlist address and returns the body as UTF-8 bytes encoded in Base64
	 * without line wrapping, which getPlaylist then receives.
	 */
	private suspend fun loadPlaylistUrl(provider: InternetServiceProvider?): String {
		if (provider == null) {
			return ""
		}

		provider.playlist?.let {
			if (it.length > 0) {
				remoteResponseProvider.getResponse(it).dataOrNull()?.string()?.let {
					if (it.isNotEmpty()) {
						val bytes = it.toByteArray(Charsets.UTF_8)
						return Base64.encodeToString(bytes, Base64.NO_WRAP)
					}
				}
			}
		}

		return ""

	}

	/**
	 * On error the collections become empty, and updatePlaylistCategories later fills their
	 * channls.
	 */
	private suspend fun loadPlaylistCollections() {
		playlistCollections = when (val result = remoteChannelsProvider.getPlaylistCollections()) {
			is ApiResult.Success -> result.value.data
			is ApiResult.Error -> emptyList()
		}
	}

	// A channel is available when no plans are given or one of the plans includes it
	private fun isChannelAvailable(channel: Channel, plans: List<Plan>): Boolean {
		if (plans.isEmpty()) return true

		return plans.any { plan -> plan.channels.any { id -> id == channel.id } }
	}

	/**
	 * Performs a full refresh. Six fetches run concurrently, then the cache is rebuilt in
	 * dependency order.
	 */
	override suspend fun loadChannelList(context: Context, plans: List<Plan>, filtered: Boolean, provider: InternetServiceProvider?) {
		Logger.log("refresh")

		// Only the unsent queue is dropped; a call that is already in flight still completes.
		if (actionJob?.isActive == true) {
			pendingActions.clear()
		}

		var categories: List<CategoryResponse> = emptyList()
		withContext(Dispatchers.IO) {
			// This task first awaits loadPlaylistUrl, so the playlist request starts only after
			// the playlist body has been fetched.
			val playlistChannelsDeferred = async {
				remoteChannelsProvider
					.getPlaylist(loadPlaylistUrl(provider))
					.dataOrNull()?.data as? List<PlaylistChannel> ?: emptyList()
			}

			val remoteChannelsDeferred = async {
				remoteChannelsProvider
					.getChannels()
					.dataOrNull()?.data as? List<RemoteChannel> ?: emptyList()
			}

			val favoriteChannelsDeferred = async {
				remoteChannelsProvider
					.getFavoriteChannels()
					.dataOrNull()?.data as? List<FavoriteChannel> ?: emptyList()
			}

			val topBannersDeferred = async { loadTopBanners() }

			val playlistCollectionsDeferred = async { loadPlaylistCollections() }

			val categoriesDeferred = async {
				(remoteChannelsProvider
					.getCategories()
					.dataOrNull()?.data as? List<CategoryResponse> ?: emptyList())
					.map {response ->
						response.title = ClientInfo.resolveLanguage(Locale.getDefault())

						response
					}.orEmpty()
			}

			// These two loads write their fields directly, and awaiting them ensures
			// playlistCollections is set before updatePlaylistCategories reads it.
			topBannersDeferred.await()
			playlistCollectionsDeferred.await()
			categories = categoriesDeferred.await()

			updateChannels(
				playlistChannels = playlistChannelsDeferred.await(),
				remoteChannels = remoteChannelsDeferred.await(),
				favoriteChannels = favoriteChannelsDeferred.await(),
				categories = categories
			)

			loadTopChannels()

			// When filtered is true every channel is marked available; otherwise
			// isChannelAvailable decides, which also marks all of them available when plans is
			// empty.
			if (filtered) {
				for (channel in channels) {
					channel.isUserAvailable = true
				}

				for (channel in topChannels) {
					channel.isUserAvailable = true
				}
			} else {
				for (channel in channels) {
					channel.isUserAvailable = isChannelAvailable(channel, plans)
				}

				for (channel in topChannels) {
					channel.isUserAvailable = isChannelAvailable(channel, plans)
				}
			}

			// Order matters: topChannels and collection channels first, then categories that embed
			// topChannels, then the free category and plan channels that read the collections.
			updatePlaylistCategories(plans)
			updateCategories(context, categories)
			updateFreeCategory(context, plans)
			updatePlanChannels(plans, playlistCollections)
		}
	}

	override fun getAllCategory(): ChannelCategory? {
		return if (ClientInfo.isFirstLaunch) null else freeCategory
	}

	override fun getSelectedCategory(): ChannelCategory? {
		return if (ClientInfo.isFirstLaunch) null else regionCategory
	}

	override fun getDefaultCategory() = allChannelsCategory

	/**
	 * Ids 0, 90004 and 9005 map to the dedicated fields; any other id is searched in categories,
	 * which includes 90001 to 90003 but not the subscription category.
	 */
	override fun getCategory(id: Long): ChannelCategory? {
		return when (id) {
			0L -> freeCategory
			90004L -> regionCategory
			9005L -> partnerCategory
			else -> categories.firstOrNull { it.id == id }
		}
	}

	/**
	 * Works on a copy of categories and inserts at fixed positions, each counted after the earlier
	 * inserts. Example: [All, Fav, Top, c1] becomes [Free, All, Fav, Subscription, Top, Region,
	 * c1]. add throws IndexOutOfBoundsException if the list is shorter than the index.
	 */
	override fun getPinned(): List<ChannelCategory> {
		return getSorted().toMutableList().apply {
			if (!ClientInfo.isFirstLaunch) {
				getAllCategory()?.run { this@apply.add(0, this) }
				val subscription = subscriptionCategory
				if (subscription != null) {
					this@apply.add(3, subscription)
					getSelectedCategory()?.run {
						this@apply.add(5, this)
					}
				} else {
					getSelectedCategory()?.run { this@apply.add(4, this) }
				}
			}
		}
	}

	override fun getSorted() = categories

	override suspend fun getChannelsByCategory(categoryId: Int, type: String) = remoteChannelsProvider.getChannelSchedule(categoryId, type)

	override fun getChannels(): List<Channel> {
		return channels
	}

	/**
	 * Filters the current list at once, but categories and favorites built earlier keep adult
	 * channels until the next load.
	 */
	override fun refreshChannels() {
		hideAdult = true
		channels = channels.filterNot { it.isAdult }
	}

	override fun getHistory(): List<Channel> {
		return topChannels
	}

	override fun getHidden(): List<Channel> {
		return favoriteChannels
	}

	override fun getRecommended(): List<PlaylistCollection> {
		return playlistCollections
	}

	override fun getFavorites(): List<TopBanner> {
		return topBanners
	}

	/**
	 * Clears the favorite flag on the passed object and on the cached channel with the same id,
	 * rebuilds favorites, points category 90002 at the new list, then queues the server call.
	 */
	override fun addFavorite(channel: Channel) {
		channel.isFavorite = false

		channels.firstOrNull { it.id == channel.id }?.run {
			isFavorite = false
		}

		favoriteChannels = channels.filter { it.isFavorite }.sortedBy { it.favoriteOrder }

		categories.firstOrNull {
			it.id == 90002L
		}?.channels = favoriteChannels

		enqueueAction(FavoriteAction.RemoveFromFavorite(channel.id))
	}

	override fun removeFavorite(channel: Channel) {
		channel.isFavorite = true

		channels.firstOrNull { it.id == channel.id }?.run {
			isFavorite = true
		}

		// The target gets order -1 and then every favorite is incremented, so the target ends at 0
		// and sorts first. Example: orders 0 and 1 plus the target become 1, 2 and 0.
		favoriteChannels =
			channels.filter { it.isFavorite }.also {
				it.firstOrNull { that -> that.id == channel.id }?.run {
					favoriteOrder = -1
				}

				for (element in it) {
					element.favoriteOrder = element.favoriteOrder + 1
				}
			}
				.sortedBy { it.favoriteOrder }


		categories.firstOrNull {
			it.id == 90002L
		}?.channels = favoriteChannels

		enqueueAction(FavoriteAction.AddToFavorite(channel.id))
	}

	/**
	 * Clears only the category list and three category fields; channels, allChannelsCategory and
	 * partnerCategory stay until the next load.
	 */
	override fun reset() {
		categories = emptyList()
		freeCategory = null
		regionCategory = null
		subscriptionCategory = null
	}

	override fun clearFavorites() {
		hideAdult = false
		channels = channels
	}

	/**
	 * Returns the channel before the given one in the category. It is null when either argument is
	 * null, the channel is first, or indexOf finds no equal element.
	 */
	override fun moveToCategory(channel: Channel?, category: ChannelCategory?): Channel? {
		if (channel == null || category == null) {
			return null
		}

		val index = category.channels.indexOf(channel)

		return if (index > 0) {
			category.channels[index - 1]
		} else {
			null
		}
	}

	/**
	 * Returns the channel after the given one. It is null when the channel is last or absent, or
	 * when either argument is null.
	 */
	override fun withCategory(channel: Channel?, category: ChannelCategory?): Channel? {
		if (channel == null || category == null) {
			return null
		}

		val index = category.channels.indexOf(channel)

		return if (index != -1 && index < category.channels.size - 1) {
			category.channels[index + 1]
		} else {
			null
		}
	}

}
