/*
 * Composable bar for a message with two choices: a heading and sub-heading stacked above a row of
 * text buttons whose callbacks the caller supplies.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.daltavik.valvovia_checkout_android.R

/**
 * A heading and its message above two buttons: dismiss, and the action.
 */
@Composable
fun ActionBar(heading: String, subHeading: String, onDismiss: () -> Unit, action: () -> Unit) {
    // Fills the width with 16dp padding; the heading uses h6 and the sub-heading body2.
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(heading, style = MaterialTheme.typography.h6)
        Text(subHeading, style = MaterialTheme.typography.body2)
        Row {
            // Labels come from string resources, and the tests click them as "Dismiss" and
            // "Retry"; the second button always runs action.
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.dismiss)) }
            TextButton(onClick = action) { Text(stringResource(R.string.retry)) }
        }
    }
}
