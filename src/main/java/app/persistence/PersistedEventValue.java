/*
 * Immutable value form of a PersistedEvent that holds an id, a TransportContext and an
 * EventInternal. equals compares all three against any PersistedEvent through its getters, and
 * hashCode mixes the same three fields, so the two stay consistent.
 */
package app.persistence;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

final class PersistedEventValue extends PersistedEvent {
  private final long id;
  private final EventInternal event;
  private final TransportContext transportContext;

  /**
   * A null context is rejected first and a null event second, each with NullPointerException. The
   * id is assigned before these checks, but a failed construction never yields an object.
   */
  PersistedEventValue(long id, TransportContext transportContext, EventInternal event) {
    this.id = id;
    if (transportContext != null) {
      this.transportContext = transportContext;
      if (event != null) {
        this.event = event;
        return;
      }
      throw new NullPointerException("Null event");
    }
    throw new NullPointerException("Null transportContext");
  }

  @Override
  public EventInternal getEvent() {
    return this.event;
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof PersistedEvent) {
      PersistedEvent persisted = (PersistedEvent) object;
      if (this.id == persisted.getId() && this.transportContext.equals(persisted.getTransportContext()) && this.event.equals(persisted.getEvent())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit id into an int by XORing its high and low halves, then alternately
    // multiplies by 1000003 and XORs in each field's hash. For example, id 1 gives 1 ^ 1000003 =
    // 1000002 before the first multiply.
    int hash = (((int) ((this.id >>> 32) ^ this.id)) ^ 1000003) * 1000003 ^ this.transportContext.hashCode();
    return hash * 1000003 ^ this.event.hashCode();
  }

  @Override
  public long getId() {
    return this.id;
  }

  @Override
  public TransportContext getTransportContext() {
    return this.transportContext;
  }

  @Override
  public String toString() {
    return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
  }
}
