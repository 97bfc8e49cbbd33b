/*
 * Wraps ProgramApi calls so each one returns an ApiResult carrying the unwrapped payload, and
 * keeps the most recently loaded Video in memory. getVideoByPath chooses an endpoint from the
 * path, loads every season concurrently through getSeasons, marks the episode to resume, and
 * stores the assembled video. An error from that call clears the stored video. setVideo and
 * getCurrentVideo share the same field, so whichever call ran last decides what is current.
 */
package app.repository2

import api.result.ApiResult
import app.api.ProgramApi
import app.repository.LocalVodDataSource
import logging.Logger2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import ua.lormelor.common.UrlUtils.ensureProtocol
import ua.lormelor.common.models.vod.SeriesSeason
import ua.lormelor.common.models.vod.Video

class VodRepositoryImpl(
  private val remoteVideoProvider: ProgramApi,
  private val localVodProvider: LocalVodDataSource
) : VideoRepository {
  private var currentVideo: Video? = null

  // Loads all seasons in parallel; the result is ordered by season id.
  private suspend fun getSeasons(seasons: List<SeriesSeason>): List<SeriesSeason> {
    Logger2.log("getSeasons $seasons")
    // Keying by season id means a duplicate id keeps only the response that arrived last.
    val loadedSeasons = LinkedHashMap<Long, SeriesSeason>()
    coroutineScope {
      seasons.map { season ->
        launch {
          // A failed getArchive only skips this block, so that season is missing from the result
          // instead of failing the whole load.
          remoteVideoProvider.getArchive(season.id).onSuccess {
            for (episode in it.data.videos?.list ?: emptyList()) {
              // Each episode is tagged with its season id and title so it still carries them
              // outside its season.
              episode.seasonId = it.data.id
              episode.seasonTitle = it.data.title
            }
            loadedSeasons[it.data.id] = it.data
          }
        }
      }.joinAll()
    }
    // The order comes from the ids, not from the input list: ids 7 then 3 come out as 3, 7.
    return loadedSeasons.toSortedMap().values.toList()
  }

  override fun setVideo(video: Video) {
    currentVideo = video
  }

  override suspend fun getVideoByPath(id: Long, path: String): ApiResult<Video> {
    return when (val result =
      if (path == "vod") remoteVideoProvider.getVideo(id) else remoteVideoProvider.getProgram(id)) {
      is ApiResult.Success -> {
        currentVideo = result.data.data
        val video = currentVideo ?: return ApiResult.unknownError()
        val seasons = getSeasons(video.seasons.orEmpty())
        // If several episodes have shouldContinue set, the last one in season-then-episode order
        // wins, and both indices point into the sorted, loaded seasons.
        seasons.forEachIndexed { seasonIdx, season ->
          season.videos?.list?.forEachIndexed { episodeIdx, episode ->
            if (episode.shouldContinue == true) {
              currentVideo!!.continueEpisodeIdx = episodeIdx
              currentVideo!!.continueSeasonIdx = seasonIdx
              currentVideo!!.continueEpisode = episode
            }
          }
        }
        currentVideo!!.seasons = seasons
        currentVideo!!.mType=path
        ApiResult.success(currentVideo!!)
      }

      is ApiResult.Error -> {
        currentVideo = null
        result
      }
    }

  }

  override suspend fun saveVideo(video: Video) {
    remoteVideoProvider.getSchedule(video.id)
  }

  override fun getCurrentVideo(): Video? {
    return currentVideo
  }

  override suspend fun getPerson(id: Long): Any? {
    return when (val result = remoteVideoProvider.getPerson(id)) {
      is ApiResult.Success -> {
        ApiResult.success(result.data.data)
      }

      is ApiResult.Error -> result
    }
  }

  override suspend fun getProgramTrailer(id: Long): Any? {
    return when (val result = remoteVideoProvider.getProgramTrailer(id)) {
      is ApiResult.Success -> {
        ApiResult.success(result.data.data)
      }

      is ApiResult.Error -> result
    }
  }

  override suspend fun getStream(id: Long, force: Boolean, stoken: String): Any? {
    return when (val result = remoteVideoProvider.getStream(id, force, stoken)) {
      is ApiResult.Success -> {
        val data=result.data.data
        // A null main stream stays null; every bitrate stream is also passed through
        // ensureProtocol.
        data.stream = data.stream?.let { ensureProtocol(it) }
        data.bitrates?.forEach {
          it.stream = ensureProtocol(it.stream)
        }
        ApiResult.success(data)
      }

      is ApiResult.Error -> result
    }
  }
}
