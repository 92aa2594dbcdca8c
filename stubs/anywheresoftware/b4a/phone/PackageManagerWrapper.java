// Stand-in for the B4A Phone library's PackageManagerWrapper (anywheresoftware.b4a.phone.PackageManagerWrapper), written from this app's calls.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
	private final PackageManager pm = BA.applicationContext.getPackageManager();

	/** Throws PackageManager.NameNotFoundException for an unknown package. */
	public String GetApplicationLabel(String packageName) throws Exception {
		return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
	}

	public List GetInstalledPackages() {
		List l = new List();
		l.Initialize();
		for (PackageInfo p : pm.getInstalledPackages(0))
			l.Add(p.packageName);
		return l;
	}

	/** The package's launch intent; the wrapper is uninitialized when it has none. */
	public IntentWrapper GetApplicationIntent(String packageName) {
		IntentWrapper w = new IntentWrapper();
		w.setObject(pm.getLaunchIntentForPackage(packageName));
		return w;
	}
}
