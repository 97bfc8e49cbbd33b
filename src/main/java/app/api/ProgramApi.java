/*
 * Declares suspend-style VOD calls keyed by long ids. Each delivers an ApiResult around a
 * VodResponse rather than a DataResponse. getSchedule takes a raw Continuation, so its result type
 * is not fixed here.
 */
package app.api;

import kotlin.coroutines.Continuation;
import api.result.ApiResult;
import ua.lormelor.common.models.vod.People;
import ua.lormelor.common.models.vod.SeriesSeason;
import ua.lormelor.common.models.vod.Stream;
import ua.lormelor.common.models.vod.Video;
import ua.lormelor.common.models.vod.VodResponse;

public interface ProgramApi {
    Object getArchive(long id, Continuation<? super ApiResult<VodResponse<SeriesSeason>>> continuation);

    Object getPerson(long personId, Continuation<? super ApiResult<VodResponse<People>>> continuation);

    Object getProgram(long programId, Continuation<? super ApiResult<VodResponse<Video>>> continuation);

    Object getProgramTrailer(long programId, Continuation<? super ApiResult<VodResponse<Stream>>> continuation);

    Object getSchedule(long id, Continuation continuation);

    /**
     * Like getProgramTrailer, this call yields a Stream, but only this one also takes the boolean
     * option and the format string.
     */
    Object getStream(long programId, boolean option, String format, Continuation<? super ApiResult<VodResponse<Stream>>> continuation);

    Object getVideo(long videoId, Continuation<? super ApiResult<VodResponse<Video>>> continuation);
}
