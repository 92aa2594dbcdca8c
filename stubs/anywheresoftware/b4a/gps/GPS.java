// Stand-in for the B4A GPS library's GPS (anywheresoftware.b4a.gps.GPS), written from this app's calls.
package anywheresoftware.b4a.gps;

import android.content.Intent;
import android.provider.Settings;

public class GPS {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName;
	}

	/** The intent that opens the location settings screen. */
	public Intent getLocationSettingsIntent() {
		return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}
}
