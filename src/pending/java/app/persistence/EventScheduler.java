package app.persistence;

/**
 * Scheduling contract. Nothing here fixes the unit of delay, so callers and implementations must
 * agree on it.
 */
public interface EventScheduler {
  com.google.android.datatransport.runtime.time.Clock getClock();
  void reset();
  void scheduleJob(long delay, C1.c_2.b_2 clock, String info);
}
