/*
 * Runs the screen shown after a custom keyboard theme is built: it binds the layout, shows a
 * keyboard preview restyled with custom margins, and offers unlock, apply and close actions.
 * Clicks on the preview or ad area go to onUnlockClicked, which shows or loads an ad through
 * UnlockManager. A successful unlock reaches previewCallbacks, which saves the theme through
 * SetupRepository, marks it saved and sets applyState to APPLY. The view model is the shared
 * state: its LiveData fields are observed by separate observer classes registered in onCreate, and
 * themeInfo and customTheme carry the theme between the unlock, apply and close paths. The unlock
 * callback is added in onCreate and must be removed in onDestroy with the same instance.
 */
package com.bralerix.themecreator

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import managers.AdManager
import helper.UnlockCallback
import adunits.AdConfig
import adunits.AdPreloader
import adunits.InterstitialAds
import managers.UnlockManager
import base.BindingActivity
import bindings.DiyThemeSaveBinding
import bindings.PreviewBinding
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ikeyboard.theme.sports.racing.car.R
import com.bralerix.event.app.AppEventLogger
import com.bralerix.plugin.manager.App
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.widget.RoundFrameLayout
import extensions.gone
import extensions.visible
import feature.FeatureChecker
import preview.KeyboardPreviewHolder
import previewkeys.PreviewKeyHandler
import savestate.ApplyState
import savestate.DiyThemeSaveIntentFactory
import savestate.DiyThemeSaveViewModel
import launcher.ActivityLauncher
import screen.WindowHelper
import service.ServiceLocator
import service.ServiceType
import settings.SettingService
import sound.SoundManager
import utils.ThemeSaveHelper
import setup.SetupRepository
import network.ApplyStateObserver
import themesave.ShareDataObserver
import network.ThemeBlurObserver
import network.ThemeEffectObserver
import network.ThemeErrorObserver
import network.ThemeImageSource
import network.ThemeLoadObserver
import network.ThemeNameObserver
import network.ThemeOpacityObserver
import network.ThemePreviewObserver
import network.ThemeProgressObserver
import network.ThemeSoundObserver
import network.ThemeStatusObserver
import network.ThemeTextColorObserver
import ui.SoundParser

/**
 * Receives every click on this screen through onClick, dispatched by view ID. Preview events
 * arrive through PreviewListener, whose methods have empty bodies here.
 */
class DiyThemeSaveActivity : BindingActivity<DiyThemeSaveBinding>(), View.OnClickListener,
    KeyboardPreviewHolder.PreviewListener {

    /**
     * Created lazily on first access by a factory that is given the launching Intent, so it is
     * scoped to this activity and outlives configuration changes.
     */
    val viewModel: DiyThemeSaveViewModel by viewModels { DiyThemeSaveIntentFactory(intent) }
    /**
     * Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mPreviewHolder: KeyboardPreviewHolder

    /**
     * Inflates the layout with no parent, then looks up each required view in a fixed order. The
     * id variable always holds the ID of the lookup in progress, so when a lookup fails the
     * exception can name that view. The nested theme preview block keeps its own previewId and
     * throws from inside for the same reason.
     */
    override fun inflateBinding(): DiyThemeSaveBinding {
        val view = layoutInflater.inflate(R.layout.activity_diy_theme_save, null, false)
        // Binds every required view; the first missing one is reported by its resource name.
        var id = R.id.ad_container
        // Because run is inline, a failed lookup uses return@bind, which leaves only this lambda
        // and falls through to the throw below. The success path instead uses a plain return,
        // which returns from inflateBinding itself.
        run bind@{
            val adContainer = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = R.id.bgAdView
            val bgAdView = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.fab_keyboard_preview_switch
            val fabKeyboardPreviewSwitch =
                ViewBindings.findChildViewById<FloatingActionButton>(view, id) ?: return@bind
            id = R.id.iv_diy_theme_save_close
            val ivDiyThemeSaveClose = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.loadingIV
            val loadingIV = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@bind
            id = R.id.sv_content_container
            // Looked up only to make sure it exists. The result is not kept or passed to the
            // binding.
            ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@bind
            id = R.id.theme_preview
            val themePreviewView = ViewBindings.findChildViewById<View>(view, id) ?: return@bind

            // Kept separate from id so that a failure inside the included preview layout reports
            // the preview child's ID, not the ID of the outer theme_preview view.
            var previewId = R.id.addition
            // Returns null at the first missing child, and the elvis below turns that into an
            // exception. Most of these lookups only confirm that a view is present; only the views
            // stored in vals reach PreviewBinding.
            val themePreview = run preview@{
                val addition = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.background
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.button_effect_hide_keyboard
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.divider_1
                val divider1 = ViewBindings.findChildViewById<View>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.divider_2
                val divider2 = ViewBindings.findChildViewById<View>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.function3
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.function4
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.function5
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.function6
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.gesture_line
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.icon1
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.icon4
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.icon5
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.icon6
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.icon8
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.icon9
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.icon_container4
                val iconContainer4 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.icon_container5
                val iconContainer5 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.icon_container6
                val iconContainer6 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.icon_container8
                val iconContainer8 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.key_tag_container1
                val keyTagContainer1 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.key_tag_container10
                val keyTagContainer10 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.key_tag_container2
                val keyTagContainer2 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.key_tag_container3
                val keyTagContainer3 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.key_tag_container4
                val keyTagContainer4 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.key_tag_container5
                val keyTagContainer5 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.key_tag_container6
                val keyTagContainer6 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.key_tag_container7
                val keyTagContainer7 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.key_tag_container8
                val keyTagContainer8 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.key_tag_container9
                val keyTagContainer9 = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.layout_blur
                ViewBindings.findChildViewById<RelativeLayout>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.layout_button_animator
                ViewBindings.findChildViewById<RelativeLayout>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.layout_button_effect
                ViewBindings.findChildViewById<RelativeLayout>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.layout_function
                ViewBindings.findChildViewById<LinearLayout>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.layout_opacity
                ViewBindings.findChildViewById<RelativeLayout>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.layout_sound
                ViewBindings.findChildViewById<RelativeLayout>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.layout_text_color
                ViewBindings.findChildViewById<RelativeLayout>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.popup
                val popup = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.popup_content
                val popupContent = ViewBindings.findChildViewById<FrameLayout>(themePreviewView, previewId)
                    ?: return@preview null
                previewId = R.id.preview_keyboard_1
                ViewBindings.findChildViewById<LinearLayout>(themePreviewView, previewId) ?: return@preview null
                // Assumes the root of the included preview is a LinearLayout. Any other type fails
                // here with ClassCastException, not the missing-view message.
                val previewRoot = themePreviewView as LinearLayout
                previewId = R.id.seek_bar_blur
                ViewBindings.findChildViewById<AppCompatSeekBar>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.seek_bar_blur_hide_keyboard
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.seek_bar_blur_icon
                ViewBindings.findChildViewById<AppCompatImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.seek_bar_opacity
                ViewBindings.findChildViewById<AppCompatSeekBar>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.seek_bar_opacity_cover
                ViewBindings.findChildViewById<Space>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.seek_bar_opacity_hide_keyboard
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.seek_bar_opacity_icon
                ViewBindings.findChildViewById<AppCompatImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.seek_bar_sound
                ViewBindings.findChildViewById<AppCompatSeekBar>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.seek_bar_sound_hide_keyboard
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.seek_bar_sound_icon
                ViewBindings.findChildViewById<AppCompatImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.seek_bar_text_color
                ViewBindings.findChildViewById<AppCompatSeekBar>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.seek_bar_text_color_hide_keyboard
                ViewBindings.findChildViewById<ImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.seek_bar_text_color_icon
                ViewBindings.findChildViewById<AppCompatImageView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tag1
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tag10
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tag2
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tag3
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tag4
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tag5
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tag6
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tag7
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tag8
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tag9
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv1
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv10
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv11
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv12
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv13
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv14
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv15
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv16
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv17
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv18
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv19
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv2
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv20
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv21
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv22
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv23
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv24
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv25
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv26
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv27
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv3
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv4
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv5
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv6
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv7
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv8
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.tv9
                ViewBindings.findChildViewById<TextView>(themePreviewView, previewId) ?: return@preview null
                previewId = R.id.view_theme_preview
                ViewBindings.findChildViewById<RelativeLayout>(themePreviewView, previewId) ?: return@preview null
                // The arguments are positional and must follow the order of the PreviewBinding
                // constructor. Swapping two containers of the same type would still compile.
                PreviewBinding(
                    previewRoot, addition, divider1, divider2, iconContainer4, iconContainer5, iconContainer6,
                    iconContainer8, keyTagContainer1, keyTagContainer10, keyTagContainer2, keyTagContainer3,
                    keyTagContainer4, keyTagContainer5, keyTagContainer6, keyTagContainer7, keyTagContainer8,
                    keyTagContainer9, popup, popupContent
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + themePreviewView.resources.getResourceName(previewId)
            )

            id = R.id.theme_preview_layout
            val themePreviewLayout = ViewBindings.findChildViewById<RoundFrameLayout>(view, id) ?: return@bind
            id = R.id.tvAdUnlock
            val tvAdUnlock = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_diy_theme_save_apply
            val tvDiyThemeSaveApply = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.view_action_divider
            val viewActionDivider = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            // This is a non-local return out of inflateBinding, reached only after all outer
            // lookups succeed. The root view is cast to ConstraintLayout, so a different root type
            // throws ClassCastException here.
            return DiyThemeSaveBinding(
                view as ConstraintLayout, adContainer, bgAdView, fabKeyboardPreviewSwitch, ivDiyThemeSaveClose,
                loadingIV, themePreview, themePreviewLayout, tvAdUnlock, tvDiyThemeSaveApply, viewActionDivider
            )
        }
        // Reached only through return@bind. id still holds the failing lookup's ID: for example,
        // if loadingIV is missing, id was set to R.id.loadingIV just before its lookup returned
        // null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * With shouldTryout true, applies the theme through ThemeSaveHelper. If that returns false, it
     * finishes without opening the tryout screen; otherwise it opens TryoutKeyboardActivity with
     * themeInfo and then finishes. With false, it shows an interstitial and finishes. Every path
     * ends with finish().
     */
    fun navigateAfterSave(shouldTryout: Boolean) {
        if (shouldTryout) {
            val theme = viewModel.themeInfo
            if (!ThemeSaveHelper.tryApplyTheme(
                    this, "diy", theme?.image ?: "", theme?.let { it.customTheme.timeStamp.toString() } ?: ""
                )
            ) {
                // The early return keeps the tryout activity from starting after a failed apply,
                // and it skips the second finish() below.
                finish()
                return
            }
            startActivity(TryoutKeyboardActivity.newIntent(this, "diy", theme))
        } else {
            InterstitialAds.show(this)
        }
        finish()
    }

    /**
     * Shared by the close button and the back dispatcher callback. A saved theme goes through
     * navigateAfterSave(false). An unsaved or null theme shows the interstitial and finishes
     * directly, so both branches show an interstitial and close the screen.
     */
    fun onCloseRequested() {
        val theme = viewModel.customTheme
        if (theme?.isSaved == true) navigateAfterSave(false)
        else {
            InterstitialAds.show(this)
            finish()
        }
    }

    /**
     * Registered in a field initializer so that registration happens while the activity is being
     * constructed, before it reaches STARTED, as registerForActivityResult requires. The result
     * code and data are not read: any return from the setup screen sets applyState to APPLY.
     */
    val setupLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.applyState.value = ApplyState.APPLY
    }

    /**
     * Held in a field so that the same instance added to UnlockManager in onCreate can be removed
     * in onDestroy.
     */
    val previewCallbacks = object : UnlockCallback() {
        // If a custom theme exists, this installs its sound, saves it, refreshes the repository,
        // marks it saved and logs the save. applyState becomes APPLY in every case, including when
        // customTheme is null.
        override fun onUnlockSuccess(oid: String) {
            super.onUnlockSuccess(oid)
            val model = viewModel
            val customTheme = model.customTheme
            if (customTheme != null) {
                // Runs only when the theme carries a sound. If the parse fails (null), the current
                // sound effect is cleared and sound effects are turned off. If it succeeds, the
                // effect gets the volume stored in settings and sound effects are turned on.
                if (customTheme.sound != null) {
                    val soundEffect = SoundParser.parse(customTheme.sound)
                    val settingService = ServiceLocator.getService(ServiceType.SERVICE_SETTING) as SettingService
                    if (soundEffect != null) {
                        // The volume is set on the effect before it is handed to SoundManager, so
                        // the effect starts at the stored level.
                        soundEffect.setVolume(settingService.soundVolume())
                        SoundManager.getInstance().setSoundEffect(soundEffect)
                        settingService.setSoundEffectEnabled(true)
                    } else {
                        SoundManager.getInstance().setSoundEffect(null)
                        settingService.setSoundEffectEnabled(false)
                    }
                }
                val repository = SetupRepository.Holder.instance
                // themeInfo is replaced by whatever saveCustomTheme returns. The apply click and
                // navigateAfterSave read it later.
                model.themeInfo = repository.saveCustomTheme(customTheme)
                repository.notifyThemeChanged()
                repository.cache.refresh()
                // Set only after the repository save and refresh. onCloseRequested and
                // onBackPressed branch on this flag.
                customTheme.isSaved = true
                App.getInstance()
                val params = AppEventLogger.EventParams()
                val url = ThemeImageSource.url
                // When ThemeImageSource.url is null, the event records the fixed value "own_pic"
                // instead.
                params.bundle.putString("url", url ?: "own_pic")
                AppEventLogger.logEvent("theme_customized_save", "success", "item", params)
                val buttonEffect = customTheme.buttonEffect
                if (buttonEffect != null && buttonEffect.type != 0) {
                    val effectId = buttonEffect.id
                    val bundle = Bundle()
                    bundle.putString("pkgName", App.getContext().packageName)
                    bundle.putString("themeVersion", "20180126")
                    bundle.putString("button_effect_id", effectId.toString())
                }
            }
            // Placed outside the null check, so even with no custom theme a successful unlock
            // still moves applyState to APPLY.
            model.applyState.value = ApplyState.APPLY
        }

        // Redraws the ad area so that the spinner or the unlock label matches whether an ad is now
        // ready.
        override fun onUnlockFailure(oid: String) {
            refreshAdVisibility()
        }
    }

    /**
     * Acts only when previewState is PURCHASE. A null state returns at once, and any other state
     * does nothing. In the PURCHASE case it shows an ad if UnlockManager reports locked; otherwise
     * it loads an ad and refreshes the ad views. The click is logged only in the PURCHASE case.
     */
    fun onUnlockClicked() {
        when (viewModel.previewState.value ?: return) {
            ApplyState.PURCHASE -> {
                val unlock = UnlockManager
                if (unlock.isLocked()) unlock.showAD(this)
                else {
                    unlock.loadAD(this)
                    refreshAdVisibility()
                }
                AppEventLogger.logEvent(
                    "diy_finish_page",
                    "unlock_click",
                    AppEventLogger.params(App.getContext())
                )
            }
            else -> return
        }
    }

    /**
     * Does nothing while the activity is finishing, so views of a closing screen are not changed.
     * Readiness is checked with isReady(null) on the ad that AdManager holds for
     * UnlockManager.oid, and a missing ad counts as not ready.
     */
    fun refreshAdVisibility() {
        if (isFinishing) {
            return
        }
        val ad = AdManager.getAd(UnlockManager.oid)
        val shownView: View
        // bgAdView is shown in both branches. A missing or unready ad shows loadingIV and hides
        // tvAdUnlock; a ready ad shows tvAdUnlock and hides loadingIV. Exactly one of the two is
        // visible afterwards.
        if (ad?.isReady(null) != true) {
            binding.tvAdUnlock.gone()
            binding.bgAdView.visible()
            shownView = binding.loadingIV
        } else {
            binding.loadingIV.gone()
            binding.bgAdView.visible()
            shownView = binding.tvAdUnlock
        }
        shownView.visible()
    }

    /**
     * The fixed name under which this screen is reported.
     */
    override fun getScreenName(): String {
        return "DiyThemeSaveActivity"
    }

    /**
     * Window styling is handed to WindowHelper with this activity.
     */
    override fun applyWindowStyle() {
        WindowHelper.applyWindowStyle(this)
    }

    /**
     * A saved theme marks themeApplied false before finishing. An unsaved or null theme just
     * finishes. This override does not call super.
     */
    override fun onBackPressed() {
        viewModel.customTheme?.let {
            if (it.isSaved) viewModel.themeApplied.value = false
        }
        finish()
    }

    /**
     * A null view or an unknown ID falls through the when and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_diy_theme_save_close -> onCloseRequested()
            R.id.tv_diy_theme_save_apply -> {
                // When setup is still needed, it opens SetupKeyboardActivity through setupLauncher
                // with a bundle whose name, key and source are all "diy". Its return then sets
                // applyState to APPLY. Otherwise it sets themeInfo as the new theme and marks
                // themeApplied true, but only if themeInfo is non-null. The apply click is logged
                // either way.
                if (FeatureChecker.needsSetup(this@DiyThemeSaveActivity)) {
                    // 3 is only the initial capacity, matching the three entries put below.
                    val bundle = Bundle(3)
                    bundle.putString("name", "diy")
                    bundle.putString("key", "diy")
                    bundle.putString("source", "diy")
                    val intent = Intent(this@DiyThemeSaveActivity, SetupKeyboardActivity::class.java)
                    intent.putExtra("extra_bundle", bundle)
                    ActivityLauncher.launch(setupLauncher, intent)
                } else {
                    viewModel.themeInfo?.let {
                        SetupRepository.Holder.instance.setNewTheme(it)
                        viewModel.themeApplied.value = true
                    }
                    AppEventLogger.logEvent(
                        "diy_finish_page",
                        "apply_click",
                        AppEventLogger.params(App.getContext())
                    )
                }
            }
            // The preview, the ad background and the unlock label all lead to the same unlock
            // action.
            R.id.theme_preview_layout,
            R.id.bgAdView,
            R.id.tvAdUnlock -> onUnlockClicked()
        }
    }

    /**
     * The binding is read right after super.onCreate, and the order of steps is: click listeners,
     * preview holder, key restyling, LiveData observers, ads, unlock callback, then the back
     * callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivDiyThemeSaveClose.setOnClickListener(this)
        binding.tvDiyThemeSaveApply.setOnClickListener(this)

        binding.bgAdView.setOnClickListener(this)
        binding.themePreviewLayout.setOnClickListener(this)
        binding.tvAdUnlock.setOnClickListener(this)

        // The preview holder wraps the root of the bound preview layout and uses the floating
        // button as its switch. It reports back to this activity through PreviewListener and
        // handles keys with PreviewKeyHandler.
        mPreviewHolder = KeyboardPreviewHolder(
            binding.themePreview.root as ViewGroup,
            binding.fabKeyboardPreviewSwitch,
            this,
            PreviewKeyHandler(this, 1)
        )
        // Hides the preview's addition container on this screen.
        mPreviewHolder.addition.container.visibility = View.GONE

        // Turns off the background and foreground parts of the preview and removes fixed width
        // from the split and discrete parts.
        mPreviewHolder.themePreviewBg.disable()
        mPreviewHolder.themePreviewFg.disable()
        mPreviewHolder.themePreviewSplit.disableFixWidth()
        mPreviewHolder.themePreviewDiscrete.disableFixWidth()

        // The dimension is converted to whole pixels. For example, a margin of 4 px gives regular
        // keys 4 px on each side, and left, right and bottom keys 8 px on their outer edge.
        val margin = resources.getDimensionPixelSize(R.dimen.custom_keyboard_key_margin)
        mPreviewHolder.keys.forEach { view: View ->
            val params = view.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.leftMargin = margin
                params.rightMargin = margin
            }
            // Assigning layoutParams back is what requests a new layout. Changing the margin
            // fields alone would not redraw the key until some other layout pass. Views whose
            // params are not MarginLayoutParams keep their margins.
            view.layoutParams = params
        }
        // Function keys get the same side margins as regular keys, and their backgrounds are also
        // made transparent.
        mPreviewHolder.functionKeys.forEach { view: View ->
            view.setBackgroundColor(Color.TRANSPARENT)
            val params = view.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.leftMargin = margin
                params.rightMargin = margin
            }
            view.layoutParams = params
        }
        // The space key gets only the side margins. Its background is left as it is.
        mPreviewHolder.space.let { spaceView: View ->
            val params = spaceView.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.leftMargin = margin
                params.rightMargin = margin
            }
            spaceView.layoutParams = params
        }
        // Only the outer (left) margin is doubled. The right margin keeps whatever the layout gave
        // it.
        mPreviewHolder.leftKeys.forEach { view: View ->
            view.setBackgroundColor(Color.TRANSPARENT)
            val params = view.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.leftMargin = margin * 2
            }
            view.layoutParams = params
        }
        // Only the outer (right) margin is doubled. The left margin is left as it is.
        mPreviewHolder.rightKeys.forEach { view: View ->
            view.setBackgroundColor(Color.TRANSPARENT)
            val params = view.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.rightMargin = margin * 2
            }
            view.layoutParams = params
        }
        // Only the bottom margin is doubled. Side margins are not touched for these keys.
        mPreviewHolder.bottomKeys.forEach { view: View ->
            view.setBackgroundColor(Color.TRANSPARENT)
            val params = view.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.bottomMargin = margin * 2
            }
            view.layoutParams = params
        }

        // Each observer is tied to this activity's lifecycle, so it receives values only while the
        // activity is at least STARTED and is removed on destroy. ShareDataObserver is passed as
        // an object; every other observer is built with this activity.
        viewModel.shareData.observe(this, Observer(ShareDataObserver))
        viewModel.previewState.observe(this, Observer(ApplyStateObserver(this)))
        viewModel.loadState.observe(this, Observer(ThemeLoadObserver(this)))
        viewModel.errorState.observe(this, Observer(ThemeErrorObserver(this)))
        viewModel.progressState.observe(this, Observer(ThemeProgressObserver(this)))

        // These observers handle the preview image, the sound, blur, opacity, text color, button
        // effect, name and status values of the theme being shown.
        viewModel.preview.observe(this, Observer(ThemePreviewObserver(this)))
        viewModel.sound.observe(this, Observer(ThemeSoundObserver(this)))
        viewModel.blur.observe(this, Observer(ThemeBlurObserver(this)))
        viewModel.alpha.observe(this, Observer(ThemeOpacityObserver(this)))
        viewModel.textColor.observe(this, Observer(ThemeTextColorObserver(this)))

        viewModel.buttonEffectType.observe(this, Observer(ThemeEffectObserver(this)))
        viewModel.previewText.observe(this, Observer(ThemeNameObserver(this)))
        viewModel.previewStatus.observe(this, Observer(ThemeStatusObserver(this)))
        // Ad views are placed into adContainer, and the preloader is started with this activity.
        AdConfig.show(binding.adContainer, this)
        AdPreloader.show(this)
        // The callback is added before loadAD is called, so it is already in place for any unlock
        // this screen starts.
        UnlockManager.addUnlockCallback(previewCallbacks)
        UnlockManager.loadAD(this)
        AppEventLogger.logEvent(
            "diy_finish_page",
            "show",
            AppEventLogger.params(App.getContext())
        )

        // Bound to this activity's lifecycle, so it is dropped on destroy. Back presses routed
        // through the dispatcher reach onCloseRequested.
        onBackPressedDispatcher.addCallback(this) {
            onCloseRequested()
        }
    }

    /**
     * Preview progress, key, switch and input-type events have no effect on this screen.
     */
    override fun onProgressChanged(progress: Float, fromUser: Boolean) {}

    override fun onKey(keyCode: Int) {}

    override fun onPreviewSwitched() {}

    override fun onInputTypeChanged(type: Int) {}

    /**
     * Removes the callback before super.onDestroy, so UnlockManager no longer holds a callback
     * that refers to this destroyed activity.
     */
    override fun onDestroy() {
        UnlockManager.removeUnlockCallback(previewCallbacks)
        super.onDestroy()
    }

}
