/*
 * Lays out the tutorial screen after scaling all views at rate 0.3. A square welcome image is
 * placed at the top. Two bottom-centred buttons share one spot. The tutorial label fills the space
 * between the image and the sign-in button, with previous and next buttons on either side of it.
 * The steps run in order because later views read positions that earlier lines have just set.
 */
package com.alreren.jarvis.designerscripts;

public class LS_tutorial{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, 
		java.util.Map additionalData, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 // square welcome image sized from the width in portrait, from the height otherwise
if (anywheresoftware.b4a.BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
// Height copies the width that was just set, so the image is always square.
views.get("imgwelcome").vw.setWidth((int) (width*0.7));
views.get("imgwelcome").vw.setHeight((int) (views.get("imgwelcome").vw.getWidth()));
 }else {
views.get("imgwelcome").vw.setWidth((int) (height*0.7));
views.get("imgwelcome").vw.setHeight((int) (views.get("imgwelcome").vw.getWidth()));
 };
views.get("imgwelcome").vw.setLeft((int) (width*0.5-views.get("imgwelcome").vw.getWidth()/(double)2));
// Both buttons get the same top and centred left, so they occupy the same spot 10*scale above the
// bottom.
views.get("btnsignin").vw.setTop((int) (1*height-views.get("btnsignin").vw.getHeight()-10.0*scale));
views.get("btnsignin").vw.setLeft((int) (width*0.5-views.get("btnsignin").vw.getWidth()/(double)2));
views.get("btnwelcomeassist").vw.setTop((int) (1*height-views.get("btnwelcomeassist").vw.getHeight()-10.0*scale));
views.get("btnwelcomeassist").vw.setLeft((int) (width*0.5-views.get("btnwelcomeassist").vw.getWidth()/(double)2));
views.get("lbltutorial").vw.setTop((int) (views.get("imgwelcome").vw.getHeight()));
views.get("lbltutorial").vw.setLeft((int) (20.0*scale+views.get("btnprev").vw.getWidth()));
// This reads the sign-in top set above, so it must run after that line.
views.get("lbltutorial").vw.setHeight((int) (views.get("btnsignin").vw.getTop()-views.get("lbltutorial").vw.getTop()));
// With width 400, a btnprev width of 40 and scale 1, the width is 280 and the left is 60, leaving
// a 10-pixel gap before btnnext at left 350.
views.get("lbltutorial").vw.setWidth((int) (1*width-views.get("btnprev").vw.getWidth()*2-40.0*scale));
// The buttons are placed after the label because their tops come from its vertical midpoint, so
// each button's top edge sits at that midpoint.
views.get("btnprev").vw.setTop((int) (views.get("lbltutorial").vw.getTop()+views.get("lbltutorial").vw.getHeight()/(double)2));
views.get("btnprev").vw.setLeft((int) (10.0*scale));
views.get("btnnext").vw.setTop((int) (views.get("lbltutorial").vw.getTop()+views.get("lbltutorial").vw.getHeight()/(double)2));
views.get("btnnext").vw.setLeft((int) (1*width-views.get("btnnext").vw.getWidth()-10.0*scale));
 }
}
