package app.lifecycle

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat

/** 单次定位：取系统最近一次可用的位置，没有时等待网络或 GPS 的下一次更新。 */
class LocationHelper {
    private var manager: LocationManager? = null
    private var listener: LocationListener? = null

    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    fun requestSingleLocation(context: Context, onSuccess: (Double, Double) -> Unit, onFail: (String) -> Unit) {
        if (!hasLocationPermission(context)) {
            onFail("no location permission")
            return
        }
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: run {
            onFail("no location service")
            return
        }
        val provider = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER).firstOrNull { lm.isProviderEnabled(it) } ?: run {
            onFail("no location provider enabled")
            return
        }
        val last: Location? = lm.getLastKnownLocation(provider)
        if (last != null) {
            onSuccess(last.latitude, last.longitude)
            return
        }
        cancel()
        manager = lm
        listener = LocationListener { location ->
            cancel()
            onSuccess(location.latitude, location.longitude)
        }.also { lm.requestSingleUpdate(provider, it, Looper.getMainLooper()) }
    }

    fun cancel() {
        listener?.let { manager?.removeUpdates(it) }
        listener = null
        manager = null
    }
}
