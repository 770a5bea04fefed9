/*
 * Manages the on-disk log directory. trimLogFiles caps its total size, and uploadPendingLogs sends
 * each log file to an upload endpoint one at a time, deleting it once the server answers 200.
 * Files hold Base64 text, and their decoded bytes become request parameters through
 * AdParallelLoader.wrapParams. The static pendingFiles queue and failCount are shared between the
 * upload loop and its HTTP callbacks.
 */
package com.rennedex.core.service.logrecord;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.bquery.LogStorage;
import com.rennedex.core.loader.AdParallelLoader;
import com.rennedex.core.utils.CharsetUtil;
import com.rennedex.core.utils.ConfigUtil;
import com.rennedex.core.utils.FileUtil;
import com.rennedex.core.utils.HttpRequester;
import com.rennedex.core.utils.LogConfigHelper;
import com.rennedex.core.utils.NetworkUtil;
import com.rennedex.core.utils.PackageBean;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * desc: LogFileHelper<br/>
 */
public class LogFileHelper {
	public static final List<File> pendingFiles = Collections.synchronizedList(new ArrayList<File>());
	/**
	 * clearing is set while a trim runs, so a trim call that arrives in the meantime returns at
	 * once.
	 */
	public static volatile boolean busy, clearing;
	/**
	 * Counts upload failures since the last success; a successful upload resets it to 0.
	 */
	public static final AtomicInteger failCount = new AtomicInteger(0);

	/**
	 * 日志裁剪
	 * <p>
	 * 超出最大日志文件大小时进行裁剪
	 */
	public static void trimLogFiles() {
		if (clearing) {
			Log.i("LogFileHelper", "clearing return");
			return;
		}
		try {
			clearing = true;
			final File logDir = LogStorage.getLogDir(AdConfigHolder.getContext());

			final long MAX_LOG_FILE_SIZE = 50 * 1024 * 1024;// 50M,最大日志文件大小
			// Only the excess above 50 MB is passed to trim; for example, a 53 MB directory asks
			// LogStorage to free 3 MB.
			long dSize = dirSize(logDir) - MAX_LOG_FILE_SIZE;
			if (dSize > 0) {
				LogStorage.trim(logDir, dSize);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// Reset in finally, so that a failed trim does not block every later trim.
			clearing = false;
		}
	}


	private static long dirSize(File dir) {
		long total = 0;
		File[] children = dir.listFiles();
		// listFiles returns null for a path that is not a directory or cannot be read, and that
		// path's own length is used instead.
		if (children == null) {
			return dir.length();
		}
		for (File child : children) {
			total += child.isDirectory() ? dirSize(child) : child.length();
		}
		return total;
	}

	public static FlushListener listener;

	public interface FlushListener {
		void onFlush();
	}

	public static void notifyFlushListener() {
		try {
			if (listener != null) {
				listener.onFlush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void uploadPendingLogs() {
		try {
            // log文件夹下
			File[] files = LogStorage.getLogDir(AdConfigHolder.getContext()).listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File file, String s) {
					// Files whose names end with "_temp" are left out of the upload.
					return s != null && !s.endsWith("_temp");
				}
			});

			if ((files != null ? files.length : 0) == 0) {
				return;
			}
			pendingFiles.addAll(Arrays.asList(files));
			while (!pendingFiles.isEmpty()) {
				final File file = pendingFiles.remove(0);
				if (file != null && file.exists()) {
					// The latch is held in a one-element array so the anonymous callback can reach
					// it; waiting on it makes the uploads run one after another.
					final CountDownLatch[] latches = {new CountDownLatch(1)};
					//base64 content
					String content = FileUtil.readContent(file);
					if (TextUtils.isEmpty(content)) {
						FileUtil.deleteFile(file);
						Log.e("LogFileHelper", "content is null, delete");
						continue;
					}
					Charset charset = CharsetUtil.DEFAULT_CHARSET;
					byte[] bytes = Base64.decode(content, Base64.DEFAULT);
					if (bytes == null || bytes.length == 0) {
						FileUtil.deleteFile(file);
						Log.e("LogFileHelper", "content byte[] is null, delete");
						continue;
					}
					// A file whose decoded bytes yield no parameters stays on disk and is skipped.
					final Map<String, String> map = AdParallelLoader.wrapParams(bytes);
					if (map == null || map.isEmpty()) {
						Log.e("LogFileHelper", "map is null, continue");
						continue;
					}
					String logUploadUrl = "https://upload.example/sdk/log";
					PackageBean.LogBean logBean = LogConfigHelper.getLogBean();
					ConfigUtil.logBean = logBean;
					if (logBean != null && !TextUtils.isEmpty(logBean.getUploadUrl())) {
						logUploadUrl = ConfigUtil.logBean.getUploadUrl();
					}
					// The default upload address is replaced by the configured log bean's URL when
					// that URL is non-empty.
					HttpRequester.enqueue(NetworkUtil.buildRequest(logUploadUrl, map), new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							Log.e("LogFileHelper", "upload logFile error");
							// Any failure clears the queue, so this pass ends after the current
							// file; the remaining files stay on disk for the next call.
							pendingFiles.clear();
							failCount.incrementAndGet();
							latches[0].countDown();
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							try {
								if (response == null || response.code() != 200) {
									pendingFiles.clear();
									failCount.incrementAndGet();
									Log.e("LogFileHelper", "upload logFile error2");
									return;
								}
								try {
									file.delete();
									failCount.set(0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								latches[0].countDown();
							}
						}
					});
					try {
						// Waits at most 10 seconds per file; if the callback has not fired by
						// then, the loop moves on while the request may still finish.
						latches[0].await(10, TimeUnit.SECONDS);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
