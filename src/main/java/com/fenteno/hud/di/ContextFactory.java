/*
 * Exposes AppModule.getContext() as a Context factory, which can serve as the Provider<Context>
 * that the system-service and stats preference factories take.
 */
package com.fenteno.hud.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return proxyProvideContext(module);
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    public static Context proxyProvideContext(AppModule instance) {
        return provideContext(instance);
    }

    /**
     * Reads getContext(), not a provide-named method; a null result throws a NullPointerException.
     */
    public static Context provideContext(AppModule module) {
        return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
