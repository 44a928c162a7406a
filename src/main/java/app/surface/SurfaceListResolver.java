/*
 * Bundles a surface list, a scheduler, an executor, a timeout and a cancel flag so they can reach
 * SurfaceListHelper.resolveWithTimeout in one call. a forwards all five with its completer
 * argument and returns the fixed string surfaceList, which is all it gives back to its caller.
 */
package app.surface;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class SurfaceListResolver implements d.g.a.d_2 {
   public final List surfaces;
   public final ScheduledExecutorService scheduler;
   public final Executor executor;
   public final long timeoutMillis;
   public final boolean cancelOnFail;

   public SurfaceListResolver(List surfaces, ScheduledExecutorService scheduler, Executor executor, long timeoutMillis, boolean cancelOnFail) {
      this.surfaces = surfaces;
      this.scheduler = scheduler;
      this.executor = executor;
      this.timeoutMillis = timeoutMillis;
      this.cancelOnFail = cancelOnFail;
   }

   @Override
   public final Object a(d.g.a.b completer) throws Exception {
      SurfaceListHelper.resolveWithTimeout(this.surfaces, this.scheduler, this.executor, this.timeoutMillis, this.cancelOnFail, completer);
      return "surfaceList";
   }
}
