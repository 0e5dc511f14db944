package com.fenteno.hud.managers.sensors.delegates.incline.gyro

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.view.WindowManager
import com.fenteno.hud.sensors.AngleListener
import com.fenteno.hud.sensors.incline.InclineDelegate
import com.fenteno.hud.ui.MatrixUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Base incline manager delegate for all gyro-based incline delegates.
 *
 *
 * Uses complementary filter fusion of gyroscope and acc_mag.
 */
internal abstract class InclineDelegateGyroBase
/**
 * The gyroscope passed here must be of type TYPE_GYROSCOPE; the init block checks this with
 * validateSensor.
 */
constructor(
    private val gyroscope: Sensor,
    sensorManager: SensorManager,
    windowManager: WindowManager,
    inclineListener: AngleListener
) : InclineDelegate(sensorManager, windowManager, inclineListener) {

    private var gyroFusionDisposable: Disposable? = null
    // Zero means there is no previous gyro sample, so the next sample only records its timestamp
    // and adds no rotation.
    private var gyroTimestamp: Long = 0

    /**
     * Rotation matrix integrated from the gyroscope and corrected by the fusion.
     */
    private var gyroRotationMatrix: FloatArray? = null

    /**
     * Rotation matrix calculated from the accelerometer (or gravity) and magnetometer sensors.
     */
    private var accMagRotationMatrix: FloatArray? = null

    init {
        validateSensor(gyroscope, Sensor.TYPE_GYROSCOPE)
    }

    protected fun updateAccMagRotationMatrix(accelerationValues: FloatArray?, magnetometerValues: FloatArray?) {
        if ((accelerationValues != null) && (magnetometerValues != null)) {
            // recalculate the rotation matrix for both acc and magnetometer
            val success = SensorManager.getRotationMatrix(
                getRotationMatrix(),
                null,
                accelerationValues,
                magnetometerValues
            )

            if (success) {
                // Cloned because rotationMatrix is a shared buffer that updateGyroRotationMatrix
                // overwrites with each delta rotation; storing the buffer itself would let gyro
                // steps corrupt the acc/mag matrix.
                accMagRotationMatrix = getRotationMatrix().clone()
            }
        }
    }

    private fun updateGyroRotationMatrix(gyroEvent: SensorEvent) {
        // Gyro samples are dropped until an acc/mag matrix exists. gyroTimestamp stays zero
        // meanwhile, so integration starts fresh from the acc/mag orientation.
        if (gyroRotationMatrix == null) {
            // let's wait for values from the accelerometer and magnetometer
            gyroRotationMatrix = accMagRotationMatrix ?: return
        }

        // Stays all zero on the first sample, which getRotationMatrixFromVector turns into the
        // identity, so the multiply below leaves the matrix unchanged.
        val deltaRotationVector = FloatArray(4)
        if (gyroTimestamp != 0L) {
            // Event timestamps are in nanoseconds, e.g. samples 20_000_000 ns apart give dT = 0.02
            // s.
            val dT = (gyroEvent.timestamp - gyroTimestamp) * NS_TO_SEC
            // magnitude of the rotation sample
            val angularSpeed = sqrt(
                gyroEvent.values[0] * gyroEvent.values[0]
                        + gyroEvent.values[1] * gyroEvent.values[1]
                        + gyroEvent.values[2] * gyroEvent.values[2]
            )

            // normalize the rotation vector
            val normValues = FloatArray(3)
            // Below EPSILON the axis is left as zero instead of dividing by a near-zero speed; the
            // delta rotation then only carries the cosine term.
            if (angularSpeed > EPSILON) {
                normValues[0] = gyroEvent.values[0] / angularSpeed
                normValues[1] = gyroEvent.values[1] / angularSpeed
                normValues[2] = gyroEvent.values[2] / angularSpeed
            }

            // integrate around this axis with the angular speed by the time step
            // in order to get a delta rotation from this sample over the time step
            // we will get the sine and cosine of the angle rotated by half the
            // rotation angle in radians.
            val thetaOverTwo = dT * angularSpeed / 2.0f
            // Example: 1 rad/s over 0.02 s gives thetaOverTwo = 0.01, so the quaternion is (0.01 *
            // axis, cos 0.01).
            val sinThetaOverTwo = sin(thetaOverTwo.toDouble()).toFloat()
            val cosThetaOverTwo = cos(thetaOverTwo.toDouble()).toFloat()
            deltaRotationVector[0] = sinThetaOverTwo * normValues[0]
            deltaRotationVector[1] = sinThetaOverTwo * normValues[1]
            deltaRotationVector[2] = sinThetaOverTwo * normValues[2]
            deltaRotationVector[3] = cosThetaOverTwo
        }
        gyroTimestamp = gyroEvent.timestamp

        // convert the delta rotation vector into the shared rotation matrix
        SensorManager.getRotationMatrixFromVector(getRotationMatrix(), deltaRotationVector)

        // apply the delta rotation to the gyro-based rotation matrix
        gyroRotationMatrix?.let {
            // The delta is multiplied on the right, so it is applied in the device's current
            // frame.
            gyroRotationMatrix = MatrixUtils.multiplyMatrices3x3(it, getRotationMatrix())
        }
    }

    private fun computeFusedOrientation() {
        // Local copies are taken because the fields are mutable vars and cannot be smart-cast to
        // non-null.
        val localGyroRotationMatrix = gyroRotationMatrix
        val localAccMagRotationMatrix = accMagRotationMatrix
        if ((localGyroRotationMatrix != null) && (localAccMagRotationMatrix != null)) {
            // get the gyroscope based orientation from the compensated rotation matrix
            val gyroOrientation = FloatArray(3)
            SensorManager.getOrientation(localGyroRotationMatrix, gyroOrientation)
            // get the acc_mag based orientation from the rotation matrix
            val accMagOrientation = FloatArray(3)
            SensorManager.getOrientation(localAccMagRotationMatrix, accMagOrientation)
            val fusedOrientation = floatArrayOf(
                getFusedOrientationValue(
                    gyroOrientation[0] /* around z-axis */,
                    accMagOrientation[0] /* around z-axis */
                ),
                getFusedOrientationValue(
                    gyroOrientation[1] /* around x-axis */,
                    accMagOrientation[1] /* around x-axis */
                ),
                getFusedOrientationValue(
                    gyroOrientation[2] /* around y-axis */,
                    accMagOrientation[2] /* around y-axis */
                )
            )

            // Now we convert correct fused orientation back to matrix
            val fusedRotationMatrix = getRotationMatrixFromOrientation(fusedOrientation)
            // Writing the fused matrix back is the correction step. Each tick pulls the integrated
            // gyro orientation 2% toward acc/mag, which limits drift.
            gyroRotationMatrix = fusedRotationMatrix
            computeInclination(fusedRotationMatrix)
        }
    }

    override fun unregister() {
        // The ticker is disposed and nulled so that a later register() starts a new one.
        gyroFusionDisposable?.dispose()
        gyroFusionDisposable = null

        unregisterSensor(gyroscope)

        // Reset so that after the next register() the gyro matrix is reseeded from acc/mag and no
        // dT spans the paused period.
        gyroRotationMatrix = null
        gyroTimestamp = 0
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (sensorEvent.sensor.type == Sensor.TYPE_GYROSCOPE) {
            updateGyroRotationMatrix(sensorEvent)
        }
    }

    override fun register() {
        registerSensor(gyroscope)

        // Guards against a second ticker if register() is called twice.
        if (gyroFusionDisposable == null) {
            // Fuses about every 30 ms (~33 Hz). Ticks come from the io scheduler but
            // computeFusedOrientation runs on the main thread.
            gyroFusionDisposable = Observable.interval(
                GYROSCOPE_FUSION_TICK_INTERVAL_MS,
                TimeUnit.MILLISECONDS,
                Schedulers.io()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<Long> { computeFusedOrientation() },
                    Consumer<Throwable> { Timber.e(it) })
        }
    }

    // Expects the getOrientation layout: [0] around z, [1] around x, [2] around y, in radians.
    private fun getRotationMatrixFromOrientation(orientationValues: FloatArray): FloatArray {
        val xUp = FloatArray(9)
        val zUp = FloatArray(9)
        val yUp = FloatArray(9)

        val sinX = sin(orientationValues[1])
        val cosX = cos(orientationValues[1])
        val sinY = sin(orientationValues[2])
        val cosY = cos(orientationValues[2])
        val sinZ = sin(orientationValues[0])
        val cosZ = cos(orientationValues[0])

        // rotation about x-axis (pitch)
        xUp[0] = 1f
        xUp[1] = 0f
        xUp[2] = 0f
        xUp[3] = 0f
        xUp[4] = cosX
        xUp[5] = sinX
        xUp[6] = 0f
        xUp[7] = -sinX
        xUp[8] = cosX

        // rotation about y-axis (roll)
        yUp[0] = cosY
        yUp[1] = 0f
        yUp[2] = sinY
        yUp[3] = 0f
        yUp[4] = 1f
        yUp[5] = 0f
        yUp[6] = -sinY
        yUp[7] = 0f
        yUp[8] = cosY

        // rotation about z-axis (azimuth)
        zUp[0] = cosZ
        zUp[1] = sinZ
        zUp[2] = 0f
        zUp[3] = -sinZ
        zUp[4] = cosZ
        zUp[5] = 0f
        zUp[6] = 0f
        zUp[7] = 0f
        zUp[8] = 1f

        // Order of rotations: first yaw (z), then pitch (x) and roll (y)
        return MatrixUtils.multiplyMatrices3x3(zUp, MatrixUtils.multiplyMatrices3x3(xUp, yUp))
    }

    /**
     * This function performs the integration of the gyroscope data using the complementary filter fusion algorithm.
     *
     * @param gyro  rotation obtained from the gyro.
     * @param accMag rotation obtained from the acc_mag fusion.
     */
    private fun getFusedOrientationValue(gyro: Float, accMag: Float): Float {
        // Example: gyro 0.5 and accMag 0.3 fuse to 0.98 * 0.5 + 0.02 * 0.3 = 0.496.
        val gyroWeight = 0.98f
        val accMagWeight = 1 - gyroWeight
        val result: Float

        // When one angle is below -90 degrees and the other one is positive,
        // 360 degrees are added to the negative one before the weighted sum
        // and removed again if the sum gets above 180 degrees.
        if ((gyro < -PI / 2) && (accMag > 0)) {
            result = ((gyroWeight * (gyro + PI * 2)) + (accMagWeight * accMag)).toFloat()
        } else if ((accMag < -PI / 2) && (gyro > 0)) {
            result = ((gyroWeight * gyro) + (accMagWeight * (accMag + PI * 2))).toFloat()
        } else {
            return gyroWeight * gyro + accMagWeight * accMag
        }

        // Only the two wrapped branches reach here. This brings the result back into the range -π
        // to π.
        return result - if (result > PI) (PI * 2).toFloat() else 0.0f
    }

    companion object {
        private const val GYROSCOPE_FUSION_TICK_INTERVAL_MS = 30L
        private const val NS_TO_SEC = 1e-9f
        private const val EPSILON = 1e-9f
    }
}
