/*
 * Unchecked exception that gathers every `IOException` met while connecting. The first one is the
 * cause, later ones are attached to it as suppressed exceptions, and the most recent is kept
 * apart.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class RouteException extends RuntimeException {
   private final IOException firstConnectException;
   private IOException lastConnectException;

   public RouteException(IOException firstConnectException) {
      super(firstConnectException);
      Intrinsics.checkNotNullParameter(firstConnectException, "firstConnectException");
      this.firstConnectException = firstConnectException;
      // Until `addConnectException` runs, the first and last exception are the same object.
      this.lastConnectException = firstConnectException;
   }

   public final void addConnectException(IOException e) {
      Intrinsics.checkNotNullParameter(e, "e");
      // Later failures hang off the first exception rather than this one, so the cause's stack
      // trace lists them all.
      kotlin.ExceptionsKt.addSuppressed(this.firstConnectException, e);
      this.lastConnectException = e;
   }

   public final IOException getFirstConnectException() {
      return this.firstConnectException;
   }

   public final IOException getLastConnectException() {
      return this.lastConnectException;
   }
}
