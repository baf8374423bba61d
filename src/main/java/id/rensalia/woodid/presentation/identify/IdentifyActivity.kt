package id.rensalia.woodid.presentation.identify

import android.content.Intent
import android.os.Bundle
import com.polyak.iconswitch.IconSwitch
import id.rensalia.woodid.R
import id.rensalia.woodid.commons.extensions.replaceFragment
import id.rensalia.woodid.base.LocationAwareActivity
import id.rensalia.woodid.presentation.identify.camera.IdentifyCameraFragment
import id.rensalia.woodid.presentation.identify.gallery.IdentifyGalleryFragment
import kotlinx.android.synthetic.main.activity_identify.*
import pub.devrel.easypermissions.EasyPermissions

class IdentifyActivity : LocationAwareActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_identify)

    setupToolbar()

    // The camera view is the starting screen; a new camera fragment is placed under its tag each
    // time onCreate runs.
    replaceFragment(this, IdentifyCameraFragment(), R.id.flFragmentContainer, IdentifyCameraFragment.IdentifyCameraTag.tag)

    isIdentify.setCheckedChangeListener(object : IconSwitch.CheckedChangeListener {
      override fun onCheckChanged(current: IconSwitch.Checked?) {
        // The branch reads isIdentify.checked instead of the current argument.
        when (isIdentify.checked) {
          IconSwitch.Checked.LEFT -> replaceFragment(this@IdentifyActivity, IdentifyCameraFragment(), R.id.flFragmentContainer, IdentifyCameraFragment.IdentifyCameraTag.tag)
          IconSwitch.Checked.RIGHT -> replaceFragment(this@IdentifyActivity, IdentifyGalleryFragment(), R.id.flFragmentContainer, IdentifyGalleryFragment.IdentifyGalleryTag.tag)
        }
      }
    })
  }

  /*
  * Setup the identify feature toolbar with back button
  * */
  private fun setupToolbar() {
    setSupportActionBar(toolbar)
    supportActionBar?.let {
      it.setDisplayHomeAsUpEnabled(true)
      it.title = getString(R.string.identify)
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    // EasyPermissions hands the result to this activity's permission callbacks.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    // Only a granted camera sets the camera up, so a denial is not asked again. While the gallery
    // tab shows there is no camera fragment.
    if (hasCameraPermission()) (supportFragmentManager.findFragmentByTag(IdentifyCameraFragment.IdentifyCameraTag.tag) as IdentifyCameraFragment?)?.setupCamera()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Every activity result goes to the gallery fragment when it is attached under its tag; the
    // camera tab has none.
    val fragment = supportFragmentManager.findFragmentByTag(IdentifyGalleryFragment.IdentifyGalleryTag.tag) as IdentifyGalleryFragment?
    fragment?.onPickerResult(requestCode, resultCode, data)
  }
}
