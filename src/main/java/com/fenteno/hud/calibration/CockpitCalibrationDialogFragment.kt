/*
 * Shows a dialog offering cockpit calibration, built as a FancyDialog from image, text and button
 * resources. Pressing the positive button starts the injected MotionSensorHub, shows a
 * confirmation toast and dismisses the dialog.
 */
package com.fenteno.hud.calibration

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.hud.speedometer.R
import com.fenteno.hud.fancydialog.FancyDialog
import com.fenteno.hud.fancydialog.components.FancyDialogComponent
import com.fenteno.hud.sensors.MotionSensorHub
import com.fenteno.hud.ui.SnackbarHelper
import com.fenteno.hud.ui.ToastComponent
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class CockpitCalibrationDialogFragment : DialogFragment() {

  @Inject lateinit var sensorValuesManager: MotionSensorHub

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so sensorValuesManager is set before any later
    // callback, including the button click, reads it; reading the lateinit field unset would
    // throw.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialogComponent =
        FancyDialogComponent(
            image = R.drawable.ic_calibrations_dialog,
            titleText = R.string.calibrations,
            descriptionText = R.string.cockpit_calibration_dialog_message,
            positiveButtonText = R.string.calibrate,
            positiveButtonCallback =
                object : FancyDialog.ButtonCallback {
                  override fun onClick() {
                    sensorValuesManager.start()
                    SnackbarHelper.showToast(
                        requireContext(), ToastComponent(R.string.cockpit_calibrated, true))
                    // Dismissing here closes the dialog right after the toast, so a second start
                    // needs another button press.
                    dismiss()
                  }
                })
    return FancyDialog(requireContext(), dialogComponent)
  }

}
