/*
 * Declares programme-guide access. Suspending calls fetch current, lite, per-day and additional
 * programme data wrapped in ApiResult. Synchronous calls navigate a channel's programmes: current,
 * previous, next and upcoming. The previous/next lookups take a programme and its channel, so the
 * caller supplies the position being stepped from.
 */
package app.repository2;

import java.util.List;

import kotlin.coroutines.Continuation;
import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.Program;
import api.result.ApiResult;
import ua.lormelor.common.models.FullProgram;
import ua.lormelor.common.models.LiteProgram;
import ua.lormelor.common.models.ProgramAdditional;

public interface ProgramRepository {
    Object getProgramsNow(Continuation continuation);

    /**
     * The typed continuation fixes the eventual result as ApiResult<LiteProgram> for the given
     * channels.
     */
    Object getLitePrograms(List<Channel> list, Continuation<? super ApiResult<LiteProgram>> continuation);

    List<Program> getProgramsForChannel(Channel channel);

    Program getCurrentProgram(Channel channel);

    /**
     * Steps back from the given programme within the given channel; the programme acts as the
     * anchor, not as an index.
     */
    Program getPreviousProgram(Program program, Channel channel);

    Program getNextProgram(Program program, Channel channel);

    Program getUpcomingProgram(Channel channel);

    Object getProgramsByDay(int day, Continuation<? super ApiResult<FullProgram>> continuation);

    /**
     * Additional data is requested by an id together with a time value.
     */
    Object getProgramAdd(int id, long time, Continuation<? super ApiResult<ProgramAdditional>> continuation);
}
