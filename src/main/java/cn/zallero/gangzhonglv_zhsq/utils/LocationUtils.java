/*
 * Lazily builds one shared holder that reads the network provider's last known location once and
 * reverse-geocodes it to a city name. Both values stay fixed for the life of the instance.
 */
package cn.zallero.gangzhonglv_zhsq.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;

import java.io.IOException;
import java.util.List;

/**
 * 设备最近一次的定位：经纬度和所在城市
 */
public class LocationUtils {
	private static LocationUtils instance;
	private Location mLocation;
	private String mCurrentCity;

	private LocationUtils() {
		Context context = BaseApplication.getmContext();
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only the cached fix is read and no updates are requested, so this is null if the
		// provider has never fixed a position.
		mLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (mLocation != null) {
			try {
				// Asks for a single address. An IOException is only printed, which leaves
				// mCurrentCity null.
				List<Address> addresses = new Geocoder(context).getFromLocation(
						mLocation.getLatitude(), mLocation.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					mCurrentCity = addresses.get(0).getLocality();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static LocationUtils getInstance() {
		// The location is read only on the first call, and later calls return the same cached
		// values.
		if (instance == null) {
			instance = new LocationUtils();
		}
		return instance;
	}

	public String getmCurrentCity() {
		return mCurrentCity;
	}

	public double getLatitude() {
		// Gives 0 when there is no location, the same as a real fix on the equator. Longitude
		// below works the same way.
		return mLocation == null ? 0 : mLocation.getLatitude();
	}

	public double getLongitude() {
		return mLocation == null ? 0 : mLocation.getLongitude();
	}
}
