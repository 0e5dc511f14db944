package com.fenteno.hud.calibration

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.hud.speedometer.R
import com.fenteno.hud.fancydialog.FancyDialog
import com.fenteno.hud.fancydialog.components.FancyDialogComponent
import com.fenteno.hud.managers.sensors.SensorValuesManager
import com.fenteno.hud.ui.SnackbarHelper
import com.fenteno.hud.ui.ToastComponent
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class CockpitCalibrationDialogFragment : DialogFragment() {

  @Inject lateinit var sensorValuesManager: SensorValuesManager

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the lateinit sensorValuesManager is assigned before
    // onCreateDialog reads it; reading it earlier would throw.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialogComponent =
        FancyDialogComponent(
            drawableRes = R.drawable.ic_calibrations_dialog,
            titleRes = R.string.calibrations,
            messageRes = R.string.cockpit_calibration_dialog_message,
            primaryButtonTextRes = R.string.calibrate,
            primaryButtonClick =
                object : FancyDialog.ButtonCallback {
                  override fun onClick() {
                    sensorValuesManager.calibrate()
                    // The toast is shown before dismiss() while the fragment is still attached,
                    // because requireContext() throws once it is detached.
                    SnackbarHelper.showToast(
                        requireContext(), ToastComponent(R.string.cockpit_calibrated, true))
                    dismiss()
                  }
                })
    return FancyDialog(requireContext(), dialogComponent)
  }

}
