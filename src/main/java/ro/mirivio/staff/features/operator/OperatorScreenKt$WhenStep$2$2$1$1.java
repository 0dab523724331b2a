/*
 * Renders one schedule-day choice in the when step. The row reads the day at the given index from
 * the ui state's schedule days and shows its label. It is marked selected when its date equals the
 * scheduled date, and tapping it reports that date to the view model through a remembered
 * callback.
 */
package ro.mirivio.staff.features.operator;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

final class OperatorScreenKt$WhenStep$2$2$1$1 implements Function4 {
    final OperatorUiState $ui;
    final OperatorViewModel $viewModel;

    OperatorScreenKt$WhenStep$2$2$1$1(OperatorUiState ui, OperatorViewModel viewModel) {
        this.$ui = ui;
        this.$viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope $this$items, int index, Composer $composer, int $changed) {
        // Only the index decides whether the choice can be skipped
        if (($changed & 0x30) == 0) {
            $changed |= $composer.changed(index) ? 32 : 16;
        }
        // Skips only when bits 128 and 16 are both set and no other masked bit is. For example,
        // with a caller value of 0 and an unchanged index the flags become 16, and 16 & 145 is not
        // 144, so the choice is redrawn.
        if (($changed & 0x91) == 144 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1047345776, $changed, -1, "ro.mirivio.staff.features.operator.WhenStep.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OperatorScreen.kt:1766)");
            }
            // Index must fall within the schedule days list, or get throws.
            ScheduleDayUiModel day = (ScheduleDayUiModel) this.$ui.getScheduleDays().get(index);
            String label = day.getLabel();
            // Null-safe comparison, so a day with a null date counts as selected when no date is
            // scheduled.
            boolean selected = Intrinsics.areEqual(day.getDate(), this.$ui.getScheduledDate());
            $composer.startReplaceGroup(667155852);
            // Recreates the callback when the view model or the day instance changes, so a tap
            // always reports the current day's date.
            boolean invalid$iv = $composer.changedInstance(this.$viewModel) | $composer.changedInstance(day);
            Object value$iv2 = $composer.rememberedValue();
            if (invalid$iv || value$iv2 == Composer.Companion.getEmpty()) {
                final OperatorViewModel viewModel = this.$viewModel;
                Function0<Unit> value$iv = () -> {
                    viewModel.scheduledDateChanged(day.getDate());
                    return Unit.INSTANCE;
                };
                $composer.updateRememberedValue(value$iv);
                value$iv2 = value$iv;
            }
            $composer.endReplaceGroup();
            OperatorScreenKt.OperatorChoice(label, selected, null, (Function0) value$iv2, $composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
