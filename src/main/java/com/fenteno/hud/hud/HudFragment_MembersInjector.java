/*
 * Assigns a ViewModelFactory directly into a HudFragment's viewModelFactory field, with no checks
 * or copying.
 */
package com.fenteno.hud.hud;

import com.fenteno.hud.di.ViewModelFactory;

public final class HudFragment_MembersInjector {
  public static void injectViewModelFactory(HudFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
