/*
 * selector shows a two-item menu and starts the camera or a gallery picker for a result. The host
 * activity must forward its onActivityResult to ImageProcessLogic. That method copies the result
 * into a new file in the cache directory, and the listener gets the file's Uri only when the copy
 * succeeds.
 */
package org.bu.android.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.bu.android.widget.BuMenu;
import org.bu.android.widget.BuMenuAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 拍照或从相册选择图片
 */
public interface ImageProcessMaster {

    interface ImageProcessListener {
        /** uri 为本地可读文件的 file:// Uri */
        void onImageSelected(Uri uri, ImageExtInfo ext);
    }

    class ImageProcessLogic {

        /**
         * Distinct request codes let onActivityResult ignore results meant for other requests.
         */
        private static final int REQ_CAMERA = 0x6b01;
        private static final int REQ_ALBUM = 0x6b02;

        private Activity mActivity;
        private ImageProcessListener mListener;

        public ImageProcessLogic(Context context, ImageProcessListener listener) {
            // The context must be an Activity, since results are started from it; any other
            // context fails this cast.
            this.mActivity = (Activity) context;
            this.mListener = listener;
        }

        public void selector(View v) {
            new BuMenu<String>(mActivity).show(v, Arrays.asList("拍照", "从相册选择"),
                    new BuMenuAdapter.OnBuMenuItemListener<String>() {
                        @Override
                        public void onItemClick(int position, String t) {
                            // Position 0 is the camera entry and position 1 the gallery entry,
                            // matching the list order above.
                            if (position == 0) {
                                mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                mActivity.startActivityForResult(intent, REQ_ALBUM);
                            }
                        }
                    });
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if ((requestCode != REQ_CAMERA && requestCode != REQ_ALBUM) || resultCode != Activity.RESULT_OK
                    || data == null) {
                return;
            }
            File file = new File(mActivity.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    // The camera returns an in-memory Bitmap in the "data" extra, while the
                    // gallery returns a content Uri. Both are written into this file so the
                    // listener always receives a local file.
                    if (requestCode == REQ_CAMERA) {
                        Bitmap bm = (Bitmap) data.getExtras().get("data");
                        bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } else {
                        InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0;) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                    }
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                // Any I/O failure or missing extra returns without calling the listener.
                return;
            }
            mListener.onImageSelected(Uri.fromFile(file), new ImageExtInfo());
        }
    }
}
