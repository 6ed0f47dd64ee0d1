/*
 * One instance serves as click listener for every preview key and reads its sound and effect
 * fields afresh on each tap.
 */
package previewkeys

import android.view.View
import android.widget.TextView
import com.ikeyboard.theme.sports.racing.car.R
import preview.KeyboardPreviewHolder
import sound.SoundEffect

/**
 * Handles taps on the preview's keys: plays the theme's sound and button effect and reports the
 * key. The "?123" key switches the input type between letters (1) and symbols (2).
 */
class PreviewKeyHandler(private val listener: KeyboardPreviewHolder.PreviewListener, var inputType: Int) :
    View.OnClickListener {
    var soundEffect: SoundEffect? = null
    /** The button effect's type; 0 for none. */
    var effect = 0

    override fun onClick(view: View) {
        soundEffect?.play()
        if (effect != 0) {
            // Any nonzero effect gives the same bounce: 80 ms up to scale 1.2, then 80 ms back to
            // 1.
            view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(80)
                .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(80) }
        }
        if (view.id == R.id.function3) {
            // Example: 1 becomes 2 and 2 becomes 1; any other value becomes 1.
            inputType = if (inputType == 1) 2 else 1
            listener.onInputTypeChanged(inputType)
        } else {
            // The key code is the view's Int tag if it has one (32 for space), else its text's
            // first character code, else 0 for empty text.
            listener.onKey(view.tag as? Int ?: (view as TextView).text.firstOrNull()?.code ?: 0)
        }
    }
}
