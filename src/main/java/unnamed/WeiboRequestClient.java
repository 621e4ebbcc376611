/*
 * Opens an HttpURLConnection to url with the given method, fails with WeiboException for any
 * status but 200, and reads the whole body as UTF-8 text.
 */
package unnamed;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.WeiboParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a Sina Weibo API request for WeiboRequestTask and returns the reply body. The
 * WeiboParameters type carries no values here, so the url has to hold the whole request.
 */
class WeiboRequestClient {

	static String request(String url, String httpMethod, WeiboParameters params) throws WeiboException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(httpMethod);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new WeiboException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4096-byte chunks until read returns -1, so a body of any length is
			// collected in memory.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			conn.disconnect();
			return out.toString("UTF-8");
		} catch (IOException e) {
			// Any I/O error, including a failed connect, surfaces as a WeiboException carrying
			// only the message.
			throw new WeiboException(e.getMessage());
		}
	}
}
