package com.brilabex.traffic;

import android.annotation.SuppressLint;
import android.content.Context;

import com.brilabex.traffic.location.LocationSource;
import com.brilabex.traffic.movement.collector.TrafficDataCollector;
import com.brilabex.traffic.movement.sender.TrafficDataSender;
import com.brilabex.traffic.utils.MissingPermissionException;
import com.brilabex.traffic.utils.sender.Sender;

import com.brilabex.traffic.utils.sender.SenderClientFactory;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TrafficDataSDKCollectionController
{
	protected static final String COLLECTOR_TRAFFIC = "collector_type_traffic";

	/**
	 * Filled from the SenderClientFactory callback rather than from the calling loop, hence a
	 * concurrent map.
	 */
	protected final Map<String, Sender> mSenders = new ConcurrentHashMap<>();

	abstract String[] getCollectors();

	Sender createSender(final String type, final Context context, final CollectorService service, final LocationSource location, final SenderClientFactory.Builder builder)
	{
		switch (type)
		{
			case COLLECTOR_TRAFFIC:
				return TrafficDataSender.subscribeTo(
					new TrafficDataCollector(service).observeTrafficData(location).retryWhen(
						errors -> errors.flatMap(throwable -> {
							if (throwable instanceof MissingPermissionException)
							{
								return Observable.error(throwable);
							}
							else
							{
								return Observable.just(throwable);
							}
						})
					),
					context,
					builder
				);

			default:
				// Unknown types yield null, and startCollecting then stores nothing for them.
				return null;
		}
	}

	@SuppressLint("CheckResult")
	public void startCollecting(final Context context, final CollectorService service, final LocationSource location)
	{
		// The device data is gathered once and shared by every collector started here.
		final Single<SenderClientFactory.Builder> deviceData = SenderClientFactory.create(context).cache();
		for (final String collector : getCollectors())
		{
			final Sender currentSender = mSenders.get(collector);
			// A collector whose sender is still subscribed is skipped; the later collectors are
			// still started.
			if (currentSender != null && currentSender.isSubscribed())
			{
				continue;
			}

			deviceData.subscribe(
				builder -> {
					final Sender sender = createSender(collector, context, service, location, builder);
					if (sender != null)
					{
						// At most one sender per type; the replaced one is disposed so its
						// subscription ends.
						final Sender oldSender = mSenders.put(collector, sender);
						if (oldSender != null)
						{
							oldSender.dispose();
						}
					}
				},
				throwable -> service.stopSelf()
			);
		}
	}

	public void stopCollecting()
	{
		// Disposed senders stay in the map; the next startCollecting replaces them.
		for (final Sender request : mSenders.values())
		{
			request.dispose();
		}
	}
}
