package ro.mirivio.staff.feature.waiter.presentation.ospatar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Groups the binding and key modules that make MasaViewModel available by class from the
 * view-model map.
 */
public final class MasaViewModel_HiltModules {
  private MasaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MasaViewModel.class)
    public abstract ViewModel binds(MasaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true carries nothing by itself. The class key it registers is what matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MasaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
