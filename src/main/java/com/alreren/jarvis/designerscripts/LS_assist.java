/*
 * Scales all views at rate 0.3, then pins pnlassist to the bottom of the space bounded by scale
 * and arranges its children inside it. Children are centred on pnlassist's width. The sizes of
 * saying and pnlsiriv are read from mark and mic, so those two must be positioned first.
 */
package com.alreren.jarvis.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_assist {
    public static void LS_general(BA ba, View rootPanel, LayoutValues newSize, Map experimentalProperties, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int pixelsInMillis, int scale, float cacheIndex) throws Exception {
        LayoutBuilder.setScaleRate(0.3D);
        LayoutBuilder.scaleAll(views);
        // The height is 45% of scale, and the top is scale minus that height, so the bottom edge
        // lands on scale. With scale 1000, the height is 450 and the top is 550.
        views.get("pnlassist").vw.setHeight((int)((double)scale * 0.45D));
        views.get("pnlassist").vw.setTop((int)((double)scale * 1.0D - (double)views.get("pnlassist").vw.getHeight()));
        // mic rests on the panel's bottom edge, raised by cacheIndex*10. A panel of 450, a mic of
        // 60 and a cacheIndex of 2 give a top of 370.
        views.get("mic").vw.setTop((int)((double)views.get("pnlassist").vw.getHeight() - (double)views.get("mic").vw.getHeight() - (double)cacheIndex * 10.0D));
        // Centring formula: parent width/2 minus child width/2, truncated to int. A width of 720
        // and a mic of 100 give a left of 310.
        views.get("mic").vw.setLeft((int)((double)views.get("pnlassist").vw.getWidth() / 2.0D - (double)views.get("mic").vw.getWidth() / 2.0D));
        views.get("mark").vw.setLeft((int)((double)views.get("pnlassist").vw.getWidth() / 2.0D - (double)views.get("mark").vw.getWidth() / 2.0D));
        views.get("imgtrag").vw.setLeft((int)((double)views.get("pnlassist").vw.getWidth() / 2.0D - (double)views.get("imgtrag").vw.getWidth() / 2.0D));
        views.get("imgtrag2").vw.setLeft((int)((double)views.get("pnlassist").vw.getWidth() / 2.0D - (double)views.get("imgtrag2").vw.getWidth() / 2.0D));
        // saying fills the gap between mark's bottom edge and mic's top, so this depends on mic's
        // top set above.
        views.get("saying").vw.setTop(views.get("mark").vw.getTop() + views.get("mark").vw.getHeight());
        views.get("saying").vw.setHeight(views.get("mic").vw.getTop() - views.get("mark").vw.getTop() - views.get("mark").vw.getHeight());
        // pnlsiriv is half of saying's height and sits directly on top of mic.
        views.get("pnlsiriv").vw.setHeight((int)((double)views.get("saying").vw.getHeight() / 2.0D));
        views.get("pnlsiriv").vw.setTop(views.get("mic").vw.getTop() - views.get("pnlsiriv").vw.getHeight());
    }
}
