package ro.mirivio.staff.features.pin;

import dagger.internal.Factory;

import javax.inject.Provider;

import ro.mirivio.staff.core.auth.AuthRepository;

/**
 * Factory class to create {@link PinLoginViewModel} instances.
 */
public final class PinLoginViewModel_Factory implements Factory<PinLoginViewModel> {
  /**
   * A Provider is held rather than a repository, so every get() asks it again. Whether that gives
   * a shared or a new repository depends on the provider's scope.
   */
  private final Provider<AuthRepository> authProvider;

  /**
   * Constructs a new {@link PinLoginViewModel_Factory} with the given authentication repository provider.
   *
   * @param authProvider The provider for the authentication repository.
   */
  public PinLoginViewModel_Factory(Provider<AuthRepository> authProvider) {
    this.authProvider = authProvider;
  }

  /**
   * Provides a new instance of {@link PinLoginViewModel}.
   *
   * @return A new instance of {@link PinLoginViewModel}.
   */
  @Override
  public PinLoginViewModel get() {
    // This factory caches nothing: each call builds a new PinLoginViewModel.
    return newInstance(authProvider.get());
  }

  /**
   * Creates a new {@link PinLoginViewModel_Factory} with the given authentication repository provider.
   *
   * @param authProvider The provider for the authentication repository.
   * @return A new {@link PinLoginViewModel_Factory} instance.
   */
  public static PinLoginViewModel_Factory create(Provider<AuthRepository> authProvider) {
    return new PinLoginViewModel_Factory(authProvider);
  }

  /**
   * Constructs a new {@link PinLoginViewModel} with the given authentication repository.
   *
   * @param auth The authentication repository.
   * @return A new {@link PinLoginViewModel} instance.
   */
  public static PinLoginViewModel newInstance(AuthRepository auth) {
    // Bypasses providers, so callers that already hold a repository can build the view model
    // directly.
    return new PinLoginViewModel(auth);
  }
}
