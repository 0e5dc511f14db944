package com.fenteno.hud

import android.Manifest
import android.location.Location
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import com.brilabex.traffic.TrafficDataSDK
import com.fenteno.hud.location.lifecycle.GpsLifecycleController
import com.fenteno.hud.position.PositionManager
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.hud.speedometer.R
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The app as Robolectric starts it from the manifest, and the device's part: permissions, the
 * traffic consent already answered, fixes handed to the location callback. After each test it ends
 * the run, because the process-wide singletons (ProcessLifecycleOwner, the traffic SDK) outlive it.
 */
class AppRule : ExternalResource() {
    val app: Application get() = RuntimeEnvironment.getApplication() as Application
    var controller: ActivityController<SpeedometerActivity>? = null

    val activity: SpeedometerActivity get() = controller!!.get()

    fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    fun answerTrafficConsent(status: Int) =
        app.getSharedPreferences("TrafficDataSDK", 0).edit().putInt("userConsent", status).commit()

    fun start(): SpeedometerActivity {
        controller = Robolectric.buildActivity(SpeedometerActivity::class.java).setup()
        idle()
        return activity
    }

    /** Starts with location allowed and the traffic consent answered with 0. */
    fun startAllowed(): SpeedometerActivity {
        grantLocation()
        answerTrafficConsent(0)
        return start()
    }

    fun background() {
        controller!!.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    fun foreground() {
        controller!!.restart().resume()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun navHost(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

    /** The fragment of the destination shown now. */
    fun screen(): Fragment = navHost().childFragmentManager.primaryNavigationFragment!!

    fun gps(): GpsLifecycleController = app.lifecycleOwner.field<List<Any>>("observers").first { it is GpsLifecycleController } as GpsLifecycleController

    fun positionManager(): PositionManager = gps().field("positionManager")

    /** A fused-location fix as the device would report it. */
    fun feedFix(speed: Float, altitude: Double = 100.0) {
        val callback = positionManager().field<LocationCallback>("locationCallback")
        callback.onLocationResult(LocationResult.create(listOf(Location("fused").also {
            it.speed = speed
            it.altitude = altitude
        })))
        idle()
    }

    public override fun after() {
        controller?.let {
            if (!it.get().isDestroyed) {
                it.get().finish()
                it.pause().stop().destroy()
            }
            // ProcessLifecycleOwner tells of the app going to the background after a delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        ProcessLifecycleOwner.get().lifecycle.removeObserver(app.lifecycleOwner)
        TrafficDataSDK.stop()
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> Any.field(name: String): T {
    var type: Class<*>? = javaClass
    while (type != null) {
        type.declaredFields.firstOrNull { it.name == name }?.let {
            it.isAccessible = true
            return it.get(this) as T
        }
        type = type.superclass
    }
    throw NoSuchFieldException(name)
}
