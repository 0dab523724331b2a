package ro.mirivio.staff.feature.waiter.presentation.ospatar

/**
 * Pașii fluxului „preia o masă nouă".
 *
 *  - [ZONA]: alegerea zonei.
 *  - [MASA]: alegerea mesei.
 *  - [PERSOANE]: numărul de persoane.
 */
enum class PasMasaNoua { ZONA, MASA, PERSOANE }
