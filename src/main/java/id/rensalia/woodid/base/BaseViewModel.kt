package id.rensalia.woodid.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import id.rensalia.woodid.commons.CoroutineContextHolder
import id.rensalia.woodid.data.repository.AppRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Base ViewModel for all ViewModels.
 * Contains Extension for LaunchIO, and Injected Dispatchers - DI by Koin.
 */
open class BaseViewModel : ViewModel(), KoinComponent {
    /**
     * Koin resolves this lazily on first access, so a missing definition fails there.
     */
    protected val repository: AppRepository by inject()
    protected val dispatchers: CoroutineContextHolder by inject()

    /*
    Launch Coroutine on ViewModel Scope with the holder's context.
     */

    fun launchIO(
        dispatchers: CoroutineContextHolder,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // Runs in the holder's context; viewModelScope cancels the job when the ViewModel is
        // cleared.
        viewModelScope.launch(dispatchers.context, block = block)
    }
}
