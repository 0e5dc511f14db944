/*
 * Turns AppModule's provideActionResultManager into a Dagger Factory that a component calls
 * through get(). get() goes through proxyProvideActionResultManager to provideActionResultManager,
 * which calls the module and rejects a null result. Nothing is cached here, so whether callers
 * share one instance depends on what the module returns.
 */
package com.fenteno.hud.di;

import com.fenteno.hud.managers.ActionResultManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ActionResultManager from AppModule.provideActionResultManager(). Each get() calls the
 * module again.
 */
public final class ActionResultManagerFactory implements Factory<ActionResultManager> {
    private final AppModule module;

    public ActionResultManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ActionResultManager get() {
        return proxyProvideActionResultManager(module);
    }

    /**
     * Same as the public constructor. Neither checks module, so a null module fails only on the
     * first get().
     */
    public static ActionResultManagerFactory create(AppModule module) {
        return new ActionResultManagerFactory(module);
    }

    public static ActionResultManager proxyProvideActionResultManager(AppModule instance) {
        return provideActionResultManager(instance);
    }

    public static ActionResultManager provideActionResultManager(AppModule module) {
        // If the result is null, this throws NullPointerException rather than injecting it.
        return Preconditions.checkNotNull(module.provideActionResultManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
