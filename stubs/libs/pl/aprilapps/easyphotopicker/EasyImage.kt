// Stand-in for EasyImage 3.x (pl.aprilapps.easyphotopicker; not served by any registry here): only the members this app calls.
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException

/**
 * Opens the system image picker and copies what was picked into files under the cache directory.
 */
class EasyImage private constructor(private val context: Context, private val allowMultiple: Boolean) {

    class Builder(private val context: Context) {
        private var allowMultiple = false

        fun allowMultiple(allowMultiple: Boolean): Builder {
            this.allowMultiple = allowMultiple
            return this
        }

        fun build(): EasyImage = EasyImage(context.applicationContext ?: context, allowMultiple)
    }

    /**
     * Opens the picker. It is started from the fragment's host activity, so the result reaches the
     * activity's onActivityResult (Fragment 1.3 would otherwise deliver it only to the fragment under a
     * request code of its own); the host passes it on to [handleActivityResult].
     */
    fun openGallery(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        fragment.requireActivity().startActivityForResult(intent, REQUEST_GALLERY)
    }

    /** Handles a result of [openGallery]; results for other request codes are ignored. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?, activity: Activity, callbacks: DefaultCallback) {
        if (requestCode != REQUEST_GALLERY) return
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(MediaSource.GALLERY)
            return
        }
        val files = try {
            pickedUris(resultIntent).mapIndexed { index, uri -> MediaFile(uri, copyToCache(activity, uri, index)) }
        } catch (e: Exception) {
            callbacks.onImagePickerError(e, MediaSource.GALLERY)
            return
        }
        callbacks.onMediaFilesPicked(files.toTypedArray(), MediaSource.GALLERY)
    }

    private fun pickedUris(data: Intent?): List<Uri> {
        val uris = ArrayList<Uri>()
        val clip = data?.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) {
                clip.getItemAt(i).uri?.let { uris.add(it) }
            }
        }
        if (uris.isEmpty()) {
            data?.data?.let { uris.add(it) }
        }
        if (uris.isEmpty()) throw IllegalStateException("The picker returned no image")
        return if (allowMultiple) uris else uris.subList(0, 1)
    }

    private fun copyToCache(activity: Activity, uri: Uri, index: Int): File {
        val resolver = activity.contentResolver
        val extension = resolver.getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: "jpg"
        val dir = File(context.cacheDir, "EasyImage")
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Cannot create $dir")
        val file = File(dir, "ei_${System.currentTimeMillis()}_$index.$extension")
        val input = resolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }
}

private const val REQUEST_GALLERY = 34961
