/*
 * Finds every preview view once, at construction, by id and groups them into lists the DIY save
 * screen uses for colour, labels and layout. Setting rows turn seek bar moves into 0-to-1
 * fractions for the listener. Key texts and the three bottom text keys share the one key handler
 * as click listener. The switch flips the keyboard's visibility and tells the listener. Property
 * initialisers run top to bottom before init, so every list exists before init wires it.
 */
package preview

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ikeyboard.theme.sports.racing.car.R
import previewkeys.PreviewKeyHandler

/**
 * The DIY keyboard preview (layout theme_preview): the background picture, the keys, and the
 * setting rows (text colour, opacity, blur, sound) above them. The switch button shows or hides
 * the keys over the background.
 */
class KeyboardPreviewHolder(
    root: ViewGroup,
    switch: FloatingActionButton,
    listener: PreviewListener,
    val keyHandler: PreviewKeyHandler
) {
    /**
     * Receives seek bar fractions, key codes and input type changes from PreviewKeyHandler, and a
     * call each time the switch shows or hides the keyboard.
     */
    interface PreviewListener {
        fun onProgressChanged(progress: Float, fromUser: Boolean)
        fun onKey(keyCode: Int)
        fun onPreviewSwitched()
        fun onInputTypeChanged(type: Int)
    }

    /** The settings area above the keyboard. */
    class Addition(val container: View)

    /** One setting row; its seek bar reports progress (0 to 1) to the listener. */
    class SettingRow(val layout: View, val seekBar: SeekBar, listener: PreviewListener) {
        /**
         * Wires the bar as soon as the row is built, so one listener serves every row and cannot
         * tell which row moved.
         */
        init {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) =
                    listener.onProgressChanged(progress / bar.max.toFloat(), fromUser)

                // Only progress changes are reported; the start and end of a drag are ignored.
                override fun onStartTrackingTouch(bar: SeekBar) {}

                override fun onStopTrackingTouch(bar: SeekBar) {}
            })
        }

        fun disable() {
            // Only the seek bar is disabled; the row layout stays visible.
            seekBar.isEnabled = false
        }

        /** Disables the row, its seek bar taking the row's whole width. */
        fun disableFixWidth() {
            disable()
            seekBar.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * The !! turns a missing id into a NullPointerException at construction instead of a null
     * field found later.
     */
    private fun <T : View> ViewGroup.view(id: Int): T = findViewById<T>(id)!!

    /**
     * Keeps the argument order, so list positions follow the ids as written.
     */
    private fun <T : View> ViewGroup.views(vararg ids: Int): List<T> = ids.map { view<T>(it) }

    val addition = Addition(root.view(R.id.addition))
    val background: ImageView = root.view(R.id.background)
    /**
     * The field names differ from the rows they hold: Bg is opacity, Fg text colour, Split blur
     * and Discrete sound.
     */
    val themePreviewBg = SettingRow(root.view(R.id.layout_opacity), root.view(R.id.seek_bar_opacity), listener)
    val themePreviewFg = SettingRow(root.view(R.id.layout_text_color), root.view(R.id.seek_bar_text_color), listener)
    val themePreviewSplit = SettingRow(root.view(R.id.layout_blur), root.view(R.id.seek_bar_blur), listener)
    val themePreviewDiscrete = SettingRow(root.view(R.id.layout_sound), root.view(R.id.seek_bar_sound), listener)

    /** The letter keys (the first row's keys with their number tags). */
    val keys: List<View> = root.views(
        R.id.key_tag_container1, R.id.key_tag_container2, R.id.key_tag_container3, R.id.key_tag_container4,
        R.id.key_tag_container5, R.id.key_tag_container6, R.id.key_tag_container7, R.id.key_tag_container8,
        R.id.key_tag_container9, R.id.key_tag_container10, R.id.tv11, R.id.tv12, R.id.tv13, R.id.tv14, R.id.tv15,
        R.id.tv16, R.id.tv17, R.id.tv18, R.id.tv19, R.id.tv20, R.id.tv21, R.id.tv22, R.id.tv23, R.id.tv24,
        R.id.tv25, R.id.tv26
    )
    /**
     * One view can sit in several lists; function3 is in functionKeys, leftKeys, bottomKeys and
     * texts.
     */
    val functionKeys: List<View> = root.views(R.id.function3, R.id.icon_container6, R.id.function4, R.id.function5)
    val space: View = root.view(R.id.tv27)
    val leftKeys: List<View> = root.views(R.id.key_tag_container1, R.id.tv11, R.id.icon_container4, R.id.function3)
    val rightKeys: List<View> =
        root.views(R.id.key_tag_container10, R.id.tv19, R.id.icon_container5, R.id.icon_container8)
    val bottomKeys: List<View> = root.views(
        R.id.function3, R.id.icon_container6, R.id.function4, R.id.tv27, R.id.function5, R.id.icon_container8
    )
    /** Every text and icon drawn in the theme's text colour. */
    val texts: List<TextView> = root.views(
        R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9, R.id.tv10,
        R.id.tv11, R.id.tv12, R.id.tv13, R.id.tv14, R.id.tv15, R.id.tv16, R.id.tv17, R.id.tv18, R.id.tv19,
        R.id.tv20, R.id.tv21, R.id.tv22, R.id.tv23, R.id.tv24, R.id.tv25, R.id.tv26, R.id.tv27,
        R.id.tag1, R.id.tag2, R.id.tag3, R.id.tag4, R.id.tag5, R.id.tag6, R.id.tag7, R.id.tag8, R.id.tag9,
        R.id.tag10, R.id.function3, R.id.function4, R.id.function5, R.id.function6
    )
    /**
     * ThemeTextColorObserver tints these with a colour filter, while texts get a text colour.
     */
    val icons: List<ImageView> =
        root.views(R.id.icon1, R.id.icon4, R.id.icon5, R.id.icon6, R.id.icon8, R.id.icon9)

    init {
        // The tag 32 becomes the space key's code in PreviewKeyHandler, since its text may be the
        // theme name rather than a space.
        space.tag = ' '.code
        // The key texts (tv1 to tv27) and the ?123 , . keys go to the key handler.
        (texts.subList(0, 27) + root.views<View>(R.id.function3, R.id.function4, R.id.function5))
            .forEach { it.setOnClickListener(keyHandler) }
        // The switch hides only preview_keyboard_1, leaving the background picture and the setting
        // rows visible.
        val keyboard = root.view<View>(R.id.preview_keyboard_1)
        switch.setOnClickListener {
            // INVISIBLE rather than GONE keeps the keyboard's space, so the layout around it does
            // not shift.
            keyboard.visibility = if (keyboard.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
            // The listener is told after the change, so it can read the new visibility.
            listener.onPreviewSwitched()
        }
    }
}
