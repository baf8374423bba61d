/*
 * Builds the home screen, where each of four sections opens its own activity from either its
 * container or its label. On API levels above Lollipop, the content is laid out behind a status
 * bar tinted with black_25. A language chip shows the flag and label of the current language.
 * Tapping the chip opens a dialog whose two choices pass a language string to setLanguage and then
 * close the dialog.
 */
package id.rensalia.woodid.presentation.home

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import id.rensalia.woodid.R
import id.rensalia.woodid.base.LocationAwareActivity
import id.rensalia.woodid.data.model.English
import id.rensalia.woodid.data.model.Indonesia
import id.rensalia.woodid.presentation.guideline.GuidelineActivity
import id.rensalia.woodid.presentation.history.HistoryActivity
import id.rensalia.woodid.presentation.identify.IdentifyActivity
import id.rensalia.woodid.presentation.library.LibraryActivity
import kotlinx.android.synthetic.main.activity_home.*
import org.jetbrains.anko.startActivity

class HomeActivity : LocationAwareActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_home)

    // The check is strictly greater, so API 21 itself keeps the default status bar and only API 22
    // and higher get this layout.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      // Lay the content out behind the status bar
      window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      window.statusBarColor = ContextCompat.getColor(this, R.color.black_25)
    }

    // The container and its text label are separate tap targets, so each pair is wired to the same
    // activity.
    identifyContainer.setOnClickListener {
      startActivity<IdentifyActivity>()
    }

    tvIdentification.setOnClickListener {
      startActivity<IdentifyActivity>()
    }

    libraryContainer.setOnClickListener {
      startActivity<LibraryActivity>()
    }

    tvLibrary.setOnClickListener {
      startActivity<LibraryActivity>()
    }

    historyContainer.setOnClickListener {
      startActivity<HistoryActivity>()
    }

    tvHistory.setOnClickListener {
      startActivity<HistoryActivity>()
    }

    guidelineContainer.setOnClickListener {
      startActivity<GuidelineActivity>()
    }

    tvGuideline.setOnClickListener {
      startActivity<GuidelineActivity>()
    }

    // This runs after setContentView because it reads and wires tvSelectLanguage.
    setupLanguageButton()
  }

  private fun setupLanguageButton() {
    // Only a match with Indonesia's string shows the Indonesian flag, and every other value,
    // English included, falls to the US flag.
    if (currentLanguage.language == Indonesia.INSTANCE.toString()) {
      tvSelectLanguage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_indonesia_small, 0, 0, 0)
      tvSelectLanguage.text = getString(R.string.id)
    } else {
      tvSelectLanguage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_us_small, 0, 0, 0)
      tvSelectLanguage.text = getString(R.string.en)
    }
    tvSelectLanguage.setOnClickListener { showLanguageDialog() }
  }

  private fun showLanguageDialog() {
    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.view_select_language_dialog)
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()
    dialog.findViewById<TextView>(R.id.tvIndonesia).setOnClickListener {
      // The string form matches the one compared in setupLanguageButton.
      setLanguage(Indonesia.INSTANCE.toString())
      dialog.dismiss()
    }
    dialog.findViewById<TextView>(R.id.tvEnglish).setOnClickListener {
      setLanguage(English.INSTANCE.toString())
      dialog.dismiss()
    }
  }
}
