package ro.mirivio.staff.features.printer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt module for binding the {@link PrinterViewModel} into the {@link ViewModel} map.
 */
public final class PrinterViewModel_HiltModules {
  private PrinterViewModel_HiltModules() {
  }

  /**
   * Module for binding the {@link PrinterViewModel} into the {@link ViewModel} map.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match the one in KeyModule, or the binding and its key entry refer to different
     * classes.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PrinterViewModel.class)
    public abstract ViewModel binds(PrinterViewModel vm);
  }

  /**
   * Module for providing the key for the {@link PrinterViewModel}.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PrinterViewModel.class)
    public static boolean provide() {
      // The value is always true and never read for meaning. Only the entry's key counts.
      return true;
    }
  }
}
