/*
 * Performs one HTTP request on the calling thread. Params are appended as a query string, and body
 * is written only for POST. A 2xx body is posted to the callback on the main thread. A 3xx with a
 * location header is followed by scheduling a new task on AdExecutor.executor. Other statuses and
 * exceptions go to HttpHelper.callError.
 */
package com.quaralix.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.Executor;

public final class HttpRequestTask2 implements Runnable {
	public final String url;
	public final String method;
	public final Map params;
	public final String body;
	public final int redirectCount;
	public final HttpHelper.ResultCallback callback;
	public HttpRequestTask2(String url, Map params, String method, String body, HttpHelper.ResultCallback callback, int redirectCount) {
		this.url = url;
		this.params = params;
		this.method = method;
		this.body = body;
		this.callback = callback;
		this.redirectCount = redirectCount;
	}
	@Override
	public void run() {
		HttpURLConnection connection = null;
		OutputStream outs = null;
		try {
			String reqUrl = url;
			if (params != null && !params.isEmpty()) {
				StringBuilder stringBuilder = HttpHelper.buildQuery(params);
				// The last character of buildQuery's output is cut off before it is appended after
				// "?".
				reqUrl = url.concat("?").concat(stringBuilder.substring(0, stringBuilder.length() - 1));
			}
			connection = HttpHelper.openConnection4(reqUrl, method);
			if (method.equals(HttpHelper.METHOD_POST) && body != null) {
				outs = connection.getOutputStream();
				outs.write(body.getBytes());
				outs.flush();
			}
			int responseCode = connection.getResponseCode();
			if (responseCode >= 200 && responseCode <= 299) {
				InputStream inputStream = connection.getInputStream();
				String result = HttpHelper.readStream(inputStream);
				// A null body from readStream produces no callback at all.
				if (result != null) {
					if (callback != null) {
						AdExecutor.runOnMainThread(new ResultDispatchRunnable(callback, result));
					}
				}
			} else {
				// A task created with count 0 follows at most five redirects (counts 0 through 4).
				// A sixth 3xx falls through to the error branch.
				if (redirectCount < 5 && responseCode >= 300 && responseCode <= 399) {
					String locationUrl = connection.getHeaderField("location");
					if (!StringUtils.isNullOrEmpty(locationUrl)) {
						Executor executor = AdExecutor.executor;
						// When executor is null, nothing is scheduled and the callback is not
						// called.
						if(executor != null) {
							// Requests locationUrl, carrying the incremented count.
							executor.execute(new HttpRequestTask2(locationUrl, params, method, body, callback, redirectCount + 1));
						}
					} else {
						HttpHelper.callError(callback, responseCode, new Exception("locationUrl is null"));
					}
				} else {
					if (callback != null) {
						HttpHelper.callError(callback, responseCode, new Exception("失败：" + responseCode));
					}
				}
			}
		} catch (Exception e) {
			// Exceptions are reported with code 0 instead of an HTTP status.
			e.printStackTrace();
			if (callback != null) {
				HttpHelper.callError(callback, 0, e);
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (outs != null) {
				try {
					outs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
