/*
 * Resolves a Koin ViewModel for any LifecycleOwner by reaching the Koin instance through the owner
 * as ComponentCallbacks, then passing class, owner, qualifier and parameters as
 * ViewModelParameters.
 */
package app.viewmodel.ext

import android.content.ComponentCallbacks

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelParameters as ViewModelParameter
import org.koin.androidx.viewmodel.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import kotlin.reflect.KClass

/**
 * The cast throws ClassCastException for an owner that is not also ComponentCallbacks.
 */
private fun LifecycleOwner.resolveScope() = (this as ComponentCallbacks).getKoin()

fun <T : ViewModel> LifecycleOwner.getViewModel(
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
): T = resolveScope().getViewModel(ViewModelParameter(clazz, this, qualifier, parameters = parameters))
