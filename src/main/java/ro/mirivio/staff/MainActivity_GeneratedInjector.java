package ro.mirivio.staff;

/**
 * Implemented by the activity component so that MainActivity's injected fields can be filled.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
