package ro.mirivio.staff.core.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base class of {@link IncomingCallReceiver}, written out as Hilt's processor generates
 * it (the build runs no annotation processor): injects the receiver once, on its first broadcast.
 */
public abstract class Hilt_IncomingCallReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((IncomingCallReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectIncomingCallReceiver(UnsafeCasts.<IncomingCallReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
