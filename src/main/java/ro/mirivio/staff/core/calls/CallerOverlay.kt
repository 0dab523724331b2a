/*
 * Shows a floating caller card over other apps through the WindowManager and removes it again.
 * show checks overlay permission and skips Hidden cards, then removes any earlier card. It builds
 * a white rounded card with a title, a detail line and a button, and attaches it near the top of
 * the screen. The single view field is the only record of what is attached, so every attach and
 * removal goes through show and hide. The button hides the card before running the caller's
 * action.
 */
package ro.mirivio.staff.core.calls

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CallerOverlay @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * Holds the overlay that is currently attached, or null. It is set only after addView succeeds
     * and cleared by hide before removal.
     */
    private var view: View? = null

    fun canShow(): Boolean = Settings.canDrawOverlays(context)

    fun show(
        card: CallerCard,
        onOpen: () -> Unit,
    ) {
        // Without overlay permission nothing is attempted. A Hidden card has no number, so no card
        // appears for it.
        if (!canShow() || card is CallerCard.Hidden) return
        // Removing the old card first keeps at most one overlay attached, since view can reference
        // only one.
        hide()
        val wm = context.getSystemService(WindowManager::class.java) ?: return
        val next = FrameLayout(context).apply {
            // hide runs before onOpen, so the card is already gone when the action starts.
            addView(build(card, onOpen = { hide(); onOpen() }))
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP
            // Offset from the top edge in pixels. At density 2.0, dp(24) gives 48.
            y = dp(24)
        }
        // Daca nu se poate atasa, overlay-ul nu e retinut.
        if (runCatching { wm.addView(next, params) }.isSuccess) view = next
    }

    fun hide() {
        val current = view ?: return
        // Clearing view before removal means a failed removeView still forgets the overlay, and a
        // second hide returns at once.
        view = null
        runCatching {
            context.getSystemService(WindowManager::class.java)?.removeView(current)
        }
    }

    private fun build(card: CallerCard, onOpen: () -> Unit): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val pad = dp(16)
        setPadding(pad, pad, pad, pad)
        background = GradientDrawable().apply {
            cornerRadius = dp(16).toFloat()
            setColor(Color.WHITE)
            setStroke(dp(1), Color.parseColor("#22000000"))
        }
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        ).apply { setMargins(dp(16), 0, dp(16), 0) }

        addView(TextView(context).apply {
            text = titlu(card)
            textSize = 18f
            setTextColor(Color.parseColor("#1B1B1B"))
        })
        addView(TextView(context).apply {
            text = detaliu(card)
            textSize = 14f
            setTextColor(Color.parseColor("#5F5F5F"))
        })
        addView(Button(context).apply {
            text = "Deschide comanda"
            setOnClickListener { onOpen() }
        })
    }

    private fun titlu(card: CallerCard): String = when (card) {
        is CallerCard.Known -> card.name
        is CallerCard.Unknown -> card.phone
        is CallerCard.Multiple -> card.phone
        is CallerCard.Unverified -> card.phone
        CallerCard.Hidden -> "Număr ascuns"
    }

    private fun detaliu(card: CallerCard): String = when (card) {
        is CallerCard.Known ->
            listOfNotNull(card.statusLabel, card.ordersLabel, card.address).joinToString(" · ")
        is CallerCard.Unknown -> "Client nou"
        is CallerCard.Multiple -> "${card.count} clienți cu numărul ăsta"
        is CallerCard.Unverified -> "Nu pot verifica acum"
        CallerCard.Hidden -> ""
    }

    /**
     * Converts dp to pixels and truncates. For example, 16 dp at density 2.625 is 42.0, giving 42,
     * and at density 1.5 it gives 24.
     */
    private fun dp(value: Int): Int =
        (value * context.resources.displayMetrics.density).toInt()
}
