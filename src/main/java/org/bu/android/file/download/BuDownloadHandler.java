/*
 * Downloads a URL on a new thread, writing the body into a caller-supplied OutputStream. Progress,
 * success and failure go to an IBuDownloadView through a Handler on the given Looper, so every
 * callback runs on that looper's thread. Non-2xx responses and exceptions both end in
 * getResourceFailed with the last known status code.
 */
package org.bu.android.file.download;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bu.android.misc.BuJSON;
import org.bu.android.pact.BuPackMaster;

public class BuDownloadHandler {
    private final IBuDownloadView mView;
    private final Handler mHandler;

    public BuDownloadHandler(IBuDownloadView view, Looper looper) {
        this.mView = view;
        this.mHandler = new Handler(looper);
    }

    public void download(final String url, BuJSON params, boolean flag, final OutputStream out) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the failure happens before a response code is read, such as a
                // connection error.
                int code = -1;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(BuPackMaster.BuPackLogic.toServerUrl(url)).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    code = conn.getResponseCode();
                    if (code < 200 || code >= 300) {
                        failed(code, out);
                        return;
                    }
                    // Is -1 when the server sends no length; progress is then never reported,
                    // though success still is.
                    final long length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    byte[] buf = new byte[8192];
                    long done = 0;
                    long reported = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // Throttles progress to steps of length/100 bytes and always reports the
                        // final byte; with length 50 the step is 0, so every chunk reports.
                        if (length > 0 && (done - reported >= length / 100 || done == length)) {
                            reported = done;
                            // Copied into a final local because the posted Runnable runs later on
                            // the handler thread, while done keeps changing.
                            final long size = done;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.getResourceProgress(size, length);
                                }
                            });
                        }
                    }
                    in.close();
                    conn.disconnect();
                    final long size = done;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.getResourceSuccess(out, size);
                        }
                    });
                } catch (Exception e) {
                    failed(code, out);
                }
            }
        }).start();
    }

    private void failed(final int code, final OutputStream out) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.getResourceFailed(code, out);
            }
        });
    }
}
