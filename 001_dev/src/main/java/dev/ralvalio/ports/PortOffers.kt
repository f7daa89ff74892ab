package dev.ralvalio.ports

/**
 * Ports offered for a game — see [Offers.forGame] for what each tier means.
 *
 * [Offers.primaryAndAlternatives] splits [recipes] into the one(s) to lead
 * with and the rest.
 */
data class PortOffers(
    val recipes: List<Recipe>,
    val generic: List<CatalogPort>,
    val consolePorts: List<CatalogPort>,
)
