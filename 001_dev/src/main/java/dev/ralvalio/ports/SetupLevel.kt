/*
 * Ranks how much setup a port needs, most automatic first, so declaration order doubles as ranking
 * and best can simply take the lowest ordinal.
 */
package dev.ralvalio.ports

enum class SetupLevel(val label: String) {
    ONE_CLICK("1-Click Setup"), SEMI_AUTO("Semi-auto"), MANUAL("Manual Install");
    companion object {
        // Null when the recipe is unavailable or the picked source is gone.
        fun of(recipe: Recipe, input: PortInput? = null): SetupLevel? {
            if (recipe.unavailable != null) return null
            if (input?.pick == "gone") return null
            if (recipe.automatic) return ONE_CLICK
            // An ISO input with an extraction target is fully automatic even if the recipe isn't;
            // e.g. iso=true, extractTo set, pick "manual" still gives ONE_CLICK.
            if (input != null && input.iso && input.extractTo != null) return ONE_CLICK
            if (input?.pick == "none") return ONE_CLICK
            // Only an explicit "manual" or "pc" pick is manual; anything else is semi-auto.
            return if (input?.pick == "manual" || input?.pick == "pc") MANUAL else SEMI_AUTO
        }

        // The most automatic of the given levels (lowest ordinal), ignoring nulls.
        fun best(levels: List<SetupLevel?>): SetupLevel? = levels.filterNotNull().minOrNull()
    }
}
