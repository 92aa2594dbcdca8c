/*
 * Lays out the notification manager screen: every view is scaled at rate 0.3, then the toolbar is
 * given a fixed height based on orientation and the loading view is centred.
 */
package com.alreren.jarvis.designerscripts;

public class LS_notificationmanager{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, 
		java.util.Map additionalData, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 // toolbar is shorter in landscape
if (anywheresoftware.b4a.BA.ObjectToBoolean(String.valueOf(!anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("toolbar").vw.setHeight((int) (48.0*scale));
 }else {
views.get("toolbar").vw.setHeight((int) (56.0*scale));
 };
// Centring uses the loading view's current size: with height 800 and a view height of 60, the top
// is 400 - 30 = 370.
views.get("loading").vw.setTop((int) (height*0.5-views.get("loading").vw.getHeight()/(double)2));
views.get("loading").vw.setLeft((int) (width*0.5-views.get("loading").vw.getWidth()/(double)2));
 }
}
