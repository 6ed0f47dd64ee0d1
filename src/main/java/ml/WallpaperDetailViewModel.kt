/*
 * Holds a detail page's load status and result as LiveData. load first toggles loading and error
 * and downloads the content file on the IO dispatcher. It then stores the wallpaper, publishes its
 * content and calls refresh to work out the state. WallpaperPreviewLoader runs load inside a
 * coroutine, RetryLoadListener asks the fragment to load again, and WallpaperSetListener ends the
 * page once a wallpaper is set.
 */
package ml

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.event.app.AppEventLogger
import com.kk.wallpaper.pack.WallpaperContent
import data.ContentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zd.WallpaperStore
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The wallpaper of a detail page: its load (loading, error), the wallpaper, its live content and
 * its state (1 free, 2 locked, 4 unlocked).
 */
class WallpaperDetailViewModel : ViewModel() {
    /**
     * Kept public and mutable for other code to post to; load never writes it and only sets the
     * wallpaper field and content.
     */
    @JvmField
    val mutableWallpaper = MutableLiveData<Wallpaper>()

    @JvmField
    val mutableState = MutableLiveData<Int>()

    /**
     * Only this class writes these; observers reach them through the read-only LiveData fields
     * below.
     */
    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Boolean>()
    private val content = MutableLiveData<WallpaperContent>()

    @JvmField
    val loadingLiveData: LiveData<Boolean> = loading

    @JvmField
    val errorLiveData: LiveData<Boolean> = error

    @JvmField
    val wallpaperLiveData: LiveData<Wallpaper> = mutableWallpaper

    @JvmField
    val contentLiveData: LiveData<WallpaperContent> = content

    @JvmField
    val stateLiveData: LiveData<Int> = mutableState

    /** The wallpaper once loaded; null until then. */
    @JvmField
    var wallpaper: Wallpaper? = null

    /** Shows the loaded wallpaper's state; one unlocked before (WallpaperStore) is 4. */
    fun refresh() {
        val loaded = wallpaper ?: return
        // Example: a wallpaper whose own state value is 2 but which WallpaperStore reports as
        // unlocked shows 4; one not unlocked shows its own value unchanged.
        mutableState.value = if (WallpaperStore.isUnlocked(loaded)) 4 else loaded.state.value
    }

    /** Downloads the wallpaper's live content; on a failure the error shows and nothing is loaded. */
    suspend fun load(remote: Wallpaper) {
        // These writes use value, which LiveData allows only on the main thread, so load must be
        // called there; only the download moves to IO.
        error.value = false
        loading.value = true
        val file = try {
            // The download writes to this wallpaper's content file in WallpaperStore. Only an
            // IOException becomes the error state here.
            withContext(Dispatchers.IO) { ContentApi.download(remote.content.imageUrl, WallpaperStore.contentFile(remote)) }
        } catch (e: IOException) {
            null
        }
        // loading is cleared before the result is checked, so it ends on success and failure
        // alike.
        loading.value = false
        if (file == null) {
            error.value = true
            return
        }
        // wallpaper is set before refresh is called, since refresh returns at once while it is
        // null.
        wallpaper = remote
        content.value = WallpaperContent(remote.content.imageUrl, file)
        refresh()
    }

    /** Logs a step of the page. */
    fun logEvent(args: Bundle?, action: String) =
        AppEventLogger.logEvent("wallpaper_detail", action, args?.getString("page_name"), null)

    /** Logs an action taken through the activity's WallpaperActionViewModel. */
    fun logAction(args: Bundle?, action: String) =
        AppEventLogger.logEvent("wallpaper_action", action, args?.getString("page_name"), null)
}

/** The load that WallpaperDetailFragment launches for a remote wallpaper (first load and retry). */
class WallpaperPreviewLoader(
    private val viewModel: WallpaperDetailViewModel,
    private val wallpaper: Wallpaper,
    completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Starts load on the given continuation and returns the suspended marker while the download is
     * pending, or the result once it completes.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { viewModel.load(wallpaper) }.startCoroutineUninterceptedOrReturn(continuation)
}

/** Retry of the status view: loads the wallpaper again. */
class RetryLoadListener(private val fragment: WallpaperDetailFragment) : () -> Unit {
    override fun invoke() = fragment.loadWallpaperFromArgs()
}

/** "wallpaper_set": opens the result page now, or on the next resume when the page is not resumed. */
class WallpaperSetListener(private val fragment: WallpaperDetailFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        // A result that arrives while the page is below RESUMED only sets finishOnResume and
        // leaves the fragment to act on it later.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            fragment.returnResultAndFinish()
        } else {
            fragment.finishOnResume = true
        }
    }
}
