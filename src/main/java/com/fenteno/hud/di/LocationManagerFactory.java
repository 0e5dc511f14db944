/*
 * Builds a LocationManager from SystemServiceModule using a Context taken from an injected
 * Provider. get() passes the provider to the static proxy, which resolves the Context and then
 * calls provideLocationManager(context). Both steps run again on every get() call.
 */
package com.fenteno.hud.di;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationManagerFactory implements Factory<LocationManager> {
    private final SystemServiceModule module;

    /**
     * Held as a Provider because the constructor never calls it; the Context is fetched only when
     * a LocationManager is requested.
     */
    private final Provider<Context> contextProvider;

    public LocationManagerFactory(SystemServiceModule module,
                                  Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocationManager get() {
        return proxyProvideLocationManager(module, contextProvider);
    }

    public static LocationManagerFactory create(SystemServiceModule module,
                                                Provider<Context> contextProvider) {
        return new LocationManagerFactory(module, contextProvider);
    }

    public static LocationManager proxyProvideLocationManager(SystemServiceModule instance,
                                                              Provider<Context> contextProvider) {
        // contextProvider.get() runs once per call, so each lookup fetches the Context again
        // before asking the module.
        return provideLocationManager(instance, contextProvider.get());
    }

    public static LocationManager provideLocationManager(SystemServiceModule module,
                                                         Context context) {
        // A null LocationManager from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
