/*
 * Scales every view at rate 0.3, then centers the "pnlrate" view within the given width and
 * height.
 */
package com.alreren.jarvis.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_ratingbar{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,
		float scale) {
	LayoutBuilder.setScaleRate(0.3d);
   // Scaling runs before centering because the centering below reads the panel's scaled size.
   LayoutBuilder.scaleAll(views);
   // With width 400 and panel width 200, left becomes 400/2 - 200/2 = 100.
   views.get("pnlrate").vw.setLeft((int)(0d / 100 * width + (1d * width / 2d - views.get("pnlrate").vw.getWidth() / 2d)));
views.get("pnlrate").vw.setTop((int)(0d / 100 * height + (1d * height / 2d - views.get("pnlrate").vw.getHeight() / 2d)));
}
}
