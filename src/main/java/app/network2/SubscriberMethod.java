/*
 * Holder pairing a subscriber object with the reflected method to call and the NetWorkState filter
 * that gates dispatch.
 */
package app.network2;

import com.sellarel.network.monitor.NetWorkState;

import java.lang.reflect.Method;

public class SubscriberMethod {
    public Method method;
    /**
     * Defaults to all three states so a method without MonitorNetwork receives every change;
     * setFilter replaces the array reference as given.
     */
    public NetWorkState[] filter = {NetWorkState.GPRS, NetWorkState.WIFI, NetWorkState.NONE};
    public Object target;

    public Method getMethod() {
        return method;
    }

    public NetWorkState[] getFilter() {
        return filter;
    }

    public Object getTarget() {
        return target;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setFilter(NetWorkState[] filter) {
        this.filter = filter;
    }

    public void setTarget(Object target) {
        this.target = target;
    }
}
