package loading;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalralin.android.CuApplication;
import com.dalralin.android.api_legacy.MyConnection;

import java.io.IOException;

/**
 * Fetches a stored photo by its file name: GET https://{backend}/Data.svc/photo?file=name, whose
 * body is the image. Null when the body is no image.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap loadBitmap(Context context, String fileName) throws IOException {
        String url = "https://" + CuApplication.sBackendDomain + "/Data.svc/photo";
        String query = new Uri.Builder().appendQueryParameter("file", fileName).build().getEncodedQuery();
        return new MyConnection.Builder(url, query)
                .setSegment("photo")
                .build()
                .getResponseBitmap(null);
    }
}
