/*
 * Runtime retention lets NetworkMonitor read this through reflection; monitorFilter lists the
 * NetWorkState values a method receives, all three by default.
 */
package app.network2;

import com.sellarel.network.monitor.NetWorkState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MonitorNetwork {

    NetWorkState[]  monitorFilter() default {NetWorkState.GPRS,NetWorkState.WIFI,NetWorkState.NONE};
}
