/*
 * Holds the home categories and their load state as LiveData for the home fragment and its pages.
 * retryLoad fetches and parses the JSON off the main thread and publishes the outcome.
 * HomeDataLoader starts that suspend call on a continuation it is given.
 */
package home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import data.ContentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.LoadState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The home tabs: the categories of the content API, and the state of their load. The owner's
 * argument KEY_CATEGORY picks the categories (keyboard themes unless WALLPAPER).
 */
class HomeViewModel(state: SavedStateHandle) : ViewModel() {
    /**
     * Read once at creation from the saved state, which holds the owning fragment's arguments; if
     * the key is absent it falls back to DEFAULT.
     */
    private val category = state.get<DefaultTabStrategy>(KEY_CATEGORY) ?: DefaultTabStrategy.DEFAULT

    @JvmField
    val loadStateLiveData = MutableLiveData<LoadState>()

    @JvmField
    val homeListLiveData = MutableLiveData<List<HomeCategory>>()

    val loadState: LiveData<LoadState> get() = loadStateLiveData

    val pages: LiveData<List<HomeCategory>> get() = homeListLiveData

    /** Loads the categories; on an error the tabs already shown stay. */
    suspend fun retryLoad() {
        // LiveData.setValue must run on the main thread, so retryLoad must be called there; only
        // the fetch switches to IO.
        loadStateLiveData.value = LoadState.LOADING
        val categories = try {
            withContext(Dispatchers.IO) { HomeCategory.listFromJson(ContentApi.getJson(category.path)) }
        } catch (e: Exception) {
            null
        }
        if (categories == null) {
            loadStateLiveData.value = LoadState.ERROR
            return
        }
        // The list is published before the state, so an observer reacting to SUCCESS or EMPTY
        // already finds it. An empty list still replaces the old tabs.
        homeListLiveData.value = categories
        loadStateLiveData.value = if (categories.isEmpty()) LoadState.EMPTY else LoadState.SUCCESS
    }

    companion object {
        const val KEY_CATEGORY = "category"
    }
}

/** The load that KeyboardHomeFragment launches (first load and retry). */
class HomeDataLoader(private val viewModel: HomeViewModel, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { viewModel.retryLoad() }.startCoroutineUninterceptedOrReturn(continuation)
}
