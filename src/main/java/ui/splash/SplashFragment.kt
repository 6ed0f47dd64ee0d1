/*
 * Keeps a splash screen up with a ticking progress bar and looping icon animation while the ad SDK
 * initializes and the splash ad loads, then shows that ad. initViews starts SDK init, the progress
 * ticks and a timeout. SdkInitListener then attaches LoadListener and either loads the ad or
 * reuses one that is already loaded. onLoadFinished holds the screen for at least
 * MIN_VISIBLE_MILLIS before finishLoading shows the ad. Closing the ad or hitting the timeout
 * calls navigateNext, which passes the intent's "data" extra to the host and finishes the
 * activity. All timers share one main-thread handler.
 */
package ui.splash

import ads.AdListener
import ads.AdPlacements
import ads.AdSdk
import managers.AdManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.partner.PartnerEntryHost
import base.BaseBindingFragment
import com.ikeyboard.theme.sports.racing.car.R
import provider.AppInstanceProvider
import config.RemoteConfig
import databinding.SplashFragmentBinding
import kotlinx.coroutines.launch
import com.bralerix.event.app.AppEventLogger
import settings.SettingsState

class SplashFragment : BaseBindingFragment<SplashFragmentBinding>() {
    /**
     * Value shown on loadingPB, from 0 to 100, raised by one per tick.
     */
    private var progress = 0
    private val handler = Handler(Looper.getMainLooper())
    private val progressRunnable = Runnable {
        progress++
        binding?.loadingPB?.progress = progress
        // Reschedules itself until 100. At 70 ms per tick that takes about 7 s, matching the
        // online timeout, and offline 100 × 30 ms gives 3 s.
        if (progress < 100) {
            scheduleProgress()
        }
    }
    /**
     * Exit used when no ad load finishes in time, including when loading fails, since onAdFailed
     * does nothing.
     */
    private val timeoutRunnable = Runnable { navigateNext(true) }
    private var progressIntervalMillis = 0L
    private var timeoutMillis = 0L
    private var animatorSet: AnimatorSet? = null
    private val sdkInitListener = SdkInitListener()
    private val loadListener = LoadListener()
    private var startTimeMillis: Long = 0

    private inner class SdkInitListener : AdSdk.InitListener {
        override fun onInitialized() {
            // Initialization can report back after the fragment is detached, and this return
            // ignores it then.
            if (!isAdded) return
            val loader = AdPlacements.splash
            val ad = AdManager.getAd(loader.oid)
            ad?.markAsSplash()
            loader.addListener(loadListener)
            // When the ad is already loaded, onAdLoaded may never fire for this listener, so
            // loading finishes here at once.
            if (loader.isLoaded()) {
                scheduleProgress()
                onLoadFinished()
            } else {
                activity?.also { loader.load(it) }
            }
            AdSdk.bindActivity(activity ?: return)
        }
    }

    private inner class LoadListener : AdListener {
        override fun onAdShown(oid: String) { }
        /**
         * Closing the shown splash ad is the normal way off this screen.
         */
        override fun onAdClosed(oid: String) {
            navigateNext(true)
        }
        override fun onAdClicked(oid: String) { }

        override fun onAdLoaded(oid: String) = onLoadFinished()
        override fun onAdImpression(oid: String) { }
        override fun onAdFailed(oid: String, message: String) { }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SplashFragmentBinding =
        SplashFragmentBinding.inflate(inflater, container, false)

    override fun initViews() {
        startTimeMillis = SystemClock.uptimeMillis()
        lifecycleScope.launch {
            AdSdk.initialize(AppInstanceProvider.getInstance().context)
            AdSdk.addInitListener(sdkInitListener)
            // Register the ad SDK's remote config listener once and notify it if config is already there.
            val listener = AdSdk.remoteConfigListener
            val listeners = RemoteConfig.changeListeners
            // Removing equal entries before adding keeps a single copy of the SDK listener if
            // initViews runs again.
            listeners.removeAll { it == listener }
            listeners.add(listener)
            if (RemoteConfig.isFetched) {
                RemoteConfig.notifyListeners()
            }
        }

        // Offline, the screen runs faster and gives up after 3 s instead of 7 s, and warns with a
        // toast.
        if (SettingsState.isNetworkAvailable(requireContext().applicationContext)) {
            progressIntervalMillis = 70L
            timeoutMillis = 7000L
        } else {
            progressIntervalMillis = 30L
            timeoutMillis = 3000L
            Toast.makeText(requireContext().applicationContext,
                R.string.out_of_network, Toast.LENGTH_SHORT).show()
        }
        scheduleProgress()
        // Removing first ensures a repeated initViews leaves only one pending timeout.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, timeoutMillis)
    }

    private fun scheduleProgress() {
        handler.removeCallbacks(progressRunnable)
        handler.postDelayed(progressRunnable, progressIntervalMillis)
    }

    override fun startAnimations() {
        // Each icon rises by slideOffset for 333 ms and then falls back for 333 ms, with each icon
        // 333 ms behind the previous one: keyboard 0–666 ms, wallpaper 333–999, sns 666–1332, more
        // 999–1665.
        val keyboardAnimator1 = createSlideAnimator(binding!!.keyboardIV, 0f, slideOffset, 0L)
        val keyboardAnimator2 = createSlideAnimator(binding!!.keyboardIV, slideOffset, 0f, 333L)

        val wallpaperAnimator1 = createSlideAnimator(binding!!.wallpaperIV, 0f, slideOffset, 333L)
        val wallpaperAnimator2 = createSlideAnimator(binding!!.wallpaperIV, slideOffset, 0f, 333L * 2)

        val snsAnimator1 = createSlideAnimator(binding!!.snsIV, 0f, slideOffset, 333L * 2)
        val snsAnimator2 = createSlideAnimator(binding!!.snsIV, slideOffset, 0f, 333L * 3)

        val moreAnimator1 = createSlideAnimator(binding!!.moreIV, 0f, slideOffset, 333L * 3)
        val moreAnimator2 = createSlideAnimator(binding!!.moreIV, slideOffset, 0f, 333L * 4)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            keyboardAnimator1, keyboardAnimator2,
            wallpaperAnimator1, wallpaperAnimator2,
            snsAnimator1, snsAnimator2,
            moreAnimator1, moreAnimator2
        )

        // Restarting on end makes the set loop. Stopping it elsewhere removes this listener before
        // end(), so end() does not restart it.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animatorSet.start()
            }
        })

        animatorSet.start()
        this.animatorSet = animatorSet
    }

    private fun createSlideAnimator(
        imageView: ImageView,
        start: Float,
        end: Float,
        delay: Long
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(imageView, "translationY", start, end)
        animator.duration = 333
        animator.startDelay = delay
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Puts the view at this animator's start value as it begins, but not once the
                // fragment is detached.
                if (isAdded) {
                    imageView.translationY = start
                }
            }
        })
        return animator
    }

    private fun onLoadFinished() {
        // Cancelled so the timeout cannot navigate away while the ad is about to be shown.
        handler.removeCallbacks(timeoutRunnable)
        val elapsed = SystemClock.uptimeMillis() - startTimeMillis
        // For example, a load finishing at 400 ms posts finishLoading 600 ms later, while one at
        // 1200 ms finishes immediately.
        if (elapsed >= MIN_VISIBLE_MILLIS) {
            finishLoading()
        } else {
            handler.postDelayed({ finishLoading() }, MIN_VISIBLE_MILLIS - elapsed)
        }
    }

    internal fun finishLoading() {
        progress = 100
        binding!!.loadingPB.progress = progress
        binding!!.progressTV.visibility = View.GONE
        animatorSet?.apply {
            removeAllListeners()
            end()
        }
        // Drops pending progress ticks, the timeout and any delayed finish in one call.
        handler.removeCallbacksAndMessages(null)
        // The ad is shown only while the fragment is resumed.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            AdPlacements.splash.show(requireActivity())
        }
    }

    internal fun navigateNext(showAd: Boolean) {
        val activity = requireActivity()
        val host = activity as? PartnerEntryHost
        val data = activity.intent?.getStringExtra("data")
        // A non-blank "data" extra opens the entry, and anything else closes it. Both calls are
        // skipped when the activity is not a PartnerEntryHost.
        if (!data.isNullOrBlank()) {
            host?.openEntry(data)
        } else {
            host?.closeEntry()
        }
        // With showAd set, finishing is posted to the handler so it runs after the current
        // callback returns.
        if (showAd) {
            handler.post { activity.finish() }
        } else {
            activity.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppEventLogger.logEvent(context, "splash_normal", "show")
    }

    override fun onDestroyView() {
        // Detaching the listener, stopping the animation and clearing the handler keep callbacks
        // from touching the binding after the view is gone.
        AdPlacements.splash.removeListener(loadListener)
        animatorSet?.apply {
            removeAllListeners()
            end()
        }
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        private const val MIN_VISIBLE_MILLIS = 1000L
        /**
         * Converts −34 dp to pixels using the system density, so density 3 gives −102 px, which
         * moves the icon upward.
         */
        private val slideOffset = -34 * Resources.getSystem().displayMetrics.density
    }
}
