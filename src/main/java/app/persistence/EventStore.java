/*
 * Declares storage for transport events grouped by TransportContext. persist turns an
 * EventInternal into a PersistedEvent, per-context methods query pending batches and next call
 * times, and the Iterable methods delete or mark stored events. Because it extends Closeable, its
 * owner must close it.
 */
package app.persistence;

import java.io.Closeable;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

public interface EventStore extends Closeable {
  int deleteExpired();
  void deleteEvents(Iterable persistedEvents);
  void markInFlight(Iterable persistedEvents);
  Iterable loadAllEvents();
  long getNextCallTime(TransportContext transportContext);
  boolean hasPendingEvents(TransportContext request);
  void recordNextCallTime(TransportContext transportContext, long time);
  Iterable loadBatch(TransportContext transportContext);
  PersistedEvent persist(TransportContext transportContext, EventInternal event);
}
