/*
 * Wraps app content in Material 3 with a fixed dark color scheme and a ripple configuration that
 * overrides only the state-layer alphas. The color scheme is applied first, and the ripple
 * override is provided inside it, so every component in content sees both.
 */
package dev.ralvalio.ui

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

// Dark theme; only the roles set below differ from Material's dark defaults.

private val Colors: ColorScheme = darkColorScheme(
    primary = Color(0xFFBD91FF),
    onPrimary = Color(0xFF1B092D),
    secondary = Color(0xFFA4D007),
    background = Color(0xFF0C0C10),
    surface = Color(0xFF17171E),
    surfaceVariant = Color(0xFF26252F),
    onSurfaceVariant = Color(0xFFC0BDCF),
)

// Ripple with the theme's default color and custom state-layer alphas.
private val HandheldRipple = RippleConfiguration(
    rippleAlpha = RippleAlpha(
        draggedAlpha = 0.16f,
        focusedAlpha = 0.32f,
        hoveredAlpha = 0.08f,
        pressedAlpha = 0.16f,
    ),
)

/**
 * Has no light/dark switch, so every caller gets the same dark scheme.
 */
@Composable
fun RalvaLioTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = Colors) {
        // Providing the ripple here applies these alphas to every Material 3 clickable within
        // content.
        CompositionLocalProvider(LocalRippleConfiguration provides HandheldRipple, content = content)
    }
}
