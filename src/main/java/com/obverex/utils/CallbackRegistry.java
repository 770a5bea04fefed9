/*
 * Lets code register listeners under a string key and later fire every listener for that key.
 * Listeners are held only through weak references, so a caller must keep its own strong reference
 * or the listener may be collected and silently skipped. All access to the per-key lists is
 * synchronized on the map, and trigger copies the list before calling out. Dead references are
 * swept on add, on remove and after each trigger.
 */
package com.obverex.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// 回调注册表（支持弱引用和分组管理）
public class CallbackRegistry {
    private static volatile CallbackRegistry instance;
    // 使用线程安全的映射表存储回调
    private final Map<String, List<WeakReference<Listener>>> listenersByKey;
    private final Handler handler;

    private CallbackRegistry() {
        listenersByKey = new ConcurrentHashMap<>();
        // 创建主线程Handler用于异步移除引用
        handler = new Handler(Looper.getMainLooper());
    }

    public static CallbackRegistry getInstance() {
        // Double-checked locking: the volatile field ensures other threads see only a fully built
        // instance.
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    // 注册回调（使用弱引用）
    public void addListener(String key, Listener listener) {
        synchronized (listenersByKey) {
            List<WeakReference<Listener>> listeners = listenersByKey.get(key);
            if (listeners == null) {
                listeners = new ArrayList<>();
                listenersByKey.put(key, listeners);
            }

            // 检查是否已注册相同的监听器
            for (WeakReference<Listener> ref : listeners) {
                // Duplicates are found by identity, so the same listener object registered twice
                // under one key is stored once.
                if (ref.get() == listener) {
                    return; // 已注册则不再添加
                }
            }

            listeners.add(new WeakReference<>(listener));
            cleanup(key); // 清理该键下已失效的弱引用
        }
    }

    // 移除回调（可选，若不手动移除，弱引用会自动清理）
    public void removeListener(String key, Listener listener) {
        synchronized (listenersByKey) {
            List<WeakReference<Listener>> listeners = listenersByKey.get(key);
            if (listeners != null) {
                Iterator<WeakReference<Listener>> it = listeners.iterator();
                while (it.hasNext()) {
                    WeakReference<Listener> ref = it.next();
                    Listener l = ref.get();
                    if (l == null || l == listener) {
                        it.remove();
                    }
                }
                if (listeners.isEmpty()) {
                    listenersByKey.remove(key);
                }
            }
        }
    }

    // 触发回调
    public void trigger(String key) {
        if (key == null) {
            return;
        }
        List<WeakReference<Listener>> listeners;

        synchronized (listenersByKey) {
            listeners = listenersByKey.get(key);
            if (listeners == null || listeners.isEmpty()) {
                return;
            }

            // 复制列表避免迭代时修改
            listeners = new ArrayList<>(listeners);
        }

        // 执行回调
        for (WeakReference<Listener> ref : listeners) {
            Listener listener = ref.get();
            if (listener != null) {
                listener.onTriggered();
            }
        }

        // 异步清理已失效的弱引用
        handler.post(() -> scheduleCleanup(key));
    }

    // 清理指定键下失效的弱引用
    private void cleanup(String key) {
        if (key == null) {
            return;
        }
        synchronized (listenersByKey) {
            List<WeakReference<Listener>> listeners = listenersByKey.get(key);
            if (listeners != null) {
                Iterator<WeakReference<Listener>> it = listeners.iterator();
                while (it.hasNext()) {
                    WeakReference<Listener> ref = it.next();
                    if (ref == null || ref.get() == null) {
                        it.remove();
                    }
                }
                // A key whose list becomes empty is dropped from the map, so the next addListener
                // starts a fresh list.
                if (listeners.isEmpty()) {
                    listenersByKey.remove(key);
                }
            }
        }
    }

    // 调度清理任务
    private void scheduleCleanup(String key) {
        cleanup(key);
    }

    // 回调接口定义
    public interface Listener {
        void onTriggered();
    }

}
