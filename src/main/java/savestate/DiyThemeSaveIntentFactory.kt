/*
 * Supplies the save screen's view model through ViewModelProvider, taking the custom theme from
 * the intent that launched the screen.
 */
package savestate

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import customtheme.CustomTheme

/** Builds the save screen's view model for the custom theme under "custom_theme" in the intent. */
class DiyThemeSaveIntentFactory(private val intent: Intent) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored: the result is always a DiyThemeSaveViewModel cast to T, so this
     * factory suits that model only. A missing extra, or one that is not a CustomTheme, gives the
     * model a null theme through the safe cast rather than throwing.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DiyThemeSaveViewModel(intent.getSerializableExtra("custom_theme") as? CustomTheme) as T
}
