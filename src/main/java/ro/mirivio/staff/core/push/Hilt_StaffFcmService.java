/*
 * Gives the Firebase messaging service its dependencies through Hilt. The service component is
 * created lazily on first request, and onCreate injects the concrete StaffFcmService from it
 * before the superclass's onCreate runs.
 */
package ro.mirivio.staff.core.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base class of {@link StaffFcmService}, written out as Hilt's processor generates it (the
 * build runs no annotation processor): injects the service once, in onCreate, before its body.
 */
public abstract class Hilt_StaffFcmService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * Read without the lock on the fast path, so it is volatile: a manager built by one thread is
   * then visible to the others.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked: the second null test under the lock stops two racing threads from each
    // building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector call, so any later call to inject does nothing.
      injected = true;
      ((StaffFcmService_GeneratedInjector) this.generatedComponent()).injectStaffFcmService(UnsafeCasts.<StaffFcmService>unsafeCast(this));
    }
  }
}
