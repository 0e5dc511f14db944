/*
 * Hands out the Gson instance from AppModule.provideGson() through Factory.get(), asking the
 * module on every call.
 */
package com.fenteno.hud.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
    private final AppModule module;

    public GsonFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return proxyProvideGson(module);
    }

    public static GsonFactory create(AppModule module) {
        return new GsonFactory(module);
    }

    public static Gson proxyProvideGson(AppModule instance) {
        return provideGson(instance);
    }

    /**
     * A null Gson from the module throws a NullPointerException with this message.
     */
    public static Gson provideGson(AppModule module) {
        return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
