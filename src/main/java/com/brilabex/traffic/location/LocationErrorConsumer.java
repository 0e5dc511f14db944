package com.brilabex.traffic.location;

import i.a.w.f_2;

/**
 * Shared error handler for location subscriptions. Every error is rethrown wrapped in a
 * RuntimeException, so none is silently dropped.
 */
public final class LocationErrorConsumer implements f_2 {

    public static final LocationErrorConsumer INSTANCE = new LocationErrorConsumer();

    private LocationErrorConsumer() { }

    @Override
    public final void a(Object object) {
        Throwable throwable = (Throwable)object;
        throw new RuntimeException("Unexpected exception in location source", throwable);
    }
}
