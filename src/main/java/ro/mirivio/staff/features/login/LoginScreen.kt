/*
 * Renders the staff login form as a Compose screen driven entirely by the state that
 * LoginViewModel exposes through its ui flow. Typed email and password text goes to the view
 * model, and the fields show only what the view model emits back. Login can start from the
 * keyboard's Done action, the primary button, or a row in the existing-accounts list. Only the
 * password visibility toggle lives in local UI state. Navigation happens when the state carries a
 * goTo value: the screen hands it to onLoggedIn and then calls viewModel.onNavigated.
 */
package ro.mirivio.staff.features.login

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import ro.mirivio.staff.R
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

@Composable
fun LoginScreen(onLoggedIn: (String) -> Unit, viewModel: LoginViewModel = hiltViewModel()) {
    // Every value read below, including email, password, loading, error, goTo and existing, comes
    // from this one snapshot, so each new emission recomposes the whole form.
    val state by viewModel.ui.collectAsStateWithLifecycle()
    // A plain remember value, so it survives recomposition but not activity recreation. After
    // recreation the password starts masked again.
    var showPassword by remember { mutableStateOf(false) }
    // Hide the password again once the field is cleared.
    LaunchedEffect(state.password.isEmpty()) { if (state.password.isEmpty()) showPassword = false }
    // Keyed on the goTo value itself, so the effect reruns only when that value changes. A null
    // value does nothing. Emitting the same non-null value twice in a row does not fire again.
    LaunchedEffect(state.goTo) { state.goTo?.let { onLoggedIn(it); viewModel.onNavigated() } }
    // imePadding comes before verticalScroll so the scrollable area shrinks above the keyboard and
    // the lower fields can be scrolled into view.
    Column(
        Modifier.fillMaxSize().background(PpbColors.canvas).imePadding().verticalScroll(rememberScrollState())
            .padding(horizontal = PpbSpacing.xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(R.drawable.ic_login_wordmark), "Northwind", Modifier.width(200.dp))
        Spacer(Modifier.height(PpbSpacing.sm))
        Text("STAFF APP", color = PpbColors.muted, style = PpbTokens.typography.label, textAlign = TextAlign.Center)
        Spacer(Modifier.height(PpbSpacing.xxl))
        Text("EMAIL", color = PpbColors.muted, style = PpbTokens.typography.label)
        Spacer(Modifier.height(PpbSpacing.xs))
        // BasicTextField draws no decoration, so this Box supplies the fixed 52dp height,
        // background, hairline border and inner padding.
        Box(
            Modifier.fillMaxWidth().height(52.dp).background(PpbColors.surface)
                .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline)).padding(horizontal = PpbSpacing.md),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Hoisted field: it shows state.email and sends each edit to onEmail, so the text only
            // changes once the view model emits the new value. No imeAction is set here.
            BasicTextField(state.email, viewModel::onEmail, Modifier.fillMaxWidth().testTag("email"), textStyle = PpbTokens.typography.bodyM.copy(color = PpbColors.ink), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email), singleLine = true, cursorBrush = SolidColor(PpbColors.action))
        }

        Spacer(Modifier.height(PpbSpacing.lg))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("PAROLĂ", color = PpbColors.muted, style = PpbTokens.typography.label)
            // Tapping the label flips showPassword, and the label switches between "Ascunde" and
            // "Arată" to match.
            Text(
                if (showPassword) "Ascunde" else "Arată",
                Modifier.clickable { showPassword = !showPassword },
                color = PpbColors.action,
                style = PpbTokens.typography.bodyM.copy(fontSize = 14.sp, fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline),
            )
        }
        Spacer(Modifier.height(PpbSpacing.xs))
        // Same box as the email field, but with a 1.5dp ink border instead of the hairline one.
        Box(
            Modifier.fillMaxWidth().height(52.dp).background(PpbColors.surface)
                .border(BorderStroke(1.5.dp, PpbColors.ink)).padding(horizontal = PpbSpacing.md),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The visualTransformation follows showPassword. The onDone guard checks
            // state.loading, matching the button's enabled flag, so pressing Done cannot start a
            // second login while one is running.
            BasicTextField(
                state.password,
                viewModel::onPassword,
                Modifier.fillMaxWidth().testTag("password"),
                textStyle = PpbTokens.typography.numeric.copy(color = PpbColors.ink, fontSize = 16.sp),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { if (!state.loading) viewModel.login() }),
                singleLine = true,
                visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
                cursorBrush = SolidColor(PpbColors.action),
            )
        }

        // The spacer and the message appear only while error is non-null, so no space is reserved
        // when there is no error.
        state.error?.let {
            Spacer(Modifier.height(PpbSpacing.sm))
            Text(it, Modifier.testTag("error"), color = PpbColors.danger, style = PpbTokens.typography.bodyM.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold))
        }
        Spacer(Modifier.height(PpbSpacing.xl))
        // Disabled while loading, and its label changes to "Se conectează…" until loading clears.
        PpbPrimaryButton(if (state.loading) "Se conectează…" else "Intră", viewModel::login, Modifier.fillMaxWidth().testTag("loginButton"), enabled = !state.loading)

        // The whole section, heading included, is left out when the existing list is empty.
        if (state.existing.isNotEmpty()) {
            Spacer(Modifier.height(PpbSpacing.xl))
            Text("CONTURILE TALE", Modifier.fillMaxWidth(), color = PpbColors.muted, style = PpbTokens.typography.label)
            state.existing.forEach { acct ->
                Spacer(Modifier.height(PpbSpacing.xs))
                // Each row calls enter with that account's id and ignores taps while loading.
                // Every row shares the same "existingAccount" test tag.
                Row(
                    Modifier.fillMaxWidth().height(PpbDimensions.touchTarget).background(PpbColors.surface)
                        .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                        .clickable(enabled = !state.loading) { viewModel.enter(acct.id) }
                        .padding(horizontal = PpbSpacing.md).testTag("existingAccount"),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) { Text("Intră pe ${acct.name}", Modifier.weight(1f), color = PpbColors.ink, style = PpbTokens.typography.bodyM.copy(fontWeight = FontWeight.SemiBold)) }
            }
        }
    }
}
