// Stand-in for EasyImage 3.x (pl.aprilapps.easyphotopicker; not served by any registry here): only the members this app calls.
package pl.aprilapps.easyphotopicker

/** Where picked media came from; this stand-in only opens the gallery. */
enum class MediaSource {
    GALLERY
}
