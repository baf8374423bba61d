// Stand-in for EasyImage 3.x (pl.aprilapps.easyphotopicker; not served by any registry here): only the members this app calls.
package pl.aprilapps.easyphotopicker

/** Receives the outcome of [EasyImage.handleActivityResult]. */
abstract class DefaultCallback {
    abstract fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource)

    open fun onImagePickerError(error: Throwable, source: MediaSource) {
    }

    open fun onCanceled(source: MediaSource) {
    }
}
