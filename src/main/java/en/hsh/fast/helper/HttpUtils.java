/*
 * Runs each GET on a new thread, reads the whole body into memory, and posts the callback back to
 * the main looper so it may touch views. Every failure, an I/O error or a non-2xx status, reaches
 * the callback as a null body.
 */
package en.hsh.fast.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import en.hsh.fast.interfaces.HttpResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP requests made off the main thread, answered on it.
 */
public class HttpUtils {

	/**
	 * Sends a GET to url with params URL-encoded as its query. The callback runs on the main
	 * thread with the url and the response body, or null for the body when the request fails.
	 */
	public static void httpGetRequestWithParam(Context context, final String url,
			final Map<String, String> params, final HttpResponseCallback callback) {
		new Thread(new Runnable() {

			public void run() {
				final String body = get(url, params);
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					public void run() {
						callback.onCompleteHttpResponse(url, body);
					}
				});
			}
		}).start();
	}

	private static String get(String url, Map<String, String> params) {
		try {
			StringBuilder query = new StringBuilder();
			// The first parameter opens the query with ?, so url must not carry its own; key q
			// with value a b gives ?q=a+b, and an empty map leaves url unchanged.
			for (Map.Entry<String, String> e : params.entrySet())
				query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) new URL(url + query).openConnection();
			try {
				// Integer division keeps the hundreds digit: 204 passes, while 301 or 404 give
				// null.
				if (conn.getResponseCode() / 100 != 2)
					return null;
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;)
					out.write(buf, 0, n);
				in.close();
				// Decoded as UTF-8 whatever charset the server declares.
				return out.toString("UTF-8");
			} finally {
				// Runs on the early null return too.
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
