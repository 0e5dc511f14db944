package com.google.firebase.f;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCollectionFlagTest {
    private static final String FLAG = "firebase_data_collection_default_enabled";

    @Test
    public void storedValueWinsThenTheManifestThenEnabled() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new a(app, "k", null).a());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean(FLAG, false);
        assertFalse(new a(app, "k", null).a());

        app.getSharedPreferences("com.google.firebase.common.prefs:k", Context.MODE_PRIVATE)
                .edit().putBoolean(FLAG, true).commit();
        assertTrue(new a(app, "k", null).a());
    }
}
