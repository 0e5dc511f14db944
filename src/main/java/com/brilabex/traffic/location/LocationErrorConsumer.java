/*
 * Error handler for the provider-list subscription: it rethrows any error, wrapped in a
 * RuntimeException, rather than dropping it.
 */
package com.brilabex.traffic.location;

import io.reactivex.functions.Consumer;

public final class LocationErrorConsumer implements Consumer<Throwable> {

    public static final LocationErrorConsumer INSTANCE = new LocationErrorConsumer();

    private LocationErrorConsumer() { }

    @Override
    public final void accept(Throwable throwable) {
        throw new RuntimeException("Unexpected exception in location source", throwable);
    }
}
