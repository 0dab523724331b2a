package ro.mirivio.staff.core.calls

/** Forma pe scurt a cartii: titlul si liniile. */
data class CallerPeek(val title: String, val lines: List<String>)
