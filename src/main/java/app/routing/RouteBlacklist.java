/*
 * Keeps a shared set of OkHttp routes: block adds a failed route, unblock removes it and isBlocked
 * tests membership. Each method is synchronized on the instance, so callers on several threads
 * work on one consistent set.
 */
package app.routing;

import okhttp3.Route;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class RouteBlacklist {
    /**
     * The set ignores duplicate adds, so a route blocked twice is stored once and one unblock
     * clears it.
     */
    private final Set<Route> routes = new LinkedHashSet();

    public final synchronized void unblock(Route route) {
        Intrinsics.checkNotNull(route, "route");
        this.routes.remove(route);
    }

    public final synchronized void block(Route failedRoute) {
        Intrinsics.checkNotNull(failedRoute, "failedRoute");
        this.routes.add(failedRoute);
    }

    public final synchronized boolean isBlocked(Route route) {
        Intrinsics.checkNotNull(route, "route");
        return this.routes.contains(route);
    }
}
