// Stand-in for the B4A runtime's LayoutBuilder (anywheresoftware.b4a.keywords.LayoutBuilder): loads a layout and runs its designer script.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	private static double scaleRate;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<View> vw;
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales every view's left, top, width and height by the screen's size against 320 x 480 dip. */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		DisplayMetrics dm = metrics();
		double f = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / dm.density / (320 + 480) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			v.vw.setLeft((int) (v.vw.getLeft() * f));
			v.vw.setTop((int) (v.vw.getTop() * f));
			v.vw.setWidth((int) (v.vw.getWidth() * f));
			v.vw.setHeight((int) (v.vw.getHeight() * f));
		}
	}

	public static boolean isPortrait() {
		DisplayMetrics dm = metrics();
		return dm.heightPixels >= dm.widthPixels;
	}

	/** The screen's diagonal in inches. */
	public static double getScreenSize() {
		DisplayMetrics dm = metrics();
		return Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
	}

	private static DisplayMetrics metrics() {
		return BA.applicationContext.getResources().getDisplayMetrics();
	}

	/**
	 * Inflates res/layout/NAME.xml into parent, maps each view with an id by its lower-case id name
	 * and runs designerscripts.LS_NAME.LS_general on them.
	 */
	public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(BA ba, ViewGroup parent, String layoutName)
			throws Exception {
		Context context = parent.getContext();
		String name = layoutName.toLowerCase(BA.cul);
		// Unlike B4A, which reads the layout from its .bal file among the assets, this stub
		// inflates an Android XML layout resource named after the layout in lower case.
		int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
		LayoutInflater.from(context).inflate(id, parent, true);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		addViews(parent.getChildAt(parent.getChildCount() - 1), views);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = parent.getWidth() == 0 ? dm.widthPixels : parent.getWidth();
		int height = parent.getHeight() == 0 ? dm.heightPixels : parent.getHeight();
		LayoutValues lv = new LayoutValues();
		lv.width = dm.widthPixels;
		lv.height = dm.heightPixels;
		lv.scale = dm.density;
		Class<?> script = Class.forName("com.alreren.jarvis.designerscripts.LS_" + name);
		for (Method m : script.getMethods()) {
			if (!m.getName().equals("LS_general"))
				continue;
			try {
				if (m.getParameterCount() == 8)
					m.invoke(null, ba, parent, lv, new HashMap<Object, Object>(), views, width, height, dm.density);
				else
					m.invoke(null, views, width, height, dm.density);
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
			}
		}
		return views;
	}

	private static void addViews(View v, Map<String, ViewWrapperAndAnchor> views) {
		if (v.getId() != View.NO_ID) {
			ViewWrapperAndAnchor a = new ViewWrapperAndAnchor();
			a.vw = new ViewWrapper<View>();
			a.vw.setObject(v);
			views.put(v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul), a);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				addViews(g.getChildAt(i), views);
		}
	}
}
