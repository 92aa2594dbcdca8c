/*
 * Sets the layout scale rate to 0.3, then scales all the given views with it, so the rate must be
 * set first.
 */
package com.alreren.jarvis.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_extreme {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int layoutwidth,
			int layoutheight, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
	}

}
