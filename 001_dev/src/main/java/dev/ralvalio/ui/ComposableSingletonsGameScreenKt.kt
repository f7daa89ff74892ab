/*
 * Holds fixed pieces of Compose UI as stateless composable lambdas, each built once when the
 * object is first used and then handed by reference to other composables as slot content. Those
 * with a RowScope receiver can only run inside a row scope, such as a button's content, while the
 * plain ones fit untyped slots such as a dialog's title, text or icon. None of them reads state or
 * takes parameters, so sharing one instance everywhere never changes what it draws.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsGameScreenKt {
  internal val pickUpdateLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Pick update")
  }

  internal val noUpdateLabel: @Composable RowScope.() -> Unit = {
    Text(text = "No update")
  }

  /**
   * It has no receiver, so it can fill a slot that gives no row scope, such as a dialog title.
   */
  internal val applyUpdateTitle: @Composable () -> Unit = {
    Text(text = "Apply an update?")
  }

  /**
   * The escaped apostrophe is allowed in a Kotlin string but not needed; the shown text is the
   * same either way.
   */
  internal val applyUpdateText: @Composable () -> Unit = {
    Text(text = "Only if the port needs a certain game version (step 1 says). Pick that update\'s .nsp next.")
  }

  internal val steamStorePageLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Open the Steam store page")
  }

  internal val cancelSetupLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel setup")
  }

  internal val keepItLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Keep it")
  }

  internal val deleteLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Delete")
  }

  internal val cancelLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel")
  }

  /**
   * The content description lets accessibility services announce this icon as Back.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
  }

  internal val allowAppInstallsLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Allow app installs")
  }

  internal val allowFileAccessLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Allow file access")
  }

  internal val portPageLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Open the port\'s page")
  }

  /**
   * The null description keeps the icon decorative, and the leading space in the label puts a gap
   * between it and the 18 dp icon in the row.
   */
  internal val launchLabel: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.PlayArrow, null, Modifier.size(18.dp))
    Text(text = " Launch")
  }

  /**
   * The label matches the other Cancel entries, but it is a separate value, so each one can change
   * on its own.
   */
  internal val cancelUpdateLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel")
  }

  internal val showStepsLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Show these steps over the port")
  }

  internal val sourceCodeLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Source code")
  }

  internal val cancelJobLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel")
  }

  internal val detailsLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Details")
  }

  /**
   * This icon carries its own content description, so screen readers can name it without nearby
   * text.
   */
  internal val cloudSavesIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.CloudDownload, "Steam Cloud saves")
  }

  internal val keepCopyLabel: @Composable () -> Unit = {
    Text(text = "Keep a copy in RalvaLio")
  }
}
