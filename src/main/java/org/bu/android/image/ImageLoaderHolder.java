/*
 * Only http and https URIs go through the shared three-thread pool, and their results are posted
 * back through a main-looper Handler. Anything else is decoded on the calling thread. The view's
 * tag records the latest requested URI, so a result that arrives after the view was given another
 * URI is dropped.
 */
package org.bu.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.bu.android.R;
import org.bu.android.pact.BuPackMaster;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：本地文件直接解码，网络图片在后台线程下载后回到主线程显示
 */
public class ImageLoaderHolder {

    public enum UriType {
        FILE("file://");

        private String scheme;

        UriType(String scheme) {
            this.scheme = scheme;
        }
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static String formatUrl(UriType type, String path) {
        return type.scheme + path;
    }

    public static void displayImage(final String uri, final ImageView view) {
        // Tagging before the empty check means an empty or null URI still cancels any earlier
        // pending download into this view.
        view.setTag(R.id.image, uri);
        if (uri == null || uri.length() == 0) {
            return;
        }
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            String path = uri.startsWith(UriType.FILE.scheme) ? uri.substring(UriType.FILE.scheme.length()) : uri;
            Bitmap bm = BitmapFactory.decodeFile(path);
            if (bm != null) {
                // A failed decode leaves the view's current image in place.
                view.setImageBitmap(bm);
            }
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bm = load(uri);
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the result if the view has since been asked for another URI, such
                        // as a reused list cell.
                        if (bm != null && uri.equals(view.getTag(R.id.image))) {
                            view.setImageBitmap(bm);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String uri) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(BuPackMaster.BuPackLogic.toServerUrl(uri)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any network or decode failure yields null, which the posted callback ignores.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
