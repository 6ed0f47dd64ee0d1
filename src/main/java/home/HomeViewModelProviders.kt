/*
 * Function objects that fill the owner, store, extras and factory arguments of a view-model lazy
 * for the keyboard home. The owner is resolved through HomeOwnerProvider. The store, extras and
 * factory providers all read that same Lazy, so none touches the owner before the view model is
 * first read. Pages then reach the same store through their parent fragment.
 */
package home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.partner.PartnerEntryViewModel

// The producers KeyboardHomeFragment hands to createViewModelLazy, by argument slot.

/** The view-model owner: the home fragment itself, whose pages reach it as their parent. */
class ParentFragmentProvider(private val fragment: Fragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment
}

/** Resolves the owner once the lazy is first read. */
class HomeOwnerProvider(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}

/** The store slot: the owner's store. */
class HomeStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}

/** The extras slot: the owner's default creation extras. */
class HomeFactoryProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

/** The factory slot: the owner's default factory, else the fragment's. */
class HomeExtrasProvider(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}

/** The keyboard home's partner entry is the theme ("note") entry. */
object PartnerFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        PartnerEntryViewModel.Factory(PartnerEntryViewModel.ENTRY_TYPE_NOTE)
}
