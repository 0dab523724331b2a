/*
 * Runs the cash-envelope handover screen: the waiter types the counted amount, gives a reason when
 * the state asks for one, then either picks a recipient who may sign on a drawing pad or marks the
 * cash as left in the safe with a reason and an optional photo. Amount, reasons, chosen recipient,
 * safe flag and result all come from PredareCashUi and go back through the callbacks. The screen
 * itself keeps only the signature strokes, the photo data URL and the pad's pixel size. On submit,
 * semnaturaPng turns the strokes into a PNG data URL, or the JPEG made earlier by pozaJpeg is
 * sent, through onPreda. Once ui.predat is set, Predat shows the server's expected amount and
 * difference.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

import android.graphics.Bitmap
import android.graphics.Canvas as AndroidCanvas
import android.graphics.Paint
import android.graphics.Path as AndroidPath
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import java.io.ByteArrayOutputStream
import kotlin.math.min
import ro.mirivio.staff.core.network.CashSessionDto
import ro.mirivio.staff.core.ui.ospatar.BandaTip
import ro.mirivio.staff.core.ui.ospatar.OspatarBanda
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.ospatar.lei
import ro.mirivio.staff.core.ui.ospatar.ospatarCanvas
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarInkMuted
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.ospatarTypography

// Predarea plicului cash: suma numărată, apoi cui se predă (primitor cu semnătură)
// sau lăsarea în seif (cu motiv și poză); după predare, dovada cu diferența calculată de server.

private const val LATIME_MAX = 600
// latura maximă a pozei plicului, în pixeli.
private const val LAT_FOTO = 1280

/**
 * Stateless toward the caller except for the signature, photo and pad size. These live in remember
 * and are lost when the composable leaves composition.
 */
@Composable
fun PredareCashScreen(
    ui: PredareCashUi,
    onSuma: (String) -> Unit,
    onMotiv: (String) -> Unit,
    onPrimitor: (String) -> Unit,
    // semnătura și poza plicului, ca data URL — null dacă nu s-au făcut.
    onPreda: (semnatura: String?, poza: String?) -> Unit,
    onStingeEroarea: () -> Unit,
    onGata: () -> Unit,
    onBack: () -> Unit,
    // lasă cash-ul în seif, fără primitor.
    onInSeif: (Boolean) -> Unit = {},
    onMotivSeif: (String) -> Unit = {},
) {
    // Typography depends on the current density setting, so each composable below reads it again
    // instead of receiving it.
    val t = ospatarTypography(LocalPpbDensity.current)
    // semnătura: câte o listă de puncte pentru fiecare trăsătură.
    val trasee = remember { mutableStateListOf<SnapshotStateList<Offset>>() }
    // poza plicului, ca data URL.
    var poza by remember { mutableStateOf<String?>(null) }
    // TakePicturePreview hands back a Bitmap, or null when the camera is cancelled. Null leaves
    // any earlier photo in place, and each new shot replaces it after conversion by pozaJpeg.
    val cameraPoza = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicturePreview()
    ) { bmp -> if (bmp != null) poza = pozaJpeg(bmp) }
    // Stays IntSize.Zero until SemnaturaPad is laid out. semnaturaPng returns null for a zero
    // size, so the pad must have been measured before a signature can be exported.
    var dimensiunePad by remember { mutableStateOf(IntSize.Zero) }
    // Only strokes with at least two points count. A stroke holding just its start point is
    // neither drawn nor exported, so it does not enable the signature path.
    val areSemnatura = trasee.any { it.size >= 2 }

    // imePadding lifts the bottom button above the keyboard while an amount or reason is being
    // typed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ospatarCanvas())
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
    ) {
        Row(
            modifier = Modifier.padding(PpbSpacing.lg),
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("‹", style = t.titleXl, color = PpbColors.ink,
                modifier = Modifier.clickable(onClick = onBack))
            Text("Predă cash", style = t.titleXl, color = PpbColors.ink)
        }

        // weight(1f) makes only this middle part scroll, which keeps the header and the bottom
        // button fixed.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = PpbSpacing.lg),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        ) {
            // The error banner sits above every state of the body, so it is also visible during
            // loading and after handover.
            OspatarBanda(ui.eroare, BandaTip.ALERTA, onDismiss = onStingeEroarea)

            // Branch order matters: loading wins over everything, and a finished handover is shown
            // even when the session is no longer reported as open.
            when {
                ui.loading -> Text("Se citește plicul…",
                    style = t.bodyM, color = ospatarInkMuted())

                // The recipient is looked up again by id. If the id is not in the list, Predat
                // gets a null name and falls back to the safe or unconfirmed wording.
                ui.predat != null -> {
                    // dovada predării.
                    val primitor = ui.primitori.firstOrNull { it.user_id == ui.primitorId }
                    Predat(ui.predat, primitor?.name, ui.inSeif)
                }

                !ui.deschis -> Text(
                    "Nu ai un plic deschis — nimic de predat. Plicul se deschide la prima încasare cash.",
                    style = t.bodyM, color = ospatarInk(),
                )

                else -> {
                    // suma din plic; diferența o calculează serverul.
                    Text("CÂT PREDAI", style = t.label, color = ospatarInkMuted())
                    // The raw text goes up unchanged; it is parsed only for the button label,
                    // through sumaDeclarata.
                    Camp(ui.suma, onSuma, "ex. 1240", KeyboardType.Decimal)
                    Text(
                        "Numără plicul și scrie suma. Diferența o calculează serverul, după ce predai.",
                        style = t.meta, color = ospatarInkMuted(),
                    )

                    // motivul se cere doar când starea o indică.
                    if (ui.motivCerut) {
                        // The reason field appears only while ui.motivCerut is true. Its value
                        // stays in ui when the field is hidden.
                        Text("DE CE DIFERĂ", style = t.label, color = OspatarTones.rejected.ink)
                        Camp(ui.motiv, onMotiv, "ex. rest dat din plic", KeyboardType.Text)
                    }

                    // cui se predă.
                    Text("CUI PREDAI", style = t.label, color = ospatarInkMuted())
                    // comutator pentru lăsarea cash-ului în seif; șterge semnătura începută.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                if (ui.inSeif) OspatarTones.info.bg else ospatarSurface(),
                                ospatarCardShape(),
                            )
                            .border(
                                OspatarDimens.hairline,
                                if (ui.inSeif) OspatarTones.info.border else ospatarDivider(),
                                ospatarCardShape(),
                            )
                            .clickable { trasee.clear(); onInSeif(!ui.inSeif) }
                            .defaultMinSize(minHeight = OspatarDimens.touchTarget)
                            .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The checkmark is the only visual cue besides the row colours. Tapping
                        // the row flips the flag through onInSeif and discards any strokes already
                        // drawn.
                        Text("Las cash-ul în seif", style = t.bodyL, color = ospatarInk())
                        if (ui.inSeif) {
                            Text("✓", style = t.bodyL, color = OspatarTones.info.ink)
                        }
                    }

                    // The safe branch takes precedence over the recipient list. A previously
                    // chosen primitorId may remain in ui, but no signature pad is shown and none
                    // is sent.
                    if (ui.inSeif) {
                        // în seif: motivul și, opțional, poza plicului.
                        Text("DE CE NU E NIMENI SĂ-L PRIMEASCĂ", style = t.label,
                            color = ospatarInkMuted())
                        Camp(ui.motivSeif, onMotivSeif, "ex. casierul a plecat", KeyboardType.Text)
                        // Launching again retakes the photo. The label only tells whether a photo
                        // exists, not its contents.
                        OspatarSecondaryButton(
                            if (poza == null) "Fotografiază plicul" else "Poză făcută · refă",
                            onClick = { cameraPoza.launch(null) },
                            modifier = Modifier.fillMaxWidth(),
                        )
                        Text(
                            "Plicul rămâne „de confirmat” în panou până îl confirmă un manager.",
                            style = t.meta, color = ospatarInkMuted(),
                        )
                    } else if (ui.primitori.isNotEmpty()) {
                        // One selectable row per recipient. The selected one is the entry whose
                        // user_id equals ui.primitorId, so duplicate ids would all show as
                        // selected.
                        ui.primitori.forEach { lista ->
                            val ales = lista.user_id == ui.primitorId
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        if (ales) OspatarTones.info.bg else ospatarSurface(),
                                        ospatarCardShape(),
                                    )
                                    .border(
                                        OspatarDimens.hairline,
                                        if (ales) OspatarTones.info.border else ospatarDivider(),
                                        ospatarCardShape(),
                                    )
                                    .clickable {
                                        // Switching to another person clears the strokes, so a
                                        // signature is never carried over to a different
                                        // recipient. Tapping the already selected row keeps them.
                                        if (!ales) trasee.clear()
                                        onPrimitor(lista.user_id)
                                    }
                                    .defaultMinSize(minHeight = OspatarDimens.touchTarget)
                                    .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // A missing name is shown as a dash, but the row stays selectable
                                // by id.
                                Text(lista.name ?: "—", style = t.bodyL, color = ospatarInk())
                                if (ales) Text("✓", style = t.bodyL, color = OspatarTones.info.ink)
                            }
                        }

                        // semnătura primitorului ales; predarea merge și fără ea.
                        val primitor = ui.primitori.firstOrNull { it.user_id == ui.primitorId }
                        // The pad appears only after a recipient from the list is selected.
                        // Without one, the handover goes out without a signature.
                        if (primitor != null) {
                            Text(
                                "SEMNEAZĂ ${(primitor.name ?: "primitorul").uppercase()}",
                                style = t.label, color = ospatarInkMuted(),
                            )
                            // The measured size is the coordinate space of the stored points.
                            // semnaturaPng needs it to compute the scale.
                            SemnaturaPad(trasee = trasee, onSize = { dimensiunePad = it })
                            // The clear button shows as soon as any stroke exists, including one
                            // that has only a start point.
                            if (trasee.isNotEmpty()) {
                                OspatarSecondaryButton(
                                    "Șterge semnătura",
                                    onClick = { trasee.clear() },
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                        }
                    } else {
                        // Shown when there are no recipients and the safe is not chosen. The
                        // button still sends the handover, with a null signature.
                        Text(
                            "Nu e nimeni de conducere în listă. Predarea pleacă fără primitor și apare în panou ca neconfirmată.",
                            style = t.bodyM, color = ospatarInk(),
                        )
                    }
                }
            }
        }

        // un singur buton, etichetat cu suma declarată.
        Column(
            modifier = Modifier.padding(PpbSpacing.lg),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        ) {
            // A finished handover shows only "Gata". An open session shows the submit button.
            // Otherwise no button is rendered.
            when {
                ui.predat != null -> OspatarPrimaryButton("Gata", onGata)
                ui.deschis -> {
                    // When the text does not parse, the label falls back to plain "Predă" instead
                    // of showing an amount.
                    val suma = sumaDeclarata(ui.suma)
                    val label = if (suma != null) "Predă ${lei(suma)}"
                    else "Predă"
                    // For the safe, only the photo is sent and the signature is null. For a
                    // recipient, the photo is never sent even if one was taken earlier, and the
                    // signature is rendered only when areSemnatura holds.
                    OspatarPrimaryButton(
                        label = label,
                        onClick = {
                            when {
                                ui.inSeif -> onPreda(null, poza)
                                else -> onPreda(
                                    if (areSemnatura) semnaturaPng(trasee, dimensiunePad) else null, null,
                                )
                            }
                        },
                        enabled = poatePreda(ui, areSemnatura, poza != null),
                    )
                }
            }
        }
    }
}

/**
 * Proof view after handover, built from the server's CashSessionDto plus the local recipient name
 * and safe flag.
 */
@Composable
private fun Predat(predat: CashSessionDto, primitorNume: String?, laSeif: Boolean) {
    val t = ospatarTypography(LocalPpbDensity.current)
    Text("PREDAT", style = t.label, color = ospatarInkMuted())
    // A null handed_over is shown as zero.
    Text(lei(predat.handed_over ?: 0.0),
        style = t.numericStrong, color = ospatarInk())
    // The safe wording is chosen either from the local flag or from the server's safe_drop_at, so
    // it also appears when only one of them says so.
    val unde = when {
        laSeif -> "lăsat în seif · de confirmat de manager"
        predat.safe_drop_at != null -> "lăsat în seif · de confirmat de manager"
        // Any non-null recipient name yields the "semnat" wording, whether or not strokes were
        // sent.
        primitorNume != null -> "către $primitorNume · semnat"
        else -> "fără primitor · neconfirmat în panou"
    }
    Text(unde, style = t.bodyM, color = ospatarInk())
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text("Așteptat de server", style = t.bodyM, color = ospatarInkMuted())
        // Expected comes straight from the server and is shown without fallback.
        Text(lei(predat.expected), style = t.numeric, color = ospatarInkMuted())
    }
    // diferența calculată de server; negativă se arată în roșu.
    val dif = predat.difference ?: 0.0
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text("Diferență", style = t.bodyM, color = ospatarInkMuted())
        Text(lei(dif), style = t.numeric,
            color = if (dif < 0) OspatarTones.rejected.ink else ospatarInkMuted())
    }
}

// câmp text cu chrome-ul cardurilor ospătar și placeholder propriu.
@Composable
private fun Camp(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboard: KeyboardType,
) {
    // Plain BasicTextField wrapped in the card background and border, without Material decoration.
    val t = ospatarTypography(LocalPpbDensity.current)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ospatarSurface(), ospatarCardShape())
            .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
            .padding(PpbSpacing.md),
        contentAlignment = Alignment.TopStart,
    ) {
        // The placeholder is drawn under the field in the same Box and disappears once any
        // character is typed.
        if (value.isEmpty()) {
            Text(placeholder, style = t.bodyL, color = ospatarInkMuted())
        }
        // Decimal and other non-text keyboards give a single-line field. KeyboardType.Text fields
        // may wrap over several lines.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            singleLine = keyboard != KeyboardType.Text,
            textStyle = t.bodyL.copy(color = ospatarInk()),
            keyboardOptions = KeyboardOptions(keyboardType = keyboard),
            cursorBrush = SolidColor(ospatarInk()),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

// suprafața de scris: fiecare tragere începe un traseu nou, desenat ca linie rotunjită.
@Composable
private fun SemnaturaPad(
    trasee: SnapshotStateList<SnapshotStateList<Offset>>,
    onSize: (IntSize) -> Unit,
) {
    // Fixed 180dp high. Points are stored in this Canvas's pixel coordinates, as reported to
    // onSize.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp)
            .background(Color.White, ospatarCardShape())
            .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
            .onSizeChanged(onSize)
            .semantics {
                // Gives the drawing area a label for accessibility services.
                contentDescription = "Loc de semnătură"
            }
            .pointerInput(Unit) {
                // A new stroke starts with the drag's start point, and each move appends to the
                // last stroke. Consuming the change keeps the surrounding scrolling column from
                // acting on the same gesture.
                detectDragGestures(
                    onDragStart = { start ->
                        trasee.add(mutableStateListOf(start))
                    },
                    onDrag = { change, _ ->
                        change.consume()
                        trasee.lastOrNull()?.add(change.position)
                    },
                )
            },
    ) {
        // Reading the snapshot lists here makes the Canvas redraw whenever a point is added or the
        // strokes are cleared.
        trasee.forEach { traseu ->
            if (traseu.size >= 2) {
                val cale = Path().apply {
                    moveTo(traseu[0].x, traseu[0].y)
                    // Points are joined by straight segments, and round caps and joins smooth the
                    // corners at 3dp width.
                    for (i in 1 until traseu.size) lineTo(traseu[i].x, traseu[i].y)
                }
                drawPath(
                    cale, Color.Black,
                    style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
                )
            }
        }
    }
}

// PNG-ul semnăturii ca data URL: aceleași trasee, pe suport alb, scalate la cel mult LATIME_MAX lățime.
fun semnaturaPng(
    trasee: List<List<Offset>>,
    marime: IntSize,
): String? {
    // No known pad size means there is no scale to compute, so no image is produced.
    if (marime.width <= 0 || marime.height <= 0) return null
    // Same two-point rule as areSemnatura, so an unusable set of strokes yields null rather than a
    // blank PNG.
    if (trasee.none { it.size >= 2 }) return null

    // Downscales only wide pads. For example, a 1080×472 pad gives scara ≈ 0.556 and a 600×262
    // bitmap, while a 500-wide pad keeps scara 1.
    val scara = min(1f, LATIME_MAX.toFloat() / marime.width)
    // The lower bound of 1 keeps createBitmap from receiving a zero dimension after truncation.
    val latime = (marime.width * scara).toInt().coerceAtLeast(1)
    val inaltime = (marime.height * scara).toInt().coerceAtLeast(1)

    val bmp = Bitmap.createBitmap(latime, inaltime, Bitmap.Config.ARGB_8888)
    val canvas = AndroidCanvas(bmp)
    // Filled white first; otherwise the ARGB bitmap would stay transparent behind the black
    // strokes.
    canvas.drawColor(0xFFFFFFFF.toInt())
    val stilou = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF000000.toInt()
        style = Paint.Style.STROKE
        // Width is 4 pixels in the output bitmap, unscaled, so thin pads export relatively thicker
        // lines than on screen.
        strokeWidth = 4f
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    // Every point is multiplied by the same scara, so the strokes keep their position relative to
    // the scaled bitmap.
    trasee.filter { it.size >= 2 }.forEach { traseu ->
        val cale = AndroidPath().apply {
            moveTo(traseu[0].x * scara, traseu[0].y * scara)
            for (i in 1 until traseu.size) lineTo(traseu[i].x * scara, traseu[i].y * scara)
        }
        canvas.drawPath(cale, stilou)
    }

    val out = ByteArrayOutputStream()
    // PNG is lossless, so the quality value has no effect. The bitmap is recycled only after its
    // bytes are written.
    bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
    bmp.recycle()
    // NO_WRAP keeps the Base64 on one line, as a data URL needs.
    return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}

// JPEG ca data URL, micșorat ca latura cea mai mare să nu treacă de LAT_FOTO.
fun pozaJpeg(bmp: Bitmap): String {
    // Scale is based on the longer side. For example, 4000×3000 gives scara 0.32 and a 1280×960
    // image, while anything up to 1280 on both sides is used as is.
    val scara = min(1f, LAT_FOTO.toFloat() / maxOf(bmp.width, bmp.height))
    // With scara equal to 1, the camera bitmap itself is compressed, without a copy.
    val mic = if (scara < 1f) {
        Bitmap.createScaledBitmap(
            bmp, (bmp.width * scara).toInt().coerceAtLeast(1),
            (bmp.height * scara).toInt().coerceAtLeast(1), true,
        )
    } else bmp
    val out = ByteArrayOutputStream()
    // JPEG at quality 70 trades detail for a smaller payload. The result is wrapped as a jpeg data
    // URL with no line breaks.
    mic.compress(Bitmap.CompressFormat.JPEG, 70, out)
    return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}
