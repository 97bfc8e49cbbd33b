package app.api;

import kotlin.coroutines.Continuation;

/**
 * Program, person and video ids are long here, while channel ids elsewhere are int.
 */
public interface ProgramApi {
    Object getArchive(long id, Continuation continuation);

    Object getPerson(long personId, Continuation continuation);

    Object getProgram(long programId, Continuation continuation);

    Object getProgramTrailer(long programId, Continuation continuation);

    Object getSchedule(long id, Continuation continuation);

    /**
     * The option flag and format are sent exactly as given.
     */
    Object getStream(long programId, boolean option, String format, Continuation continuation);

    Object getVideo(long videoId, Continuation continuation);
}
