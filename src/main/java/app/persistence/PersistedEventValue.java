package app.persistence;

import z1.p_2;

/**
 * Immutable event record. All three fields are fixed at construction, and equals and hashCode both
 * depend on all of them.
 */
final class PersistedEventValue extends PersistedEvent {
  private final long id;
  private final z1.i_2 event;
  private final p_2 transportContext;

  PersistedEventValue(long id, p_2 transportContext, z1.i_2 event) {
    this.id = id;
    // transportContext is checked first, so when both arguments are null the message is "Null
    // transportContext". id is primitive and needs no check.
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
  public z1.i_2 event() {
    return this.event;
  }

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    // Matches any PersistedEvent, not only this class, by comparing through the accessors.
    if (object instanceof PersistedEvent) {
      PersistedEvent persisted = (PersistedEvent) object;
      if (this.id == persisted.id() && this.transportContext.equals(persisted.transportContext()) && this.event.equals(persisted.event())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The long id is folded into an int, then each field is mixed in with the multiplier 1000003,
    // and int overflow simply wraps. For example, id 1 gives (0 ^ 1) ^ 1000003 = 1000002 before
    // multiplying.
    int hash = (((int) ((this.id >>> 32) ^ this.id)) ^ 1000003) * 1000003 ^ this.transportContext.hashCode();
    return hash * 1000003 ^ this.event.hashCode();
  }

  @Override
  public long id() {
    return this.id;
  }

  @Override
  public p_2 transportContext() {
    return this.transportContext;
  }

  @Override
  public String toString() {
    return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
  }
}
