package app.dispatch;

import backends.BackendRegistry;
import backends.TransportBackend;

import callback.SendCallback;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.persistence.EventStore;

import runtime.Event;
import runtime.SendRequest;
import runtime.TransportRuntime;

import app.task.AsyncRunner;

import upload.Uploader;

/**
 * Looks up the backend for an event, then persists the transformed event and schedules its upload.
 */
public class EventScheduler implements Scheduler {
    private static final Logger LOG = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final BackendRegistry backends;
    private final Uploader uploader;
    private final EventStore eventStore;
    private final AsyncRunner transactionRunner;

    public EventScheduler(Executor executor, BackendRegistry backends,
        Uploader uploader, EventStore eventStore, AsyncRunner transactionRunner) {
        this.executor = executor;
        this.backends = backends;
        this.uploader = uploader;
        this.eventStore = eventStore;
        this.transactionRunner = transactionRunner;
    }

    @Override
    public void schedule(final SendRequest request, final Event event,
        final SendCallback SendCallback) {
        executor.execute(
            () -> {
                try {
                    TransportBackend backend = backends.get(request.getBackendName());
                    if (backend == null) {
                        String format = String.format("Transport backend \'%s\' is not registered", request.getBackendName());
                        LOG.warning(format);
                        SendCallback.onResult(
                            new IllegalArgumentException(format)
                        );
                        return;
                    }

                    final Event transform = backend.transform(event);
                    transactionRunner.runTask(
                        () -> {
                            eventStore.persist(request, transform);
                            uploader.upload(request, 1);
                            return null;
                        });

                    SendCallback.onResult(null);
                } catch (Exception e) {
                    LOG.warning("Error scheduling event " + e.getMessage());
                    SendCallback.onResult(e);
                }
            });
    }
}
