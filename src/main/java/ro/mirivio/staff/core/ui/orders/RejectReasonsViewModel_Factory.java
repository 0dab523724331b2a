/*
 * Builds RejectReasonsViewModel for Dagger. On each get it pulls a RejectionReasonsRepository from
 * the stored provider and passes it to the constructor through newInstance.
 */
package ro.mirivio.staff.core.ui.orders;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RejectReasonsViewModel_Factory implements Factory<RejectReasonsViewModel> {
  private final Provider<RejectionReasonsRepository> repositoryProvider;

  public RejectReasonsViewModel_Factory(Provider<RejectionReasonsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RejectReasonsViewModel get() {
    // The provider is asked again on every call, so whether view models share one repository
    // depends on how that provider is bound, not on this factory.
    return newInstance(repositoryProvider.get());
  }

  public static RejectReasonsViewModel_Factory create(
      Provider<RejectionReasonsRepository> repositoryProvider) {
    return new RejectReasonsViewModel_Factory(repositoryProvider);
  }

  /**
   * Callers that already hold a repository can use newInstance to build the view model without a
   * provider.
   */
  public static RejectReasonsViewModel newInstance(RejectionReasonsRepository repository) {
    return new RejectReasonsViewModel(repository);
  }
}
