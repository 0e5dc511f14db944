package com.brilabex.traffic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.brilabex.traffic.beacons.collector.BeaconCollector;
import com.brilabex.traffic.beacons.sender.BeaconSender;
import com.brilabex.traffic.location.LocationSource;
import com.brilabex.traffic.signal.collector.SignalCollector;
import com.brilabex.traffic.signal.sender.SignalSender;
import com.brilabex.traffic.utils.sender.Sender;

import com.brilabex.traffic.utils.sender.SenderClientFactory;

public class TrafficDataSDKCollectionControllerImpl extends TrafficDataSDKCollectionController
{
	protected static final String COLLECTOR_SIGNAL = "collector_type_signal";
	protected static final String COLLECTOR_BEACONS = "collector_type_beacons";

	@Override
	Sender createSender(String type, Context context, CollectorService service, LocationSource location, SenderClientFactory.Builder builder)
	{
		switch (type)
		{
			case COLLECTOR_SIGNAL:
				return SignalSender.subscribeTo(
					new SignalCollector(service).observeSignalData(
						location,
						(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE),
						(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE),
						(WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)
					),
					context,
					builder
				);
			case COLLECTOR_BEACONS:
				return BeaconSender.subscribeTo(new BeaconCollector(service).observeBeacons(), context, builder);
			default:
				// COLLECTOR_TRAFFIC and unknown types are handled by the base class.
				return super.createSender(type, context, service, location, builder);
		}
	}

	@Override
	String[] getCollectors()
	{
		// startCollecting starts each of these whose sender is not subscribed.
		return new String[]{
			COLLECTOR_TRAFFIC,
			COLLECTOR_SIGNAL,
			COLLECTOR_BEACONS
		};
	}

}
