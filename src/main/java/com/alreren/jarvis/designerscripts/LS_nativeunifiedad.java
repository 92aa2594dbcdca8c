/*
 * Lays out a native ad row: a square main image sits on the left and is vertically centred, and
 * headline, body and call-to-action label are stacked to its right. The image is sized first,
 * because the horizontal placement of the text views is read back from its left and width. The
 * headline's height is then set before the body, and the body's before the label, because each
 * view's top is taken from the bottom of the one above it. The headline's own top is not set here.
 */
package com.alreren.jarvis.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_nativeunifiedad{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, 
		java.util.Map additionalData, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
		int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
 // square image: the smaller of 40% of the width and the height minus a margin
String size = BA.NumberToString(((double)(width))*0.4);
String limit = BA.NumberToString(((double)(height))*1.0-17.5*scale);
// The two sizes are compared after a round trip through strings. With width 400, height 100 and
// scale 1, size is 160 and limit is 82.5, so limit wins and the image becomes 82 by 82.
if (Double.parseDouble(limit)<Double.parseDouble(size)) {
size = limit;
 }
views.get("imagemain").vw.setWidth((int) (Double.parseDouble(size)));
views.get("imagemain").vw.setHeight((int) (Double.parseDouble(size)));
// This centres the image vertically: with height 100 and an image height of 82, the top is 50 - 41
// = 9.
views.get("imagemain").vw.setTop((int) (((double)(height))*0.5-views.get("imagemain").vw.getHeight()/2));
// The text column starts 5*scale to the right of the image and ends 5*scale before the right edge;
// the body below uses the same bounds.
views.get("headline").vw.setLeft((int) (views.get("imagemain").vw.getLeft()+views.get("imagemain").vw.getWidth()+5.0*scale));
views.get("headline").vw.setWidth((int) (((double)(width))*1.0-5.0*scale-(views.get("imagemain").vw.getLeft()+views.get("imagemain").vw.getWidth()+5.0*scale)));
views.get("body").vw.setLeft((int) (views.get("imagemain").vw.getLeft()+views.get("imagemain").vw.getWidth()+5.0*scale));
views.get("body").vw.setWidth((int) (((double)(width))*1.0-5.0*scale-(views.get("imagemain").vw.getLeft()+views.get("imagemain").vw.getWidth()+5.0*scale)));
views.get("calltoactionlabel").vw.setWidth((int) (views.get("body").vw.getWidth()*0.7));
// The label is 70% of the body width and is centred under the body's horizontal midpoint.
views.get("calltoactionlabel").vw.setLeft((int) (views.get("body").vw.getLeft()+views.get("body").vw.getWidth()/(double)2-views.get("calltoactionlabel").vw.getWidth()/2));
views.get("headline").vw.setHeight((int) (1*height*0.33));
views.get("body").vw.setTop((int) (views.get("headline").vw.getTop()+views.get("headline").vw.getHeight()));
// The start and end terms cancel, so the body is simply 33% of the height tall and starts where
// the headline ends.
views.get("body").vw.setHeight((int) (views.get("headline").vw.getTop()+views.get("headline").vw.getHeight()+1*height*0.33-(views.get("headline").vw.getTop()+views.get("headline").vw.getHeight())));
views.get("calltoactionlabel").vw.setTop((int) (views.get("body").vw.getTop()+views.get("body").vw.getHeight()));
// The label fills the next third of the height minus a 5*scale bottom margin.
views.get("calltoactionlabel").vw.setHeight((int) (views.get("body").vw.getTop()+views.get("body").vw.getHeight()+1*height*0.33-5.0*scale-(views.get("body").vw.getTop()+views.get("body").vw.getHeight())));
 }
}
