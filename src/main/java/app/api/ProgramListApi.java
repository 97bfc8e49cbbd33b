package app.api;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface ProgramListApi {
    Object getFullPrograms(int channelId, Continuation continuation);

    /**
     * channelIds is a raw List, so its element type is not checked at compile time.
     */
    Object getLitePrograms(List channelIds, Continuation continuation);

    Object getProgramAdd(int channelId, long programId, Continuation continuation);
}
