/*
 * Bound reference to OperatorViewModel.typeChanged for use where a one-argument function is
 * expected. Invoking it casts the argument to String, forwards it to the captured view model and
 * returns Unit.
 */
package ro.mirivio.staff.features.operator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class OperatorScreenKt$TypeStep$2$2$1 extends FunctionReferenceImpl implements Function1 {
    OperatorScreenKt$TypeStep$2$2$1(Object receiver) {
        super(1, receiver, OperatorViewModel.class, "typeChanged", "typeChanged(Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object type) {
        invoke((String) type);
        return Unit.INSTANCE;
    }

    public final void invoke(String type) {
        ((OperatorViewModel) this.receiver).typeChanged(type);
    }
}
