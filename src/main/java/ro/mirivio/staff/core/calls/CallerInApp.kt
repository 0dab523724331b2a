package ro.mirivio.staff.core.calls

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * In-app call state: the caller banner ([banner]), a peeked caller sheet ([peek]) and one-shot
 * jump requests ([jumpRequests]).
 */
@Singleton
class CallerInApp @Inject constructor() {

    /** A caller banner. [afterCall] flips true on [onIdle]; wizard activity then clears the banner. */
    data class Banner(val card: CallerCard, val afterCall: Boolean)

    private val _banner = MutableStateFlow<Banner?>(null)
    val banner: StateFlow<Banner?> = _banner

    private val _peek = MutableStateFlow<CallerPeek?>(null)
    val peek: StateFlow<CallerPeek?> = _peek

    /** One-shot jump request; only the latest pending request is kept, so a tap navigates once. */
    private val jumps = Channel<Unit>(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val jumpRequests: Flow<Unit> = jumps.receiveAsFlow()

    fun showBanner(card: CallerCard) { _banner.value = Banner(card, afterCall = false) }
    /**
     * No-op without a banner; copy keeps the card and only marks the call ended.
     */
    fun onIdle() { _banner.value = _banner.value?.copy(afterCall = true) }
    /**
     * Activity during the call keeps the banner; only a banner already past its call is cleared.
     */
    fun onWizardActivity() { if (_banner.value?.afterCall == true) _banner.value = null }
    fun dismissBanner() { _banner.value = null }

    fun showPeek(peek: CallerPeek) { _peek.value = peek }
    fun dismissPeek() { _peek.value = null }

    /**
     * trySend never suspends; with one slot and drop-oldest, repeated taps collapse into one
     * pending jump.
     */
    fun requestJump() { jumps.trySend(Unit) }
}
