/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif). The real library decodes with native
 * code that can't load on the JVM the build and tests run on, so this one shows a GIF's first
 * frame as a still picture (decoded by BitmapFactory). Like the real one, it refuses data that is
 * not a GIF with an IOException, which is the callers' cue to decode it as a plain bitmap.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A BitmapDrawable here; the library's GifDrawable extends Drawable, so instanceof BitmapDrawable
 * holds only in this stub.
 */
public class GifDrawable extends BitmapDrawable {

    public GifDrawable(File file) throws IOException {
        super(Resources.getSystem(), firstFrame(new FileInputStream(file)));
    }

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, firstFrame(res.openRawResource(id)));
    }

    private static Bitmap firstFrame(InputStream in) throws IOException {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        } finally {
            in.close();
        }
        if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("not a GIF");
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("GIF can't be decoded");
        }
        return bitmap;
    }
}
