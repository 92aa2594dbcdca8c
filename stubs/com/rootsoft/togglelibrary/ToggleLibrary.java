// Stand-in for the ToggleLibrary (com.rootsoft.togglelibrary.ToggleLibrary), written from this app's calls.
package com.rootsoft.togglelibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

@SuppressWarnings({ "deprecation", "MissingPermission" })
public class ToggleLibrary {
	public final int RINGER_MODE_SILENT = AudioManager.RINGER_MODE_SILENT;
	public final int RINGER_MODE_NORMAL = AudioManager.RINGER_MODE_NORMAL;
	public final int RINGER_MODE_VIBRATE = AudioManager.RINGER_MODE_VIBRATE;
	private Context context;

	public void Initialize(BA ba) {
		context = ba.context.getApplicationContext();
	}

	public void ToggleBluetooth() {
		BluetoothAdapter a = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		if (a.isEnabled())
			a.disable();
		else
			a.enable();
	}

	public boolean getGPS() {
		return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	// An app cannot switch the GPS provider on current Android (that takes WRITE_SECURE_SETTINGS), so
	// these change nothing: the caller reads getGPS again and sends the user to the settings screen.
	public void TurnGPSOn() {
	}

	public void TurnGPSOff() {
	}

	public boolean getWiFi() {
		return wifi().isWifiEnabled();
	}

	public void TurnWiFiOn() {
		wifi().setWifiEnabled(true);
	}

	public void TurnWiFiOff() {
		wifi().setWifiEnabled(false);
	}

	public void TurnRingerMode(int mode) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
	}

	private WifiManager wifi() {
		return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}
}
