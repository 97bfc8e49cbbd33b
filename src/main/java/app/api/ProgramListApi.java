package app.api;

import app.coroutines.SuspendCallback;

import java.util.List;

public interface ProgramListApi {
    Object getFullPrograms(int channelId, SuspendCallback continuation);

    /**
     * channelIds is a raw List, so its element type is not checked at compile time.
     */
    Object getLitePrograms(List channelIds, SuspendCallback continuation);

    Object getProgramAdd(int channelId, long programId, SuspendCallback continuation);
}
