// Stand-in for the B4A runtime's BA class (anywheresoftware.b4a.BA), written from the calls that
// this app makes: one BA per module holds its context and its subs, and raises events on them.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;

public class BA {
	public static Context applicationContext;
	public static Handler handler;
	public static final Locale cul = Locale.US;

	public final Context context;
	public final String className;
	public Activity activity;
	public Service service;
	public HashMap<String, Method> htSubs = new HashMap<String, Method>();
	private boolean activityPaused = true;
	private Exception lastException;
	private static final HashMap<String, ArrayList<Runnable>> waitingForStart = new HashMap<String, ArrayList<Runnable>>();

	/** A list that the app reads by index. */
	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Author {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface ShortName {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Version {
		float value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Hide {
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface ActivityObject {
	}

	/** An activity's BA shares the subs of its module's process BA. */
	public BA(Context context, Object layout, BA processBA, String packageName, String className) {
		this.context = context;
		this.className = className;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (processBA != null)
			htSubs = processBA.htSubs;
		applicationContext = context.getApplicationContext();
		if (handler == null || handler.getLooper() != Looper.getMainLooper())
			handler = new Handler(Looper.getMainLooper());
		Common.Density = context.getResources().getDisplayMetrics().density;
	}

	/** Runs r (posted) after the service module's service_start sub has run. */
	public static void afterServiceStart(String className, Runnable r) {
		ArrayList<Runnable> waiting = waitingForStart.get(className);
		if (waiting == null)
			waitingForStart.put(className, waiting = new ArrayList<Runnable>());
		waiting.add(r);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		// This stub always gives false, whereas B4A gives true while the app runs in the rapid
		// debugger's shell.
		return false;
	}

	/** Maps each static sub "_name" of the module to "name". */
	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Calls the sub on this thread; a missing sub does nothing. An exception that escapes the sub
	 * goes to the module's application_error, or is thrown on when there is none.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		// This stub ignores allowDuringPause and throwErrorIfMissingSub. It calls the sub even
		// while the activity is paused, and it returns null when the sub is missing. B4A instead
		// skips an event raised during a pause unless that is allowed, and it throws for a missing
		// sub when asked to.
		Method m = htSubs.get(event.toLowerCase(cul));
		if (m == null)
			return null;
		try {
			Object result = m.invoke(null, params);
			if (event.equals("service_start")) {
				ArrayList<Runnable> waiting = waitingForStart.remove(className);
				if (waiting != null)
					for (Runnable r : waiting)
						handler.post(r);
			}
			return result;
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			Exception ex = t instanceof Exception ? (Exception) t : new RuntimeException(t);
			setLastException(ex);
			Method handler = htSubs.get("application_error");
			if (handler != null) {
				B4AException w = new B4AException();
				w.setObject(ex);
				try {
					return handler.invoke(null, w, Log.getStackTraceString(ex));
				} catch (Exception e2) {
					throw new RuntimeException(e2);
				}
			}
			throw ex instanceof RuntimeException ? (RuntimeException) ex : new RuntimeException(ex);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** B4A hooks: a module sub named after the hook runs when there is one. */
	public boolean runHook(String hook, Object target, Object[] args) {
		if (subExists(hook))
			raiseEvent(target, hook, args == null ? new Object[0] : args);
		return false;
	}

	public void setActivityPaused(boolean value) {
		activityPaused = value;
	}

	public boolean isActivityPaused() {
		return activityPaused;
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15)
			return String.valueOf((long) value);
		return String.valueOf(value);
	}

	public static String NumberToString(float value) {
		return NumberToString((double) value);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Number)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o));
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return o != null && Boolean.parseBoolean(String.valueOf(o));
	}
}
