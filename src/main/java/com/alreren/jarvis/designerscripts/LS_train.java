/*
 * Lays out the training screen: all views are scaled at rate 0.3, then the loading view is
 * repositioned horizontally after scaling.
 */
package com.alreren.jarvis.designerscripts;

public class LS_train{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, 
		java.util.Map additionalData, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 // center the loading view horizontally within the intro panel
views.get("loading").vw.setLeft((int) (views.get("pnlintro").vw.getWidth()*0.5-views.get("loading").vw.getWidth()*0.5));
 }
}
