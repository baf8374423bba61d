package id.rensalia.woodid.commons.extensions;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public final class ImageLoadKt {
    private static Picasso picasso;

    // Every call shares one Picasso, with its threads and memory cache, built on first use.
    private static Picasso picasso(ImageView imageView) {
        if (picasso == null) {
            picasso = new Picasso.Builder(imageView.getContext()).build();
        }
        return picasso;
    }

    /**
     * Loads the file into the ImageView, or shows the placeholder when there is no file
     */
    public static final void loadUrl(ImageView imageView, File file, Integer placeholderResId) {
        Drawable placeholder;
        // A null resource id gives no placeholder, so a null file or empty url clears the view's
        // image instead.
        if (placeholderResId != null) {
            placeholder = AppCompatResources.getDrawable(imageView.getContext(), placeholderResId);
        } else {
            placeholder = null;
        }

        if (file == null) {
            imageView.setImageDrawable(placeholder);
        } else {
            RequestCreator request = picasso(imageView).load(file);
            request.fit();
            request.into(imageView);
        }
    }

    /**
     * Loads the url into the image view, or shows the placeholder when the url is null or empty
     */
    public static final void loadUrl(AppCompatImageView imageView, String url, Integer placeholderResId) {
        Drawable placeholder;
        if (placeholderResId != null) {
            placeholder = AppCompatResources.getDrawable(imageView.getContext(), placeholderResId);
        } else {
            placeholder = null;
        }

        // An empty url is treated like null and shows the placeholder without starting a request.
        if (url == null || url.isEmpty()) {
            imageView.setImageDrawable(placeholder);
        } else {
            // Remote images are resized to 1000 by 1000 before display, while the file overload
            // applies no resize.
            picasso(imageView).load(url).resize(1000, 1000).into(imageView);
        }
    }

    // Bit 2 of the mask means the placeholder argument is left at its default (null)
    public static void loadUrl$default(ImageView imageView, File file, Integer placeholderResId, int mask,
            Object marker) {
        // Other mask bits are ignored, and the marker argument is not read.
        loadUrl(imageView, file, (mask & 2) != 0 ? null : placeholderResId);
    }

    // Bit 2 of the mask means the placeholder argument is left at its default (null)
    public static void loadUrl$default(AppCompatImageView imageView, String url, Integer placeholderResId,
            int mask, Object marker) {
        loadUrl(imageView, url, (mask & 2) != 0 ? null : placeholderResId);
    }
}
