/*
 * Declares calls for channel programmes: a full list for one int channel id, a lighter batch call
 * whose map is keyed by Integer, and extra detail for one programme.
 */
package app.api;

import kotlin.coroutines.Continuation;

import java.util.List;
import api.result.ApiResult;
import ua.lormelor.common.models.DataResponse;
import java.util.Map;
import ua.lormelor.common.models.Program;
import ua.lormelor.common.models.ProgramAdditional;

public interface ProgramListApi {
    Object getFullPrograms(int channelId, Continuation<? super ApiResult<DataResponse<List<Program>>>> continuation);

    /**
     * The channel ids are sent as the JSON body of the request.
     */
    Object getLitePrograms(List<Integer> channelIds, Continuation<? super ApiResult<DataResponse<Map<Integer, List<Program>>>>> continuation);

    /**
     * Needs both the int channel id and the long program id, and yields a single ProgramAdditional
     * rather than a list.
     */
    Object getProgramAdd(int channelId, long programId, Continuation<? super ApiResult<DataResponse<ProgramAdditional>>> continuation);
}
