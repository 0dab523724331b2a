/*
 * Fills the lookup field of an IncomingCallReceiver that already exists: injectMembers takes a
 * CallerLookup from the provider and assigns it through injectLookup.
 */
package ro.mirivio.staff.core.calls;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncomingCallReceiver_MembersInjector implements MembersInjector<IncomingCallReceiver> {
  private final Provider<CallerLookup> lookupProvider;

  public IncomingCallReceiver_MembersInjector(Provider<CallerLookup> lookupProvider) {
    this.lookupProvider = lookupProvider;
  }

  public static MembersInjector<IncomingCallReceiver> create(
      Provider<CallerLookup> lookupProvider) {
    return new IncomingCallReceiver_MembersInjector(lookupProvider);
  }

  @Override
  public void injectMembers(IncomingCallReceiver instance) {
    injectLookup(instance, lookupProvider.get());
  }

  /**
   * Writes the field directly, so lookup must stay visible to this class, and it holds a
   * CallerLookup only after this has run.
   */
  public static void injectLookup(IncomingCallReceiver instance, CallerLookup lookup) {
    instance.lookup = lookup;
  }
}
