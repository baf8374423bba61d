// Stand-in for Anko commons 0.10.8 (org.jetbrains.anko; not served by any registry here): only the members this app calls.
package org.jetbrains.anko

import android.content.DialogInterface

/** Builds an alert dialog; D is the dialog type handed to button callbacks and returned by [show]. */
interface AlertBuilder<out D : DialogInterface> {
    var title: CharSequence
    var message: CharSequence

    fun positiveButton(buttonText: String, onClicked: (dialog: D) -> Unit)

    fun show(): D
}
