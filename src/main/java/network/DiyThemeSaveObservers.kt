/*
 * Each class wraps the DIY save activity and writes the value it receives into the activity's
 * binding or its keyboard preview holder. The values cover the apply and ad views, the loading
 * indicator and its progress, the background picture with its blur and opacity, text and icon
 * colour, key sound and effect, and the space key's label. The sound and effect observers only set
 * fields on the preview's key handler, which uses them on the next key tap. They touch views, so
 * they must run on the main thread.
 */
package network

import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.TextView
import android.widget.Toast
import com.bralerix.themecreator.DiyThemeSaveActivity
import com.ikeyboard.theme.sports.racing.car.R
import extensions.gone
import extensions.visible
import savestate.ApplyState
import ui.SoundParser

// The DIY save screen's observers of its view model: each applies one value to the screen.

/** PURCHASE shows the unlock views; APPLY hides them and shows Apply. */
class ApplyStateObserver(private val activity: DiyThemeSaveActivity) : (ApplyState) -> Unit {
    override fun invoke(state: ApplyState) {
        val binding = activity.binding
        if (state == ApplyState.PURCHASE) {
            binding.tvDiyThemeSaveApply.gone()
            // The ad views' visibility is left to refreshAdVisibility rather than set here.
            activity.refreshAdVisibility()
        } else {
            // Any state other than PURCHASE takes this branch, not only APPLY.
            binding.bgAdView.gone()
            binding.tvAdUnlock.gone()
            binding.loadingIV.gone()
            binding.tvDiyThemeSaveApply.visible()
        }
    }
}

/**
 * Shows the loading indicator while true and hides it otherwise; ApplyStateObserver also hides it
 * outside PURCHASE.
 */
class ThemeLoadObserver(private val activity: DiyThemeSaveActivity) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        if (loading) activity.binding.loadingIV.visible() else activity.binding.loadingIV.gone()
    }
}

class ThemeErrorObserver(private val activity: DiyThemeSaveActivity) : (Boolean) -> Unit {
    override fun invoke(error: Boolean) {
        // false shows nothing, so an error flag that clears raises no toast.
        if (error) Toast.makeText(activity, R.string.diy_image_error, Toast.LENGTH_SHORT).show()
    }
}

class ThemeProgressObserver(private val activity: DiyThemeSaveActivity) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        // The value goes to the indicator's progress as it is, with no scaling.
        activity.binding.loadingIV.progress = progress
    }
}

/** The theme's background picture; none leaves the preview's plain colour. */
class ThemePreviewObserver(private val activity: DiyThemeSaveActivity) : (Drawable?) -> Unit {
    override fun invoke(drawable: Drawable?) {
        activity.mPreviewHolder.background.setImageDrawable(drawable)
    }
}

/** The theme's sound plays on the preview's key taps; one that fails to parse plays none. */
class ThemeSoundObserver(private val activity: DiyThemeSaveActivity) : (String?) -> Unit {
    override fun invoke(sound: String?) {
        activity.mPreviewHolder.keyHandler.soundEffect = sound?.let { SoundParser.parse(it) }
    }
}

/** Blurs the background picture by the radius in px (Android 12 and later). */
class ThemeBlurObserver(private val activity: DiyThemeSaveActivity) : (Int) -> Unit {
    override fun invoke(radius: Int) {
        // RenderEffect exists only from API 31, so older devices keep an unblurred picture.
        if (Build.VERSION.SDK_INT < 31) return
        activity.mPreviewHolder.background.setRenderEffect(
            if (radius > 0) RenderEffect.createBlurEffect(radius.toFloat(), radius.toFloat(), Shader.TileMode.CLAMP)
            else null
        )
    }
}

/** The background picture's opacity in percent. */
class ThemeOpacityObserver(private val activity: DiyThemeSaveActivity) : (Int) -> Unit {
    override fun invoke(opacity: Int) {
        // Example: 75 gives alpha 0.75; the code does not clamp the value.
        activity.mPreviewHolder.background.alpha = opacity / 100f
    }
}

class ThemeTextColorObserver(private val activity: DiyThemeSaveActivity) : (Int) -> Unit {
    override fun invoke(color: Int) {
        // Text views take the colour as text colour and icons as a colour filter, so both match.
        activity.mPreviewHolder.texts.forEach { it.setTextColor(color) }
        activity.mPreviewHolder.icons.forEach { it.setColorFilter(color) }
    }
}

/** The button effect's type plays on the preview's key taps; 0 for none. */
class ThemeEffectObserver(private val activity: DiyThemeSaveActivity) : (Int) -> Unit {
    override fun invoke(effect: Int) {
        activity.mPreviewHolder.keyHandler.effect = effect
    }
}

/** The theme's name shows on the space key. */
class ThemeNameObserver(private val activity: DiyThemeSaveActivity) : (String?) -> Unit {
    override fun invoke(name: String?) {
        (activity.mPreviewHolder.space as TextView).text = name ?: ""
    }
}

/** An applied theme opens in the try-out screen. */
class ThemeStatusObserver(private val activity: DiyThemeSaveActivity) : (Boolean) -> Unit {
    override fun invoke(applied: Boolean) {
        // false does nothing; true leaves the screen through navigateAfterSave.
        if (applied) activity.navigateAfterSave(true)
    }
}
