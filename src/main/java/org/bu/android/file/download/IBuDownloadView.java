/*
 * Callbacks a download receives: success with the byte count, progress against the content length,
 * and failure with the response code.
 */
package org.bu.android.file.download;

import java.io.OutputStream;

public interface IBuDownloadView {

    void getResourceSuccess(OutputStream os, long downloadedSize);

    void getResourceProgress(long downloadedSize, long contentLength);

    void getResourceFailed(int responseCode, OutputStream os);
}
