package loading;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalralin.android.api.ImageApi;

import java.io.IOException;

/**
 * Fetches a stored profile photo by its file name (photo id): GET https://{backend}/photos/{id}.jpg,
 * whose body is the image. Null when the body is no image.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap loadBitmap(Context context, String fileName) throws IOException {
        return ImageApi.getCustomFormatPhotoFromServer("/photos/" + fileName + ".jpg");
    }
}
