/*
 * Posts raw image bytes to the debt-image endpoint as a multipart form on a background thread. The
 * outcome goes to a DebtImgSendListener. sendImage does the network work, while onSuccess and
 * onFailed route the result. They either call the listener directly on the worker thread or, when
 * a Handler exists, send a message to the main thread. Local exceptions are reported as code 1000
 * and non-success responses as their HTTP status.
 */
package com.beltezo.android.risk.debt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beltezo.android.risk.RiskErrorCode;
import com.beltezo.android.risk.model.DebtImageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

public class DebtImgSendHandler {

    /**
     * Null when the one-argument constructor is used, so callbacks then run on the upload thread
     * itself.
     */
    protected Handler _handler = null;
    protected DebtImgSendListener _listener;

    public DebtImgSendHandler(DebtImgSendListener listener) {
        _listener = listener;
    }

    public DebtImgSendHandler(DebtImgSendListener listener, Looper looper) {
        _listener = listener;
        // Bound to the main looper, so listener calls made through this handler run on the UI
        // thread.
        _handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case RiskErrorCode.ErrorCode.SUCCESS:
                        if (_listener != null)
                            _listener.sendImageSuccess(msg.obj.toString());
                        break;
                    case RiskErrorCode.ErrorCode.FAILED:
                        if (_listener != null)
                            _listener.sendImageFailed(msg.arg1);
                        break;
                    default:
                        break;
                }
                // Returning true marks every message as handled, including codes that match no
                // case.
                return true;
            }
        });
    }

    /**
     * Sends a SUCCESS message carrying the body, or calls the listener directly when there is no
     * handler. With a null listener the result is dropped.
     */
    protected void onSuccess(String message) {
        if (_handler != null) {
            Message msg = new Message();
            msg.what = RiskErrorCode.ErrorCode.SUCCESS;
            msg.obj = message;
            _handler.sendMessage(msg);
        } else {
            if (_listener != null)
                _listener.sendImageSuccess(message);
        }
    }

    /**
     * Uses the same routing as onSuccess. For example, a 404 response ends as
     * sendImageFailed(404).
     */
    protected void onFailed(int errorcode) {
        if (_handler != null) {
            Message msg = new Message();
            msg.what = RiskErrorCode.ErrorCode.FAILED;
            msg.arg1 = errorcode;
            _handler.sendMessage(msg);
        } else {
            if (_listener != null)
                _listener.sendImageFailed(errorcode);
        }
    }

    /**
     * Returns at once because the upload runs on a new thread, so callers on the UI thread are not
     * blocked. type.type fills the last path segment, and accessToken is sent in a header of the
     * same name.
     */
    public void sendImage(final DebtImageType type, final String accessToken, final byte[] image) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                URL url = null;
                try {
                    String uri = "https://risk.loanapp.example/v1/debt/images/%s";
                    url = new URL(String.format(Locale.CHINA, uri, type.type));

                } catch (MalformedURLException e) {
                    onFailed(1000);
                }
                HttpURLConnection urlConnection = null;
                // The boundary is "r" plus the current millis, zero-padded to at least seven
                // digits. For example, 42 gives r0000042, while real timestamps are longer and are
                // not padded.
                String boundary = String.format(Locale.CHINA, "r%07d", Calendar.getInstance().getTimeInMillis());
                OutputStream out = null;
                try {

                    urlConnection = (HttpURLConnection) url.openConnection();
                } catch (IOException e) {
                    onFailed(1000);
                }
                urlConnection.setRequestProperty("accessToken", accessToken);
                urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                urlConnection.setConnectTimeout(60 * 1000);
                urlConnection.setDoOutput(true);
                try {
                    urlConnection.setRequestMethod("POST");
                } catch (ProtocolException e) {
                    onFailed(1000);
                }
                urlConnection.setUseCaches(false);
                // Multipart preamble: the opening boundary line, a part named data with filename
                // data, and an octet-stream content type. It ends with the blank line that
                // separates part headers from the image bytes.
                StringBuffer sb = new StringBuffer();
                sb.append("--").append(boundary).append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"data\"; filename=\"data\"\r\n");
                sb.append("Content-Type: application/octet-stream; charset=utf-8\r\n\r\n");
                try {

                    out = urlConnection.getOutputStream();
                    out.write(sb.toString().getBytes());
                    out.write(image);
                    // Closing delimiter: a CRLF, then the boundary with two trailing dashes to
                    // mark the last part.
                    String end = "\r\n--" + boundary + "--\r\n";
                    out.write(end.getBytes());
                    out.flush();
                    int status = urlConnection.getResponseCode();
                    // Statuses 200, 201, 202 and 204 count as success; any other, such as 500,
                    // goes to onFailed.
                    if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED || status == HttpURLConnection.HTTP_ACCEPTED || status == HttpURLConnection.HTTP_NO_CONTENT) {
                        InputStream is = urlConnection.getInputStream();
                        urlConnection.setReadTimeout(2000);
                        urlConnection.connect();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        // Reads the body in 1024-byte chunks until read returns -1.
                        // baos.toString() then decodes it with the platform default charset.
                        while ((len = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }
                        is.close();
                        String result = baos.toString();
                        onSuccess(result);
                    } else {
                        onFailed(status);
                    }
                } catch (IOException e) {
                    onFailed(1000);
                } finally {
                    // Errors from closing the stream are swallowed, so disconnect still runs.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                    }
                    urlConnection.disconnect();
                }
            }
        };
        thread.start();
    }

}
