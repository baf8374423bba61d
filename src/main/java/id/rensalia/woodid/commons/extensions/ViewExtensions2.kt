@file:JvmName("ViewExtensionsKt2")

package id.rensalia.woodid.commons.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.snackbar.Snackbar

/** Sets the view's visibility to Gone */
fun View.hide() = ViewExtensionsKt.gone(this)

/** Sets the view's visibility to Visible */
fun View.show() = ViewExtensionsKt.visible(this)

fun View.enable() = ViewExtensionsKt.enable(this)

fun View.disable() = ViewExtensionsKt.disable(this)

/** Calls onTextChanged with the whole text after every edit */
fun AppCompatEditText.addInputListener(onTextChanged: (String) -> Unit) =
    ViewExtensionsKt.listenInputValue(this, onTextChanged)

@JvmOverloads
fun ViewGroup.inflate(layoutResId: Int, attachToRoot: Boolean = false): View =
    ViewExtensionsKt.inflate(this, layoutResId, attachToRoot)

fun Context.showErrorSnackbar(view: View, message: String): Snackbar =
    ViewExtensionsKt.showErrorSnackbar(this, view, message)

/** Shows the message in a plain Snackbar */
fun Context.showMessage(view: View, message: String): Snackbar =
    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).apply { show() }
