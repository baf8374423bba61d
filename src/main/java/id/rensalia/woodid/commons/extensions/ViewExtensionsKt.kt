/*
 * Lets an activity close the soft keyboard, and swaps a fragment into a container view through the
 * activity's support fragment manager.
 */
package id.rensalia.woodid.commons.extensions

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.hideKeyboard() {
    val imm: InputMethodManager =
        getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
    var view: View? = currentFocus
    // When nothing has focus, a new View built on this activity supplies the window token, so the
    // call still gets a view to read.
    if (view == null) view = View(this)
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun replaceFragment(activity: AppCompatActivity, fragment: Fragment, frameId: Int, tag: String) {
    activity.supportFragmentManager.beginTransaction().run {
        replace(frameId, fragment, tag)
        // commit() only schedules the transaction, so the new fragment is attached later, not on
        // return.
        commit()
    }
}
