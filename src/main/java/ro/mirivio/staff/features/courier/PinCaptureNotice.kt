package ro.mirivio.staff.features.courier

/** The operator-facing sentence for a pin-capture refusal ([cause] is the
 *  reason code — unknown or null codes read as the generic retry case). */
fun pinCaptureNotice(cause: String?, appName: String = "Prestij"): String = when (cause) {
    "provider_off" ->
        "Locația telefonului e oprită. Pornește locația (GPS) din Setări, apoi încearcă din nou."
    "no_permission" ->
        "Aplicația nu are voie să citească locația. Permite accesul la locație din Setări " +
            "(Aplicații → $appName → Permisiuni → Locație), apoi încearcă din nou."
    "no_accuracy_declared" ->
        "Telefonul nu poate spune cât de exactă e poziția. Ieși la poartă, sub cer liber, și încearcă din nou."
    else -> "Nu am putut citi poziția. Ieși la poartă, așteaptă câteva secunde și încearcă din nou."
}
