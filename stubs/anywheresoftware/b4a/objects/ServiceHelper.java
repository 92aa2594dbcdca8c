// Stand-in for the B4A runtime's ServiceHelper: every service but the starter waits until the
// starter service has been created.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}

	public static void init() {
	}

	public static class StarterHelper {
		/** A start held back until the starter has been created; the starter posts it. */
		public static Runnable waitForLayout;

		private static Class<?> starter(BA ba) throws ClassNotFoundException {
			return Class.forName(BA.applicationContext.getPackageName() + ".starter");
		}

		private static boolean starterCreated(BA ba) {
			try {
				return ba.className.endsWith(".starter") || starter(ba).getField("processBA").get(null) != null;
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}

		/** True when the service may raise its create event now; else the starter is started. */
		public static boolean startFromServiceCreate(BA ba, boolean fromActivity) {
			if (starterCreated(ba))
				return true;
			try {
				ba.context.startService(new Intent(ba.context, starter(ba)));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			return false;
		}

		public static boolean onStartCommand(BA ba) {
			return starterCreated(ba);
		}
	}
}
