/*
 * Renders the Hades install card in two modes chosen by whether the setup job is running. While it
 * runs, a four-step tracker is driven by setup.setupStep, and live progress is borrowed from the
 * download job during step 0 and from the build job during step 1. Otherwise the card shows status
 * text picked from installed and cached, buttons that hand reinstall and update back to the
 * caller, and a collapsible compatibility section. All data arrives through parameters, except the
 * expanded flag, which is kept in saveable state.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dev.ralvalio.JobState
import dev.ralvalio.ports.Recipe

/**
 * Accent colour for the current step, the progress bar, the percentage and the action labels.
 */
val SetupPurple = Color(0xFFC199FF)

@Composable
fun HadesInstallation(
    recipe: Recipe,
    setup: JobState?,
    download: JobState?,
    build: JobState?,
    installed: Boolean,
    cached: Boolean,
    enabled: Boolean,
    onReinstall: () -> Unit,
    onUpdate: () -> Unit,
) {
    val shape = RoundedCornerShape(18.dp)
    val muted = MaterialTheme.colorScheme.onSurfaceVariant
    // Keyed on recipe.id, so a different recipe starts collapsed; rememberSaveable also keeps the
    // flag across configuration changes.
    var advanced by rememberSaveable(recipe.id) { mutableStateOf(false) }
    Column(
        Modifier.fillMaxWidth().background(Color(0xEE18161F), shape).border(1.dp, Color(0xFF41384F), shape).padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {

    // The let block ends with forEachIndexed, which returns Unit and never null, so the run branch
    // renders only when setup is null or not running; a block that ended in a null value would
    // render both branches.
    setup?.takeIf { it.running }?.let { active ->
        val step = active.setupStep
        val steps = listOf("Steam game files", "Prepare Android app", "Install Hades", "Finish and launch")
        // Only steps 0 and 1 have a child job, and it counts only while that job is itself
        // running; in steps 2 and 3 activeJob is null, so the bar is indeterminate.
        val activeJob = (if (step == 0) download else if (step == 1) build else null)?.takeIf { it.running }
        // Progress of 0 or below counts as unknown, which gives the indeterminate bar; values
        // above 1 are clamped, so 1.3 becomes 1.0 and shows 100%.
        val fraction = activeJob?.progress?.takeIf { it > 0f }?.coerceAtMost(1f)
        // Text falls back in order: the child job's non-blank message, then the setup message,
        // then the setup label when that message is blank.
        val detail = activeJob?.message?.ifBlank { null } ?: active.message.ifBlank { active.label }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Installing Hades", modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            // setupStep is zero-based, so step 1 shows "Step 2 of 4".
            Text("Step ${step + 1} of ${steps.size}", color = SetupPurple, fontWeight = FontWeight.SemiBold)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(detail, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            // toInt truncates, so a fraction of 0.456 shows 45%.
            if (fraction != null) Text("  ${(fraction * 100).toInt()}%", color = SetupPurple)
        }
        if (fraction == null) LinearProgressIndicator(Modifier.fillMaxWidth().height(8.dp), color = SetupPurple, trackColor = Color(0xFF3D354D))
        else LinearProgressIndicator(progress = { fraction }, modifier = Modifier.fillMaxWidth().height(8.dp), color = SetupPurple, trackColor = Color(0xFF3D354D))
        steps.forEachIndexed { index, label ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Earlier steps get a check icon, the current step a purple ring with a filled
                // dot, and later steps an empty muted ring.
                if (index < step) Icon(Icons.Filled.CheckCircle, "Complete", Modifier.size(24.dp), tint = SetupPurple)
                else Box(Modifier.size(24.dp).border(1.dp, if (index == step) SetupPurple else muted, CircleShape), contentAlignment = Alignment.Center) {
                    if (index == step) Box(Modifier.size(12.dp).background(SetupPurple, CircleShape))
                }
                Text(label, color = when { index == step -> SetupPurple; index < step -> Color.White; else -> muted }, fontWeight = if (index == step) FontWeight.Bold else FontWeight.Normal)
            }
        }
    } ?: run {
        Text(if (installed) "Ready to play" else "Installation", style = MaterialTheme.typography.titleLarge)
        // The setup error appears only in the idle branch, so it stays visible after a failed job
        // stops running.
        setup?.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Text(
            when {
                // Order matters: the installed-and-cached case must be tested before the
                // single-flag cases, or it would never match.
                installed && cached -> "Steam download saved on this device. Reinstall without downloading the game again."
                installed -> "Game files are stored in Hades. Your local saves stay on this device."
                cached -> "RalvaLio will check the saved download and build Hades on this device."
                else -> "RalvaLio downloads the Steam files, builds the Android app and imports your Steam Cloud saves. Allow about 8 GiB."
            },
            style = MaterialTheme.typography.bodyMedium,
        )
        if (!installed) Text("Android will ask you to confirm installation.", color = SetupPurple)
        // The action row needs installed or cached; Reinstall needs both, and the update label
        // depends on cached alone.
        if (installed || cached) Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // enabled gates only these two action buttons; the compatibility toggle below stays
            // usable.
            if (installed && cached) OutlinedButton(onClick = onReinstall, modifier = Modifier.focusRing(shape = RoundedCornerShape(24.dp)), enabled = enabled) { Text("Reinstall") }
            TextButton(onClick = onUpdate, modifier = Modifier.focusRing(shape = RoundedCornerShape(24.dp)), enabled = enabled) { Text(if (cached) "Update from Steam" else "Download again", color = SetupPurple) }
        }
        HorizontalDivider(color = Color(0xFF41384F))
        TextButton(onClick = { advanced = !advanced }, modifier = Modifier.focusRing(shape = RoundedCornerShape(20.dp))) {
            Text("Compatibility and saves", color = SetupPurple)
            Icon(if (advanced) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, null, tint = SetupPurple)
        }
        if (advanced) {
            // The recipe notes and save guidance render only in the idle branch and only while
            // expanded.
            Text(recipe.notes, color = muted, style = MaterialTheme.typography.bodySmall)
            Text("Quit Hades before using the cloud menu. Exports and backups appear in Files → RalvaLio Saves. Steam Cloud is download-only.", color = muted, style = MaterialTheme.typography.bodySmall)
        }
    }
    }
}
