package com.quaralix.sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 本地视频代理：在 127.0.0.1 上监听，播放器请求 http://127.0.0.1:port/<编码后的地址>，
 * 代理从源地址下载并同时回传给播放器，下载完成的文件留作缓存，缓存进度通知监听者
 */
public final class HttpProxyServer {
    public final CacheConfig config;
    public final Object clientsLock = new Object();
    public final int port;
    private final ServerSocket serverSocket;
    private final Map<String, Clients> clients = new HashMap<>();

    /**
     * The listeners that follow the caching of one url.
     */
    public static final class Clients {
        public final CopyOnWriteArraySet<ProgressListener> listeners = new CopyOnWriteArraySet<>();
    }

    public HttpProxyServer(CacheConfig config) {
        this.config = config;
        ServerSocket socket = null;
        try {
            socket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            Logger.log("YM_VideoCache", "proxy start failed: ", e);
        }
        this.serverSocket = socket;
        this.port = socket != null ? socket.getLocalPort() : 0;
        if (socket != null) {
            Thread thread = new Thread(this::acceptLoop, "YoAd-media-proxy");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public boolean isAlive() {
        return serverSocket != null && !serverSocket.isClosed();
    }

    public File cacheFile(String url) {
        return new File(config.cacheFile, config.fileStore.hashFileName(url));
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public Clients getClients(String url) throws ProxyCacheException {
        if (url == null) {
            throw new ProxyCacheException("url is null");
        }
        synchronized (clientsLock) {
            Clients c = clients.get(url);
            if (c == null) {
                c = new Clients();
                clients.put(url, c);
            }
            return c;
        }
    }

    private void acceptLoop() {
        while (isAlive()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "YoAd-media-proxy-client");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || parts[1].length() < 2) {
                return;
            }
            String url = URLDecoder.decode(parts[1].substring(1), "utf-8");
            OutputStream out = s.getOutputStream();
            File cached = cacheFile(url);
            if (cached.exists()) {
                writeHeader(out, cached.length());
                try (InputStream in = new FileInputStream(cached)) {
                    copy(in, out, null, 0, url, cached);
                }
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                long total = connection.getContentLengthLong();
                writeHeader(out, total);
                File temp = new File(cached.getPath() + "." + Thread.currentThread().getId() + ".download");
                try (InputStream in = connection.getInputStream(); OutputStream file = new FileOutputStream(temp)) {
                    copy(in, out, file, total, url, cached);
                }
                if (temp.renameTo(cached)) {
                    notifyProgress(url, cached, 100);
                }
            } finally {
                connection.disconnect();
            }
        } catch (Throwable e) {
            Logger.log("YM_VideoCache", "proxy request failed: ", e);
        }
    }

    private static void writeHeader(OutputStream out, long length) throws IOException {
        StringBuilder header = new StringBuilder("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\n");
        if (length > 0) {
            header.append("Content-Length: ").append(length).append("\r\n");
        }
        header.append("Connection: close\r\n\r\n");
        out.write(header.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private void copy(InputStream in, OutputStream out, OutputStream file, long total, String url, File target) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        int lastPercent = -1;
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (file != null) {
                file.write(buffer, 0, n);
            }
            try {
                out.write(buffer, 0, n);
            } catch (IOException clientGone) {
                out = OutputStream.nullOutputStream();
            }
            done += n;
            if (file != null && total > 0) {
                int percent = (int) Math.min(99, done * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    notifyProgress(url, target, percent);
                }
            }
        }
        out.flush();
    }

    private void notifyProgress(String url, File file, int percent) {
        Clients c;
        synchronized (clientsLock) {
            c = clients.get(url);
        }
        if (c != null) {
            for (ProgressListener listener : c.listeners) {
                listener.onCacheProgress(file, percent);
            }
        }
    }
}
