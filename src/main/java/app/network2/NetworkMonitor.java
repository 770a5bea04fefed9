/*
 * Watches the device's default network and forwards each change to registered objects by calling
 * one reflected method on each. init stores the Application and registers a default-network
 * callback; onAvailable asks NetworkTypeUtil for a type code and maps it to a NetWorkState, while
 * onLost reports NONE. register scans a subscriber's declared methods for one taking a single
 * NetWorkState and stores it, with its filter, in the concurrent subscribers map keyed by the
 * subscriber. notifySubscribers walks that map and dispatch invokes each method whose filter
 * contains the new state, so subscribers may be added or removed while events arrive.
 */
package app.network2;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.sellarel.network.monitor.NetWorkState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络状态监听器
 */
public class NetworkMonitor {

    public static NetworkMonitor instance;
    public Application application;
    /**
     * Maps each subscriber object to its SubscriberMethod; ConcurrentHashMap rejects null keys and
     * values, which is why register and unregister return early on null.
     */
    public Map subscribers = new ConcurrentHashMap();
    public ConnectivityManager.NetworkCallback networkCallback;

    public static NetworkMonitor getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from creating a second one.
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        // Fails fast on null because registerCallback calls getSystemService on the stored
        // application.
        if (application == null) {
            throw new NullPointerException("application can not be null");
        }
        this.application = application;
        //注册监听器
        registerCallback();
    }

    public final void registerCallback() {
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service no callback is built or registered, so subscribers
        // receive no events.
        if (cm == null) {
            return;
        }
        // A new callback object is built on each call and replaces the field before being
        // registered.
        createNetworkCallback();
        cm.registerDefaultNetworkCallback(networkCallback);

    }


    /**
     * 网络回调对象
     */
    public final void createNetworkCallback() {
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // The code describes the active network, not the Network argument: 0 becomes NONE,
                // 1 becomes WIFI and 2 to 4 become GPRS; for example LTE without roaming returns 4
                // and is reported as GPRS.
                int type = NetworkTypeUtil.getNetworkType(application);
                NetWorkState res;
                //0 无网络，1 WiFi，其余为移动网络
                switch (type) {
                    case 0:
                        res = NetWorkState.NONE;
                        break;
                    case 1:
                        res = NetWorkState.WIFI;
                        break;
                    default:
                        res = NetWorkState.GPRS;
                }

                notifySubscribers(res);
            }

            // Only onAvailable and onLost notify subscribers; capability, link, losing and
            // unavailable events go to the base class and are not forwarded.
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
            }

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                // Loss of the default network is reported as NONE without querying
                // NetworkTypeUtil.
                notifySubscribers(NetWorkState.NONE);
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
            }
        };
    }

    /**
     * 分发网络变化
     */
    public final void dispatch(SubscriberMethod method, NetWorkState type) {
        // A null entry can arrive when a subscriber is removed between the key walk and the get in
        // notifySubscribers.
        if (method == null) {
            return;
        }
        try {
            // The filter is all three states unless the annotation narrowed it; the loop returns
            // after the first match, so a state listed twice still triggers one call.
            NetWorkState[] filter = method.getFilter();
            for (NetWorkState state : filter) {
                if (state == type) {
                    // The state is the only argument, matching the single NetWorkState parameter
                    // findMonitorMethod required.
                    method.getMethod().invoke(method.getTarget(), type);
                    return;
                }
            }
        } catch (IllegalAccessException e) {
            // Failures inside the subscriber method arrive wrapped in InvocationTargetException
            // and are printed and swallowed, so one failing subscriber does not stop the walk in
            // notifySubscribers.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }

    /**
     * 通知分发
     */
    public final void notifySubscribers(NetWorkState type) {
        // The key set iterates weakly consistently, so register or unregister during a
        // notification neither throws ConcurrentModificationException nor blocks, and a subscriber
        // added mid-walk may or may not get this event.
        Set keySet = subscribers.keySet();
        for (Object key : keySet) {
            dispatch((SubscriberMethod) subscribers.get(key), type);
        }
    }

    /**
     * 注册监听器
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        // Objects with no matching method are not stored; registering the same object again
        // replaces its entry instead of adding a second.
        SubscriberMethod method = findMonitorMethod(subscriber);
        if (method != null) {
            subscribers.put(subscriber, method);
        }
    }


    /**
     * 取消注册
     */
    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        subscribers.remove(subscriber);
    }

    /**
     * 查找以NetWorkState为唯一参数的方法
     */
    public final SubscriberMethod findMonitorMethod(Object subscriber) {
        if (subscriber == null) {
            return null;
        }
        Class<?> aClass = subscriber.getClass();
        // Only methods declared directly on the subscriber's class are searched, not inherited
        // ones, and the first match wins; getDeclaredMethods returns them in no particular order.
        Method[] methods = aClass.getDeclaredMethods();
        for (Method method : methods) {
            if (method.getParameterCount() == 1) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                // Comparing by class name rather than identity means a NetWorkState loaded through
                // another class loader still matches.
                if (parameterTypes.length == 1 && parameterTypes[0].getName().equals(NetWorkState.class.getName())) {
                    //这个参数是NetWorkState类型
                    MonitorNetwork annotation = method.getAnnotation(MonitorNetwork.class);
                    SubscriberMethod sm = new SubscriberMethod();
                    // Without the annotation the SubscriberMethod keeps its default filter of
                    // GPRS, WIFI and NONE, so the method receives every state.
                    if (annotation != null) {
                        sm.setFilter(annotation.monitorFilter());
                    }
                    sm.setMethod(method);
                    sm.setTarget(subscriber);
                    return sm;
                }

            }
        }

        return null;
    }

}
