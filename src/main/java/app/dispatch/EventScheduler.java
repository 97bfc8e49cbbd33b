/*
 * Implements the transport runtime's Scheduler by handling each event on the injected executor.
 * There, the named backend decorates the event, then the event store and work scheduler record it
 * inside a task run by the AsyncRunner. The outcome goes back through TransportScheduleCallback:
 * null for success, the exception otherwise.
 */
package app.dispatch;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import com.google.android.datatransport.TransportScheduleCallback;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.persistence.EventStore;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.Scheduler;

import app.task.AsyncRunner;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * Looks up the backend for an event, then persists the transformed event and schedules its upload.
 */
public class EventScheduler implements Scheduler {
    /**
     * Logs under the TransportRuntime class name rather than this class's name.
     */
    private static final Logger LOG = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final BackendRegistry backends;
    private final WorkScheduler uploader;
    private final EventStore eventStore;
    private final AsyncRunner transactionRunner;

    public EventScheduler(Executor executor, BackendRegistry backends,
        WorkScheduler uploader, EventStore eventStore, AsyncRunner transactionRunner) {
        this.executor = executor;
        this.backends = backends;
        this.uploader = uploader;
        this.eventStore = eventStore;
        this.transactionRunner = transactionRunner;
    }

    @Override
    public void schedule(final TransportContext request, final EventInternal event,
        final TransportScheduleCallback SendCallback) {
        // schedule returns at once; the lookup, persistence and callback happen on the executor's
        // thread.
        executor.execute(
            () -> {
                try {
                    TransportBackend backend = backends.get(request.getBackendName());
                    // An unregistered backend name is reported to the callback as
                    // IllegalArgumentException, and nothing is persisted.
                    if (backend == null) {
                        String format = String.format("Transport backend \'%s\' is not registered", request.getBackendName());
                        LOG.warning(format);
                        SendCallback.onSchedule(
                            new IllegalArgumentException(format)
                        );
                        return;
                    }

                    final EventInternal transform = backend.decorate(event);
                    // Persisting the event and scheduling its upload are handed to the runner as
                    // one task; 1 is passed as the int argument to uploader.schedule.
                    transactionRunner.runTask(
                        () -> {
                            eventStore.persist(request, transform);
                            uploader.schedule(request, 1);
                            return null;
                        });

                    SendCallback.onSchedule(null);
                } catch (Exception e) {
                    LOG.warning("Error scheduling event " + e.getMessage());
                    SendCallback.onSchedule(e);
                }
            });
    }
}
