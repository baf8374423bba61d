// Stand-in for Anko commons 0.10.8 (org.jetbrains.anko; not served by any registry here): only the members this app calls.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** Returns a builder for an android.app.AlertDialog configured by [init]; the caller shows it. */
fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
    AndroidAlertBuilder(this).apply(init)

private class AndroidAlertBuilder(ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    override var title: CharSequence = ""
        set(value) {
            field = value
            builder.setTitle(value)
        }

    override var message: CharSequence = ""
        set(value) {
            field = value
            builder.setMessage(value)
        }

    override fun positiveButton(buttonText: String, onClicked: (dialog: AlertDialog) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog as AlertDialog) }
    }

    override fun show(): AlertDialog = builder.show()
}
