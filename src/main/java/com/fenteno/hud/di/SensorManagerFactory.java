/*
 * Builds a SensorManager from SystemServiceModule. The Context comes from an injected Provider and
 * is resolved inside the static proxy on every get(), then passed to
 * provideSensorManager(context).
 */
package com.fenteno.hud.di;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SensorManagerFactory implements Factory<SensorManager> {
    private final SystemServiceModule module;

    /**
     * Stored unresolved; the constructor and create() never call it, so the Context is fetched
     * only at get() time.
     */
    private final Provider<Context> contextProvider;

    public SensorManagerFactory(SystemServiceModule module,
                                Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SensorManager get() {
        return proxyProvideSensorManager(module, contextProvider);
    }

    public static SensorManagerFactory create(SystemServiceModule module,
                                              Provider<Context> contextProvider) {
        return new SensorManagerFactory(module, contextProvider);
    }

    public static SensorManager proxyProvideSensorManager(SystemServiceModule instance,
                                                          Provider<Context> contextProvider) {
        // The Context is resolved here, once per request, before the module call.
        return provideSensorManager(instance, contextProvider.get());
    }

    public static SensorManager provideSensorManager(SystemServiceModule module, Context context) {
        // A null SensorManager from the module throws a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideSensorManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
