/*
 * Implements a process-wide publish/subscribe channel. Callers register callbacks tied to a
 * LifecycleOwner in one static list. Every post method goes through post2, which hands the
 * AppEvent to the main looper. The looper later walks the list and invokes each callback whose
 * owner is created, started or resumed. Observers leave the list only through removeObserver or
 * clearObservers, never automatically when their owner is destroyed.
 */
package ua.lormelor.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.models.ApiError;

public final class EventBus {
    public static final EventBus INSTANCE = new EventBus();
    /**
     * Shared by all registrations and walked in insertion order during dispatch. The list has no
     * locking, so it is meant to be touched from the main thread. A callback that adds or removes
     * observers while a dispatch is iterating would change the list under the running loop.
     */
    private static final List observers = new ArrayList();
    private static AppEvent lastEvent;
    private static ApiError apiError;

    /**
     * Pairs an event type with an optional Bundle payload. Equality and hash use both fields, and
     * a null payload counts as equal only to another null payload.
     */
    public static final class AppEvent {
        private final EventType name;
        private final Bundle data;

        public AppEvent(EventType name, Bundle data) {
            this.name = name;
            this.data = data;
        }

        public final Bundle getData() {
            return this.data;
        }

        public final EventType getName() {
            return this.name;
        }

        /**
         * Defaulting constructor: when bit value 2 of the mask is set, the given bundle is ignored
         * and data becomes null. postEvent passes 2, so events posted by type alone never carry a
         * payload.
         */
        public AppEvent(EventType eventType, Bundle bundle, int i10, DefaultConstructorMarker defaultConstructorMarker) {
            this(eventType, (i10 & 2) != 0 ? null : bundle);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AppEvent)) {
                return false;
            }
            AppEvent appEvent = (AppEvent) obj;
            if (this.name != appEvent.name) {
                return false;
            }
            return Intrinsics.areEqual(this.data, appEvent.data);
        }

        public int hashCode() {
            int hashCode = this.name.hashCode() * 31;
            Bundle bundle = this.data;
            return hashCode + (bundle == null ? 0 : bundle.hashCode());
        }

        public String toString() {
            EventType eventType = this.name;
            Bundle bundle = this.data;
            return "AppEvent(name=" + eventType + ", data=" + bundle + ')';
        }
    }

    public enum EventType {
        APP_UPDATED,
        SESSION_EXPIRED,
        RECREATE,
        USER,
        SCHEME,
        HISTORY,
        FAVORITE,
        LOG_ERROR,
        DOWNLADS_UPDATED,
        REFRESH_DOWNLOADS_ERROR
    }

    /**
     * One registration: the tag used by removeObserver, the owner whose lifecycle state gates
     * delivery, and the callback that receives the AppEvent.
     */
    public static final class EventObserver {
        private final String tag;
        private final LifecycleOwner lifecycleOwner;
        private final Function1 event;

        public EventObserver(String tag, LifecycleOwner lifecycleOwner, Function1 function1) {
            this.tag = tag;
            this.lifecycleOwner = lifecycleOwner;
            this.event = function1;
        }

        public final Function1 getEvent() {
            return this.event;
        }

        public final LifecycleOwner getLifecycleOwner() {

            return this.lifecycleOwner;
        }

        public final String getTag() {
            return this.tag;
        }

        /**
         * Two registrations are equal only when tag, owner and callback are all equal. Identical
         * duplicates can still both sit in the list, because the add methods do not check for
         * existing entries.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof EventObserver)) {
                return false;
            }
            EventObserver eventObserver = (EventObserver) obj;
            if (!Intrinsics.areEqual(this.tag, eventObserver.tag)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.lifecycleOwner, eventObserver.lifecycleOwner)) {
                return false;
            }
            return Intrinsics.areEqual(this.event, eventObserver.event);
        }

        public int hashCode() {
            return (((this.tag.hashCode() * 31) + this.lifecycleOwner.hashCode()) * 31) + this.event.hashCode();
        }

        public String toString() {
            String str = this.tag;
            LifecycleOwner lifecycleOwner = this.lifecycleOwner;
            Function1 function1 = this.event;
            return "EventObserver(tag=" + str + ", lifecycleOwner=" + lifecycleOwner + ", event=" + function1 + ')';
        }
    }

    private EventBus() {
    }

    /**
     * Drops every registration at once, including those of owners that are still active.
     */
    public static final void clearObservers() {
        observers.clear();
    }

    /**
     * Every observer added here gets the fixed tag "tag". A later removeObserver("tag") therefore
     * removes whichever of them was registered first.
     */
    public static final void addObserver(LifecycleOwner lifecycleOwner, Function1<? super AppEvent, ?> event) {
        observers.add(new EventObserver("tag", lifecycleOwner, event));
    }

    public static final void addTaggedObserver(String tag, LifecycleOwner lifecycleOwner, Function1<? super AppEvent, ?> event) {
        observers.add(new EventObserver(tag, lifecycleOwner, event));
    }

    /**
     * Can be called from any thread. Dispatch is queued on the main looper, so callbacks run on
     * the main thread after the currently running message finishes, never inside this call.
     */
    public static final void post2(AppEvent appEvent) {
        lastEvent = appEvent;

        new Handler(Looper.getMainLooper()).post(() -> dispatchEvent(appEvent));
    }

    public static final void postEvent(EventType eventType) {
        post2(new AppEvent(eventType, null, 2, null));
    }

    /**
     * Reads the owner's current state at delivery time, not at posting time. An owner that reaches
     * DESTROYED between post and dispatch is skipped, but its entry stays in the list.
     */
    private static final void dispatchEvent(AppEvent appEvent) {
        for (Object obj : observers) {
            EventObserver eventObserver = (EventObserver) obj;

            Lifecycle.State state = eventObserver.getLifecycleOwner().getLifecycle().getCurrentState();
            timber.log.Timber.d("post " + appEvent + "; state " + state);

            // only observers that are at least created receive the event
            if (eventObserver.getLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.CREATED || eventObserver.getLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED || eventObserver.getLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
                // Callbacks run synchronously one after another. A callback that throws stops
                // delivery to the observers later in the list.
                eventObserver.getEvent().invoke(appEvent);
            }
        }
    }

    public static final void postRecreate() {
        postEvent(EventType.RECREATE);
    }

    public final ApiError getApiError() {
        return apiError;
    }

    /**
     * Matching is by exact tag equality. When no entry matches, found stays null, and
     * ArrayList.remove(null) leaves the list unchanged because no null entries are ever added.
     */
    public final void removeObserver(String tag) {
        // removes the first observer registered with this tag
        EventObserver found = null;
        for (Object obj : observers) {
            if (Intrinsics.areEqual(((EventObserver) obj).getTag(), tag)) {
                found = (EventObserver) obj;
                break;
            }
        }
        observers.remove(found);
    }

    public static final void postSessionExpired() {
        postEvent(EventType.SESSION_EXPIRED);
    }
}
