/*
 * Declares the top-level shape of a recipe JSON file.
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

@Serializable
internal data class RecipeFile(val version: Int, val recipes: List<Recipe>)
