package app.persistence;

/**
 * Store of the transport's client health metrics: getClock loads them, reset clears them, and
 * scheduleJob records dropped events (their count, reason and log source).
 */
public interface EventScheduler {
  com.google.android.datatransport.runtime.firebase.transport.ClientMetrics getClock();
  void reset();
  void scheduleJob(long delay, com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason clock, String info);
}
