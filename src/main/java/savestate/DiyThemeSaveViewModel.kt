/*
 * Holds the save screen's observable state. Each LiveData is seeded once, at construction, from
 * the custom theme it was given, with a fixed default whenever the theme or one of its fields is
 * null. Later changes to customTheme do not reach these values. Kotlin initialises the properties
 * in declaration order, so errorState sees the preview value that was already loaded above it.
 */
package savestate

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import customtheme.CustomTheme

/** The custom theme shown on the DIY save screen, as the preview's values, and its save state. */
class DiyThemeSaveViewModel(var customTheme: CustomTheme?) : ViewModel() {
    /** The theme as saved in the repository, once unlocked. */
    var themeInfo: CustomTheme? = null

    /**
     * previewState is this same object, typed read-only for observers; all writes go through
     * applyState. themeApplied and previewStatus are paired the same way.
     */
    val applyState = MutableLiveData(ApplyState.PURCHASE)
    val previewState: LiveData<ApplyState> = applyState
    val themeApplied = MutableLiveData(false)
    val previewStatus: LiveData<Boolean> = themeApplied

    /** The web source of the background picture; null for the user's own picture. */
    val shareData = MutableLiveData(customTheme?.image?.takeIf { it.startsWith("http") })
    /**
     * Read once through getPreviewDrawable; null when there is no theme or the picture cannot be
     * decoded.
     */
    val preview = MutableLiveData<Drawable?>(customTheme?.getPreviewDrawable("keyboard_preview"))
    val sound = MutableLiveData(customTheme?.sound)
    /**
     * Defaults when the theme is absent: blur 0, opacity 100, white text.
     */
    val blur = MutableLiveData(customTheme?.blur ?: 0)
    val alpha = MutableLiveData(customTheme?.opacity ?: 100)
    val textColor = MutableLiveData(customTheme?.textColor ?: Color.WHITE)
    /** The button effect's type; 0 for none. */
    val buttonEffectType = MutableLiveData(customTheme?.buttonEffect?.type ?: 0)
    /**
     * The theme's name, or null when there is no theme.
     */
    val previewText = MutableLiveData(customTheme?.name)

    /**
     * Has no initial value, so observers see null until the screen sets it.
     */
    val loadState = MutableLiveData<Boolean>()
    /** True when the theme names a background picture that cannot be read. */
    val errorState = MutableLiveData(customTheme?.image != null && preview.value == null)
    /**
     * Also starts with no value.
     */
    val progressState = MutableLiveData<Int>()
}
