package com.fenteno.hud.di;

import com.fenteno.hud.managers.ActionResultManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ActionResultManager from AppModule.getSettingsDefaults(). Each get() calls the module
 * again.
 */
public final class ModuleValueFactory implements Factory<ActionResultManager> {
    private final AppModule module;

    public ModuleValueFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ActionResultManager get() {
        return proxyProvideModuleValue(module);
    }

    public static ModuleValueFactory create(AppModule module) {
        return new ModuleValueFactory(module);
    }

    public static ActionResultManager proxyProvideModuleValue(AppModule instance) {
        return provideModuleValue(instance);
    }

    public static ActionResultManager provideModuleValue(AppModule module) {
        // If the result is null, this throws NullPointerException rather than injecting it.
        return Preconditions.checkNotNull(module.getSettingsDefaults(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
