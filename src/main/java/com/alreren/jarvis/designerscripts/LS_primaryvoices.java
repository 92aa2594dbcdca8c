/*
 * Lays out the primary voices screen: every view is scaled at rate 0.3, then the toolbar's height
 * is fixed afterwards so the orientation rule takes effect.
 */
package com.alreren.jarvis.designerscripts;

public class LS_primaryvoices{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, 
		java.util.Map additionalData, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 // toolbar is shorter in landscape
if (anywheresoftware.b4a.BA.ObjectToBoolean(String.valueOf(!anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
// The negated portrait check is turned into a string and back into a boolean, so this branch runs
// only in landscape.
views.get("toolbar").vw.setHeight((int) (48.0*scale));
 }else {
views.get("toolbar").vw.setHeight((int) (56.0*scale));
 };
 }
}
