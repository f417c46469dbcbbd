/*
 * Remembers okhttp3 `Route` values that failed to connect. Methods add, query and remove them
 * under the object's lock, so threads sharing one instance see consistent contents.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Route;

public final class RouteDatabase {
   /**
    * Adding an equal route twice keeps a single entry; `LinkedHashSet` preserves first-insertion
    * order.
    */
   private final Set failedRoutes = new LinkedHashSet();

   /**
    * Removing a route that is not present has no effect.
    */
   public final synchronized void removeFailedRoute(Route route) {
      Intrinsics.checkNotNullParameter(route, "route");
      this.failedRoutes.remove(route);
   }

   public final synchronized void addFailedRoute(Route failedRoute) {
      Intrinsics.checkNotNullParameter(failedRoute, "failedRoute");
      this.failedRoutes.add(failedRoute);
   }

   public final synchronized boolean containsFailedRoute(Route route) {
      Intrinsics.checkNotNullParameter(route, "route");
      return this.failedRoutes.contains(route);
   }
}
