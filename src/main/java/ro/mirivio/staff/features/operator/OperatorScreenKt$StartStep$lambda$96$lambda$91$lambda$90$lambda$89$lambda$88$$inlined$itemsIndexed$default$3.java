/*
 * Renders one row of the customer-hit list in the start step. It reads the hit at the given index
 * from the captured items and marks it selected when its id equals the current customer's id, and
 * expanded when it equals the expanding-hit id. It then draws the row with a remembered click
 * callback bound to the view model. A selected row with a loaded customer is followed by an
 * expanded customer card. A hairline follows the row when the index is below the last index of the
 * ui state's hits list.
 */
package ro.mirivio.staff.features.operator;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OperatorScreenKt$StartStep$lambda$96$lambda$91$lambda$90$lambda$89$lambda$88$$inlined$itemsIndexed$default$3
        extends Lambda implements Function4 {
    /**
     * Source of the drawn hit; the separator check reads the ui state's hits instead, so the two
     * lists are expected to line up by index.
     */
    private final List items;
    private final OperatorUiState ui;
    private final OperatorViewModel viewModel;

    public OperatorScreenKt$StartStep$lambda$96$lambda$91$lambda$90$lambda$89$lambda$88$$inlined$itemsIndexed$default$3(List items,
            OperatorUiState ui, OperatorViewModel viewModel) {
        super(4);
        this.items = items;
        this.ui = ui;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        // Unboxes the index and change flags and delegates to the typed overload.
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer $composer, int $changed) {
        ComposerKt.sourceInformation($composer, "C188@8866L26:LazyDsl.kt#428nma");

        // Track which arguments changed so the row can be skipped on recomposition
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(scope) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changed(index) ? 32 : 16;
        }
        // Skips only when the combined flags match exactly and the composer allows skipping.
        // Example: if the caller passes 128 and neither scope nor index changed, dirty is 128|2|16
        // = 146, and 146 & 147 = 146, so the row is skipped. With a caller value of 0 the result
        // is 18, so the row is redrawn.
        if (($dirty & 0x93/*147*/) == 0x92/*146*/ && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1091073711, $dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)");
            }
            CustomerHitUiModel hit = (CustomerHitUiModel) this.items.get(index);
            $composer.startReplaceGroup(518957404);
            boolean selected = ui.getCustomer() != null && ui.getCustomer().getId() == hit.getId();
            // Null-safe equality, so a null expanding id never marks a row expanded.
            boolean expanded = ui.getExpandingHitId() != null && Intrinsics.areEqual(ui.getExpandingHitId(), hit.getId());
            $composer.startReplaceGroup(1817864072);
            // Rebuilds the click callback only when the view model instance or the hit changes;
            // otherwise the remembered instance is reused and the row receives the same callback
            // object.
            boolean invalid$iv = $composer.changedInstance(this.viewModel) | $composer.changed(hit);
            Object it$iv = $composer.rememberedValue();
            // On first composition the slot holds the empty marker, which forces creation.
            if ((invalid$iv) || it$iv == Composer.Companion.getEmpty()) {
                Object value$iv = new OperatorScreenKt$StartStep$1$2$4$2$1$2$1$1(this.viewModel, hit);
                $composer.updateRememberedValue(value$iv);
                it$iv = value$iv;
            }
            $composer.endReplaceGroup();
            OperatorScreenKt.CustomerHitRow(hit, selected, expanded, (Function0) it$iv, $composer, 0, 0);
            $composer.startReplaceGroup(1817866403);
            // Rereads the customer so the card is drawn only when it is still non-null at this
            // point.
            if (selected) {
                CustomerUiModel customer = ui.getCustomer();
                if (customer != null) {
                    $composer.startReplaceGroup(-1193356514);
                    boolean invalid$iv2 = $composer.changedInstance(this.viewModel);
                    Object it$iv2 = $composer.rememberedValue();
                    if ((invalid$iv2) || it$iv2 == Composer.Companion.getEmpty()) {
                        Object value$iv2 = new OperatorScreenKt$StartStep$1$2$4$2$1$2$2$1$1(this.viewModel);
                        $composer.updateRememberedValue(value$iv2);
                        it$iv2 = value$iv2;
                    }
                    $composer.endReplaceGroup();
                    OperatorScreenKt.ExpandedCustomerCard(customer, false, (Function0) it$iv2, $composer, 48);
                }
            }
            $composer.endReplaceGroup();
            $composer.startReplaceGroup(1817881082);
            // Keeps the separator off the last row; with three hits, indexes 0 and 1 get one and
            // index 2 does not.
            if (index < CollectionsKt.getLastIndex(this.ui.getHits())) {
                OperatorScreenKt.OperatorHairline($composer, 0);
            }
            $composer.endReplaceGroup();
            $composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
