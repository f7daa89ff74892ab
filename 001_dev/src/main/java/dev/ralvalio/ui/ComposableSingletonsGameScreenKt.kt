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
  internal val lambda22746661: @Composable RowScope.() -> Unit = {
    Text(text = "Pick update")
  }

  internal val lambda1576402397: @Composable RowScope.() -> Unit = {
    Text(text = "No update")
  }

  /**
   * It has no receiver, so it can fill a slot that gives no row scope, such as a dialog title.
   */
  internal val lambda837477278: @Composable () -> Unit = {
    Text(text = "Apply an update?")
  }

  /**
   * The escaped apostrophe is allowed in a Kotlin string but not needed; the shown text is the
   * same either way.
   */
  internal val lambda37902749: @Composable () -> Unit = {
    Text(text = "Only if the port needs a certain game version (step 1 says). Pick that update\'s .nsp next.")
  }

  internal val lambda666763319: @Composable RowScope.() -> Unit = {
    Text(text = "Open the Steam store page")
  }

  internal val lambda233027836: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel setup")
  }

  internal val lambda942256068: @Composable RowScope.() -> Unit = {
    Text(text = "Keep it")
  }

  internal val lambda1081862441: @Composable RowScope.() -> Unit = {
    Text(text = "Delete")
  }

  internal val lambda105114901: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel")
  }

  /**
   * The content description lets accessibility services announce this icon as Back.
   */
  internal val lambda795308921: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
  }

  internal val lambda307471634: @Composable RowScope.() -> Unit = {
    Text(text = "Allow app installs")
  }

  internal val lambda1819742779: @Composable RowScope.() -> Unit = {
    Text(text = "Allow file access")
  }

  internal val lambda378537393: @Composable RowScope.() -> Unit = {
    Text(text = "Open the port\'s page")
  }

  /**
   * The null description keeps the icon decorative, and the leading space in the label puts a gap
   * between it and the 18 dp icon in the row.
   */
  internal val lambda804430361: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.PlayArrow, null, Modifier.size(18.dp))
    Text(text = " Launch")
  }

  /**
   * The label matches the other Cancel entries, but it is a separate value, so each one can change
   * on its own.
   */
  internal val lambda379144034: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel")
  }

  internal val lambda1110694656: @Composable RowScope.() -> Unit = {
    Text(text = "Show these steps over the port")
  }

  internal val lambda73342159: @Composable RowScope.() -> Unit = {
    Text(text = "Source code")
  }

  internal val lambda979866213: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel")
  }

  internal val lambda1787886061: @Composable RowScope.() -> Unit = {
    Text(text = "Details")
  }

  /**
   * This icon carries its own content description, so screen readers can name it without nearby
   * text.
   */
  internal val lambda1630637422: @Composable () -> Unit = {
    Icon(Icons.Filled.CloudDownload, "Steam Cloud saves")
  }

  internal val lambda1958726550: @Composable () -> Unit = {
    Text(text = "Keep a copy in RalvaLio")
  }
}
