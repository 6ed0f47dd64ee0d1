/*
 * Runs the try-out screen's load as a function object for a coroutine launch. The ad row is
 * appended after the first rows are in place. invoke wraps load in a suspend lambda and runs it on
 * the given continuation. It returns whatever that call yields, a suspension marker or the
 * finished Unit.
 */
package tryoutdata

import com.bralerix.data.model.Multiple
import com.bralerix.data.model.keyboard.TryoutKeyboardAd
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield
import managers.AdManager
import kotlin.coroutines.Continuation

/** The try-out screen's load: after the first rows are set, the native ad row joins the list. */
class TryoutLoadTask(private val activity: TryoutKeyboardActivity, completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { load() }
        return (block as (Continuation<Unit>) -> Any?)(continuation)
    }

    private suspend fun load() {
        // Lets the screen seed its title row first.
        yield()
        AdManager.load(activity)
        // With no loaded ad, the list stays as it is.
        val ad = AdManager.getLoadedAd() ?: return
        val items = activity.getViewModel().mutableItems
        // A copy is published instead of changing the list observers already hold, so the setter
        // hands LiveData a new list.
        val list = ArrayList<Multiple>(items.value ?: emptyList())
        list.add(TryoutKeyboardAd(ad))
        items.value = list
    }
}
