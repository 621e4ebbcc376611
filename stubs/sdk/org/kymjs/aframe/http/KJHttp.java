// Stand-in for the KJFrame (org.kymjs.aframe) KJHttp: a text POST over HttpURLConnection off the main thread.
package org.kymjs.aframe.http;

import org.kymjs.aframe.core.KJTaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class KJHttp {

    /** POSTs body (text/plain, UTF-8) to url; the reply body goes to callBack.onSuccess, errors to onFailure. */
    public void post(final String url, final String body, final HttpCallBack callBack) {
        new KJTaskExecutor<Void, Void, Reply>() {
            @Override
            protected Reply doInBackground(Void... params) {
                Reply reply = new Reply();
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    reply.code = conn.getResponseCode();
                    if (reply.code / 100 == 2) {
                        reply.body = read(conn.getInputStream());
                    } else {
                        reply.error = new IOException("HTTP " + reply.code);
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    reply.error = e;
                }
                return reply;
            }

            @Override
            protected void onPostExecute(Reply reply) {
                if (reply.error == null) {
                    callBack.onSuccess(reply.body);
                } else {
                    callBack.onFailure(reply.error, reply.code, reply.error.getMessage());
                }
            }
        }.execute();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    /** What came back: the body, or the error with the HTTP status (-1 when no reply came). */
    private static class Reply {
        String body;
        Throwable error;
        int code = -1;
    }
}
