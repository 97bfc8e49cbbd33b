package app.api;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface ProgramListApi {
    Object getFullPrograms(int channelId, Continuation continuation);

    /**
     * The channel ids are sent as the JSON body of the request.
     */
    Object getLitePrograms(List<Integer> channelIds, Continuation continuation);

    Object getProgramAdd(int channelId, long programId, Continuation continuation);
}
