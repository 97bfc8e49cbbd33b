package app.repository2;

import java.util.List;

import kotlin.coroutines.Continuation;
import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.Program;

public interface ProgramRepository {
    Object getProgramsNow(Continuation continuation);

    Object getLitePrograms(List<Channel> list, Continuation continuation);

    /**
     * These lookups take no Continuation and return directly without suspending.
     */
    List getProgramsForChannel(Channel channel);

    Program getCurrentProgram(Channel channel);

    /**
     * Previous and next are resolved relative to the given program on that channel.
     */
    Program getPreviousProgram(Program program, Channel channel);

    Program getNextProgram(Program program, Channel channel);

    Program getUpcomingProgram(Channel channel);

    Object getProgramsByDay(int day, Continuation continuation);

    Object getProgramAdd(int id, long time, Continuation continuation);
}
