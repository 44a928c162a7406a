/*
 * Carries a result callback across processes as a binder. On the sending side, writeToParcel
 * creates one CallbackStub and writes its binder; on the receiving side, the parcel constructor
 * wraps that binder as an IResultCallback proxy with no handler. A send call on the proxy reaches
 * the stub. The stub passes the code and Bundle to onResult, posted through handler when one is
 * set and called directly otherwise.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public class ParcelableCallback implements Parcelable {
   public IResultCallback remote;
   public final Handler handler;
   // Does nothing in this class; only a subclass that overrides it receives the results.
   public void onResult(int resultCode, Bundle resultData) {
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The lock makes concurrent parcelling share one stub. An object built from a parcel already
      // holds a proxy, so writing it again passes on the same binder.
      synchronized(this) {
         if (this.remote == null) {
            this.remote = new ParcelableCallback.CallbackStub();
         }

         dest.writeStrongBinder(this.remote.asBinder());
      }
   }

   public class CallbackStub extends IResultCallback.Stub {
      @Override
      public void send(int resultCode, Bundle resultData) {
         if (ParcelableCallback.this.handler != null) {
            ParcelableCallback.this.handler.post(ParcelableCallback.this.new ResultRunnable(resultCode, resultData));
         } else {
            ParcelableCallback.this.onResult(resultCode, resultData);
         }

      }
   }

   public class ResultRunnable implements Runnable {
      public final int resultCode;
      public final Bundle resultData;

      public ResultRunnable(int resultCode, Bundle resultData) {
         this.resultCode = resultCode;
         this.resultData = resultData;
      }

      @Override
      public void run() {
         ParcelableCallback.this.onResult(this.resultCode, this.resultData);
      }
   }

   public static final Creator<ParcelableCallback> CREATOR = new Creator<ParcelableCallback>() {
      @Override
      public ParcelableCallback createFromParcel(Parcel source) {
         return new ParcelableCallback(source);
      }

      @Override
      public ParcelableCallback[] newArray(int size) {
         return new ParcelableCallback[size];
      }
   };

   public ParcelableCallback(Parcel source) {
      this.handler = null;
      this.remote = IResultCallback.Stub.asInterface(source.readStrongBinder());
   }
}
