package app.persistence;

import java.io.Closeable;

import z1.p_2;

/**
 * Closeable, so a store can be used in try-with-resources. The Iterables are raw, so element types
 * are not checked at compile time.
 */
public interface EventStore extends Closeable {
  int deleteExpired();
  void deleteEvents(Iterable persistedEvents);
  void markInFlight(Iterable persistedEvents);
  Iterable loadAllEvents();
  long getNextCallTime(p_2 transportContext);
  boolean hasPendingEvents(p_2 request);
  void recordNextCallTime(p_2 transportContext, long time);
  Iterable loadBatch(p_2 transportContext);
  PersistedEvent persist(p_2 transportContext, z1.i_2 event);
}
