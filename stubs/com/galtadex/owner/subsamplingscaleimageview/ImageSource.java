// Stand-in for the vendored Subsampling Scale Image View's ImageSource (subsampling-scale-image-view, not usable here): where an image comes from.
package com.galtadex.owner.subsamplingscaleimageview;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public final class ImageSource {

    final Uri uri;
    final Bitmap bitmap;
    final int resource;

    private ImageSource(Uri uri, Bitmap bitmap, int resource) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.resource = resource;
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(uri, null, 0);
    }

    /**
     * A string without a scheme is a file path.
     */
    public static ImageSource uri(String uri) {
        return uri(uri.contains("://") ? Uri.parse(uri) : Uri.fromFile(new File(uri)));
    }

    public static ImageSource fromUri(Uri uri) {
        return uri(uri);
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(null, null, resId);
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(null, bitmap, 0);
    }

    public static ImageSource fromBitmap(Bitmap bitmap) {
        return bitmap(bitmap);
    }
}
