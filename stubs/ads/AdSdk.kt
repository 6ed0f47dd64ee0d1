package ads

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/** Stand-in for the ad SDK's entry point: initialises at once, with nothing to fetch. */
object AdSdk {
    private val initListeners = CopyOnWriteArrayList<InitListener>()
    private var initialized = false
    var activity: WeakReference<Activity>? = null
        private set

    /** Told when the remote config changes; the stand-in has no remote ad settings to apply. */
    val remoteConfigListener: () -> Unit = {}

    fun initialize(context: Context) {
        initialized = true
        initListeners.forEach { it.onInitialized() }
        initListeners.clear()
    }

    /** Called at once when the SDK is already initialised. */
    fun addInitListener(listener: InitListener) {
        if (initialized) listener.onInitialized() else initListeners.addIfAbsent(listener)
    }

    /** The activity that full-screen ads show over. */
    fun bindActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    interface InitListener {
        fun onInitialized()
    }
}
