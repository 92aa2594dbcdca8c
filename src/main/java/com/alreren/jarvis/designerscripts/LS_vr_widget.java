/*
 * Lays out the VR widget by setting the 0.3 scale rate and scaling every view, with no view placed
 * individually.
 */
package com.alreren.jarvis.designerscripts;

public class LS_vr_widget{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, 
		java.util.Map additionalData, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 }
}
