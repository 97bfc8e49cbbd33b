package app.repository2;

import java.util.List;

import ua.lormelor.common.models.Channel;
import ua.lormelor.common.models.Program;

/**
 * Callback for the programmes (EPG) of a channel once they are loaded, or once loading failed.
 */
public interface ProgramsListener {
    void onProgramsLoaded(List<Program> programs, Channel forChannel);

    void onProgramsFailed(Channel forChannel);
}
