package app.api;

import app.coroutines.SuspendCallback;

/**
 * Program, person and video ids are long here, while channel ids elsewhere are int.
 */
public interface ProgramApi {
    Object getArchive(long id, SuspendCallback continuation);

    Object getPerson(long personId, SuspendCallback continuation);

    Object getProgram(long programId, SuspendCallback continuation);

    Object getProgramTrailer(long programId, SuspendCallback continuation);

    Object getSchedule(long id, SuspendCallback continuation);

    /**
     * The option flag and format are sent exactly as given.
     */
    Object getStream(long programId, boolean option, String format, SuspendCallback continuation);

    Object getVideo(long videoId, SuspendCallback continuation);
}
