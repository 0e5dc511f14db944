// Stand-in for dagger-android-support's interface: the served dagger-android-support of this Dagger
// version is built against the old support-library Fragment; this one takes androidx's.
package dagger.android.support;

import androidx.fragment.app.Fragment;
import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
  AndroidInjector<Fragment> supportFragmentInjector();
}
