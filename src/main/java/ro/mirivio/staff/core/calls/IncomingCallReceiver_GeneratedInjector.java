/*
 * Declares one hook that fills the injected fields of an IncomingCallReceiver.
 */
package ro.mirivio.staff.core.calls;

public interface IncomingCallReceiver_GeneratedInjector {
  void injectIncomingCallReceiver(IncomingCallReceiver incomingCallReceiver);
}
