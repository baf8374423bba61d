/*
 * Connects the camera library's listener to two Kotlin function callbacks. Errors go first to the
 * superclass handler and then to onCameraError. A captured picture is written to a new temporary
 * JPEG, and that File reaches onPictureTaken only once the library reports it written.
 */
package id.rensalia.woodid.commons;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.IOException;

public final class CameraCallbacks extends CameraListener {
    private final Function1<? super CameraException, Unit> onCameraError;
    private final Function1<? super File, Unit> onPictureTaken;

    public CameraCallbacks(
            Function1<? super CameraException, Unit> onCameraError,
            Function1<? super File, Unit> onPictureTaken
    ) {
        super();
        this.onCameraError = onCameraError;
        this.onPictureTaken = onPictureTaken;
    }

    @Override
    public void onCameraError(CameraException exception) {
        super.onCameraError(exception);
        onCameraError.invoke(exception);
    }

    @Override
    public void onPictureTaken(PictureResult result) {
        try {
            super.onPictureTaken(result);
            // createTempFile adds a generated part between prefix and suffix, so two captures in
            // the same millisecond still get distinct files in the default temporary directory.
            File target = File.createTempFile(
                    "capture-" + System.currentTimeMillis(),
                    ".jpg"
            );
            result.toFile(target, new FileCallback() {
                @Override
                public final void onFileReady(File file) {
                    // Runs after the library finishes writing, so the callback gets a complete
                    // file rather than the raw result.
                    onPictureTaken.invoke(file);
                }
            });
        } catch (IOException e) {
            // The IOException leaves unchanged without a throws clause, so the listener signature
            // is kept; sneakyThrow always throws, so its return value is never used.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
