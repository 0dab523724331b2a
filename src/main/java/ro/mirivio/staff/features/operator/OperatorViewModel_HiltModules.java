/*
 * Registers OperatorViewModel under its class key in two maps. KeyModule's provide() adds a
 * constant true, and BindsModule maps the injected OperatorViewModel to ViewModel.
 */
package ro.mirivio.staff.features.operator;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OperatorViewModel_HiltModules {
  private OperatorViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        OperatorViewModel.class
    )
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: the injection graph supplies the OperatorViewModel argument as the map value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(
        OperatorViewModel.class
    )
    public abstract ViewModel binds(OperatorViewModel vm);
  }
}
