/*
 * Runnable that cancels the held future with interruption allowed, for handing to an executor or
 * scheduler.
 */
package app.surface;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCanceller implements Runnable {
   public final ListenableFuture future;

   public FutureCanceller(ListenableFuture future) {
      this.future = future;
   }

   @Override
   public final void run() {
      this.future.cancel(true);
   }
}
