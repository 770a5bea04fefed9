package com.rennedex.core.utils;

import com.rennedex.base.AdConfigHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad creative into the SDK file cache.
 */
public class StringUtils {
	public interface Callback {
		void onStartDownload();

		void onDownloadComplete(String url, Object file, boolean success);

		void onDownloadError(int code, String msg);
	}

	public interface DownloadCallback {
		void onFileReady(String url, Object file, boolean cached);

		void onStartDownload();

		void onFailure(int code, String msg);
	}

	public static File cacheFile(String url) {
		File dir = new File(AdConfigHolder.getContext().getCacheDir(), "mgms_media");
		dir.mkdirs();
		return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	/**
	 * A cached file younger than maxAge is handed on at once (cached = true); otherwise the url is
	 * fetched into the cache first.
	 */
	public static void downloadFile(String url, long maxAge, boolean useCache, DownloadCallback callback) {
		try {
			File file = cacheFile(url);
			if (useCache && file.length() > 0 && System.currentTimeMillis() - file.lastModified() < maxAge) {
				callback.onFileReady(url, file, true);
				return;
			}
			callback.onStartDownload();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int code = conn.getResponseCode();
			if (code != 200) {
				conn.disconnect();
				callback.onFailure(code, "download error " + code);
				return;
			}
			File part = new File(file.getPath() + ".part");
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
			}
			part.renameTo(file);
			callback.onFileReady(url, file, false);
		} catch (Exception e) {
			callback.onFailure(-1, String.valueOf(e));
		}
	}

	public static void download(String url, final Callback callback) {
		downloadFile(url, 24 * 60 * 60 * 1000, true, new DownloadCallback() {
			@Override
			public void onFileReady(String url, Object file, boolean cached) {
				callback.onDownloadComplete(url, file, true);
			}

			@Override
			public void onStartDownload() {
				callback.onStartDownload();
			}

			@Override
			public void onFailure(int code, String msg) {
				callback.onDownloadError(code, msg);
			}
		});
	}
}
