/*
 * Declares the Dagger Android injector and builder that supply dependencies to a
 * CockpitCalibrationDialogFragment.
 */
package com.fenteno.hud.di;

import com.fenteno.hud.calibration.CockpitCalibrationDialogFragment;

import dagger.android.AndroidInjector;

public interface CockpitCalibrationDialogFragmentSubcomponent extends AndroidInjector<CockpitCalibrationDialogFragment> {

  abstract class Builder extends AndroidInjector.Builder<CockpitCalibrationDialogFragment> {
  }
}
