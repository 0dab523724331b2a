package ro.mirivio.staff.features.pin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt module for providing dependencies for the {@link PinLoginViewModel}.
 */
public final class PinLoginViewModel_HiltModules {
  /**
   * Never instantiated. It only groups BindsModule and KeyModule, whose LazyClassKey must name the
   * same class so the view model binding and its key entry stay paired.
   */
  private PinLoginViewModel_HiltModules() {
  }

  /**
   * Abstract module for binding the {@link PinLoginViewModel} into the {@link ViewModel} map.
   */
  @Module
  public abstract static class BindsModule {
    /**
     * Constructor for the {@link BindsModule}.
     */
    private BindsModule() {
    }

    /**
     * Binds the {@link PinLoginViewModel} into the {@link ViewModel} map with a {@link LazyClassKey}.
     *
     * @param vm The {@link PinLoginViewModel} instance to bind.
     * @return The {@link ViewModel} instance bound to the {@link PinLoginViewModel}.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PinLoginViewModel.class)
    public abstract ViewModel binds(PinLoginViewModel vm);
  }

  /**
   * Module for providing the {@link PinLoginViewModel} key.
   */
  @Module
  public static final class KeyModule {
    /**
     * Constructor for the {@link KeyModule}.
     */
    private KeyModule() {
    }

    /**
     * Provides the key for the {@link PinLoginViewModel}.
     *
     * @return A Boolean value as a placeholder for the key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PinLoginViewModel.class)
    public static boolean provide() {
      // The Boolean carries no meaning and is always true. Only the presence of a map entry under
      // PinLoginViewModel.class matters.
      return true;
    }
  }
}
