package ro.mirivio.staff.feature.waiter.presentation.ospatar

/**
Logica pură de sugestie: bucătărie sau fără secțiune → gătire; bar → bar; altfel → nimic. */
fun sugestiiDupaSectiune(sectiune: String?, gatire: List<String>, bar: List<String>): List<String> = when (sectiune) {
    // A missing section gets the cooking list, same as kitchen.
    null, "kitchen" -> gatire
    "bar" -> bar
    else -> emptyList()
}
