// Stand-in for the B4A runtime's Common keywords, written from this app's calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1f;
	public static final File File = new File();
	public static final ApplicationWrapper Application = new ApplicationWrapper();
	private static final Random random = new Random();

	public static class ApplicationWrapper {
		public String getPackageName() {
			return BA.applicationContext.getPackageName();
		}
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	/** A random whole number from min (included) to max (excluded). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static void Log(String text) {
		Log.i("B4A", text);
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.getLastException());
		return e;
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** The BA of a module (its class), or null while the module has not been created. */
	private static BA moduleBA(Object module) {
		try {
			return (BA) ((Class<?>) module).getField("processBA").get(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean IsPaused(BA ba, Object module) {
		BA target = moduleBA(module);
		return target == null || target.isActivityPaused();
	}

	/** Calls the module's sub when that module has been created. */
	public static Object CallSubNew(BA ba, Object module, String sub) {
		BA target = moduleBA(module);
		if (target == null)
			return "";
		return target.raiseEvent(module, sub);
	}

	/**
	 * Calls the sub once the current sub has returned. A service module that has not been created is
	 * started first, and the sub is called after its create and start.
	 */
	public static void CallSubDelayed(final BA ba, final Object module, final String sub) {
		BA.handler.post(new Runnable() {
			public void run() {
				if (moduleBA(module) == null && Service.class.isAssignableFrom((Class<?>) module)) {
					BA.afterServiceStart(((Class<?>) module).getName(), this);
					StartService(ba, module);
				} else
					CallSubNew(ba, module, sub);
			}
		});
	}

	public static void StartService(BA ba, Object module) {
		ba.context.startService(new Intent(ba.context, (Class<?>) module));
	}

	public static void StopService(BA ba, Object module) {
		ba.context.stopService(new Intent(ba.context, (Class<?>) module));
	}

	/** Starts a module's activity (its class) or an Intent. */
	public static void StartActivity(BA ba, Object activity) {
		Intent in = activity instanceof Intent ? (Intent) activity : new Intent(ba.context, (Class<?>) activity);
		if (!(ba.context instanceof Activity))
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(in);
	}
}
