// Stand-in for EasyImage 3.x (pl.aprilapps.easyphotopicker; not served by any registry here): only the members this app calls.
package pl.aprilapps.easyphotopicker

import android.net.Uri
import java.io.File

/** A picked item: the Uri it was picked as and the local copy of its content. */
class MediaFile(val uri: Uri, val file: File)
