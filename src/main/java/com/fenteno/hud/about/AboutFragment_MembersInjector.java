/*
 * Static helpers that assign a ViewModelFactory and an FcdLibraryWrapper straight into an
 * AboutFragment's fields, which therefore have to be visible within this package.
 */
package com.fenteno.hud.about;

import com.fenteno.hud.di.ViewModelFactory;
import com.fenteno.hud.fcd.FcdLibraryWrapper;


public final class AboutFragment_MembersInjector {
  public static void injectViewModelFactory(AboutFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFcdLibraryWrapper(AboutFragment instance, FcdLibraryWrapper fcdLibraryWrapper) {
    instance.fcdLibraryWrapper = fcdLibraryWrapper;
  }
}
