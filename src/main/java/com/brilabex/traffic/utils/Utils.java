/*
 * Static helpers grouped in nested classes; the only state is inside a loaded Geometry.
 * Geometry.obtainAsync parses the outline asset into parallel lists of codes and vertex arrays and
 * hands the result to a listener. Location.getCountryCode then tests a fix against those outlines,
 * and the Geocoder lookup is a separate alternative. The other groups read battery, storage and
 * traffic figures from platform APIs, or convert times and network types into the codes that are
 * sent.
 */
package com.brilabex.traffic.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helpers of the SDK, grouped by topic.
 */
public final class Utils
{
	private Utils()
	{
	}

	/**
	 * Country outlines, read from the asset "countries_&lt;srid&gt;.txt": one polygon a line, the
	 * ISO country code and then "x y" vertices (longitude latitude for SRID 4326), separated by
	 * commas; '#' starts a comment line.
	 */
	public static final class Geometry
	{
		public interface OnGeometryReadyListener
		{
			void onGeometryReady(Geometry geometry);

			void onGeometryFailed();
		}

		/**
		 * These lists run in parallel: the code at index p belongs to the polygon at index p. A
		 * country with several lines has several entries.
		 */
		private final List<String> codes = new ArrayList<>();
		private final List<double[]> polygons = new ArrayList<>();

		private Geometry()
		{
		}

		/**
		 * Reads the outlines on a background thread and reports on the main thread.
		 */
		public static void obtainAsync(final AssetManager assets, final int srid, final OnGeometryReadyListener listener)
		{
			// The thread-pool executor lets this load run alongside other AsyncTasks instead of
			// waiting behind them on the serial default.
			new AsyncTask<Void, Void, Geometry>()
			{
				@Override
				protected Geometry doInBackground(Void... voids)
				{
					try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("countries_" + srid + ".txt"), "UTF-8")))
					{
						Geometry geometry = new Geometry();
						for (String line = reader.readLine(); line != null; line = reader.readLine())
						{
							line = line.trim();
							if (line.isEmpty() || line.startsWith("#"))
							{
								continue;
							}
							// For example, "DE 5 47, 6 48, 7 47" gives the code DE and the polygon
							// [5, 47, 6, 48, 7, 47], x then y for each vertex. A line with no
							// space, or with a malformed number, throws. The catch below then
							// drops the whole geometry, not just that line.
							int space = line.indexOf(' ');
							String[] vertices = line.substring(space + 1).split(",");
							double[] polygon = new double[vertices.length * 2];
							for (int i = 0; i < vertices.length; i++)
							{
								String[] xy = vertices[i].trim().split("\\s+");
								polygon[2 * i] = Double.parseDouble(xy[0]);
								polygon[2 * i + 1] = Double.parseDouble(xy[1]);
							}
							geometry.codes.add(line.substring(0, space));
							geometry.polygons.add(polygon);
						}
						return geometry;
					}
					catch (Exception e)
					{
						Logger.warn("Country geometry not loaded", e);
						return null;
					}
				}

				@Override
				protected void onPostExecute(Geometry geometry)
				{
					// A null result means the catch ran, so each load calls exactly one of the two
					// listener methods.
					if (geometry != null)
					{
						listener.onGeometryReady(geometry);
					}
					else
					{
						listener.onGeometryFailed();
					}
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		/**
		 * Code of the first polygon holding the point (even-odd rule), or "" if none does.
		 */
		String countryAt(double x, double y)
		{
			for (int p = 0; p < polygons.size(); p++)
			{
				double[] v = polygons.get(p);
				boolean inside = false;
				// j trails i by one vertex and starts at the last one, so the closing edge from
				// the last vertex back to the first is tested too. For the unit square
				// (0,0),(1,0),(1,1),(0,1) and the point (0.5,0.5), only edge (1,0)-(1,1) straddles
				// y, and it meets y at x=1, which is greater than 0.5. So inside flips once and
				// ends true.
				for (int i = 0, j = v.length - 2; i < v.length; j = i, i += 2)
				{
					// The first test keeps only edges whose ends lie on opposite sides of y. Their
					// two y values therefore differ, and the divisor is never zero.
					if ((v[i + 1] > y) != (v[j + 1] > y) && x < (v[j] - v[i]) * (y - v[i + 1]) / (v[j + 1] - v[i + 1]) + v[i])
					{
						inside = !inside;
					}
				}
				// Polygons are checked in file order, so where outlines overlap the earlier line
				// wins.
				if (inside)
				{
					return codes.get(p);
				}
			}
			return "";
		}
	}

	public static final class Location
	{
		private Location()
		{
		}

		/**
		 * "" when the geometry is not loaded or no outline holds the fix.
		 */
		public static String getCountryCode(Geometry geometry, android.location.Location location)
		{
			// Longitude is passed as x and latitude as y, matching the vertex order of the SRID
			// 4326 asset.
			return geometry == null || location == null ? "" : geometry.countryAt(location.getLongitude(), location.getLatitude());
		}

		public static String getCountryCodeUsingGeocoder(Context context, android.location.Location location)
		{
			try
			{
				// getFromLocation runs synchronously and asks for at most one address. Any
				// exception is logged and falls through to the empty result, as does an empty list
				// or a null country code.
				List<Address> addresses = new Geocoder(context, Locale.ENGLISH).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty() && addresses.get(0).getCountryCode() != null)
				{
					return addresses.get(0).getCountryCode();
				}
			}
			catch (Exception e)
			{
				Logger.warn("Geocoder failed", e);
			}
			return "";
		}

		public static boolean isMockLocation(android.location.Location location)
		{
			// isMock exists from API 31 (S); older releases only have isFromMockProvider.
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? location.isMock() : location.isFromMockProvider();
		}
	}

	public static final class Permissions
	{
		private Permissions()
		{
		}

		public static boolean isPermissionGranted(Context context, String permission)
		{
			return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
		}
	}

	public static final class Device
	{
		private Device()
		{
		}

		public static String getOsVersion()
		{
			return Build.VERSION.RELEASE;
		}

		public static long getTotalInternalStorage()
		{
			return getTotal(Environment.getDataDirectory());
		}

		public static long getUsedInternalStorage()
		{
			return getUsed(Environment.getDataDirectory());
		}

		public static long getTotalExternalStorage(Context context)
		{
			return getTotal(context.getExternalFilesDir(null));
		}

		public static long getUsedExternalStorage(Context context)
		{
			return getUsed(context.getExternalFilesDir(null));
		}

		/**
		 * Battery level in percent, or -1 when unknown.
		 */
		public static float getBatteryLevel(Context context)
		{
			// With a null receiver nothing is registered; the call only returns the last sticky
			// battery broadcast, or null. Level 57 with scale 100 gives 57.0, and level 3 with
			// scale 4 gives 75.0. A scale of 0 gives -1 rather than dividing.
			Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			return level < 0 || scale <= 0 ? -1f : 100f * level / scale;
		}

		/**
		 * BatteryManager.EXTRA_PLUGGED: 0 on battery, else the charger type; -1 when unknown.
		 */
		public static int getBatteryChargerState(Context context)
		{
			Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		}

		private static long getTotal(File path)
		{
			if (path == null || !path.exists())
			{
				// A null or absent directory counts as 0 bytes; getExternalFilesDir can return
				// null.
				return 0;
			}
			StatFs stat = new StatFs(path.getPath());
			return stat.getBlockCountLong() * stat.getBlockSizeLong();
		}

		private static long getUsed(File path)
		{
			if (path == null || !path.exists())
			{
				return 0;
			}
			StatFs stat = new StatFs(path.getPath());
			// Used space is all blocks minus the available ones, times the block size. For
			// example, 1000 blocks with 250 available and 4096-byte blocks give 750 * 4096 =
			// 3072000.
			return (stat.getBlockCountLong() - stat.getAvailableBlocksLong()) * stat.getBlockSizeLong();
		}
	}

	/**
	 * "Brilabex time" counts from 2000-01-01T00:00:00Z, so that seconds fit in an int.
	 */
	public static final class Conversion
	{
		private static final long BRILABEX_EPOCH_IN_MILLIS = 946684800000L;

		private Conversion()
		{
		}

		public static long unixTimeInMillisToBrilabexTimeInMillis(long unixTimeInMillis)
		{
			return unixTimeInMillis - BRILABEX_EPOCH_IN_MILLIS;
		}

		public static int unixTimeInMillisToBrilabexTimeInSeconds(long unixTimeInMillis)
		{
			// One second after the epoch gives 1000 ms, then 1 s. Times before the epoch give
			// negative values. The int cast keeps only the low 32 bits once the seconds pass
			// Integer.MAX_VALUE.
			return (int)TimeUnit.MILLISECONDS.toSeconds(unixTimeInMillisToBrilabexTimeInMillis(unixTimeInMillis));
		}

		/**
		 * ConnectivityManager network type to the sent code: 1 Wi-Fi, 2 mobile, 3 other.
		 */
		public static int networkType(int connectivityType)
		{
			switch (connectivityType)
			{
				case ConnectivityManager.TYPE_WIFI:
					return 1;
				case ConnectivityManager.TYPE_MOBILE:
					return 2;
				default:
					return 3;
			}
		}
	}

	public static final class Network
	{
		private Network()
		{
		}

		public static final class NetworkUsage
		{
			public int uid;
			public String process;
			public long sentBytes;
			public long sentPackets;
			public long receivedBytes;
			public long receivedPackets;
		}

		/**
		 * Traffic of this app's uid since boot.
		 */
		public static NetworkUsage[] networkUsage(Context context)
		{
			NetworkUsage usage = new NetworkUsage();
			usage.uid = Process.myUid();
			usage.process = context.getPackageName();
			usage.sentBytes = TrafficStats.getUidTxBytes(usage.uid);
			usage.sentPackets = TrafficStats.getUidTxPackets(usage.uid);
			usage.receivedBytes = TrafficStats.getUidRxBytes(usage.uid);
			usage.receivedPackets = TrafficStats.getUidRxPackets(usage.uid);
			// There is always one entry, for this process's uid. TrafficStats returns UNSUPPORTED
			// (-1) for any count the device does not track.
			return new NetworkUsage[]{usage};
		}
	}
}
