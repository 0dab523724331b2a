/*
 * Supplies ToneSoundPlayer objects to Dagger: get delegates to newInstance, which calls the
 * no-argument constructor, so each get call builds a new player.
 */
package ro.mirivio.staff.core.sound;

import dagger.internal.Factory;

public final class ToneSoundPlayer_Factory implements Factory<ToneSoundPlayer> {
  @Override
  public ToneSoundPlayer get() {
    return newInstance();
  }

  public static ToneSoundPlayer_Factory create() {
    // The factory holds no state, so create hands every caller the one instance kept in
    // InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static ToneSoundPlayer newInstance() {
    return new ToneSoundPlayer();
  }

  private static final class InstanceHolder {
    private static final ToneSoundPlayer_Factory INSTANCE = new ToneSoundPlayer_Factory();
  }
}
