/*
 * POSTs a text body encoded as UTF-8 and returns the response body decoded as UTF-8, opening a new
 * connection for each call and disconnecting it afterwards.
 */
package melletec.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP请求代理
 */
public class HttpRequestProxy {

	/**
	 * 以UTF-8编码POST文本，返回应答内容
	 * 
	 * @param url 地址
	 * @param text 请求文本
	 * @return 应答文本
	 */
	public static String send(String url, String text) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			// getOutputStream refuses to give a body stream unless output is enabled first.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(text.getBytes(StandardCharsets.UTF_8));
			}
			// For an error status getInputStream throws an IOException, so the caller gets an
			// exception, not text.
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			conn.disconnect();
		}
	}
}
