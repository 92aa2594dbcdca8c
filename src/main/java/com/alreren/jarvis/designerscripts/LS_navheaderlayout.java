/*
 * Sets a scale rate, then, only when the screen size exceeds 6.5, repositions two labels within
 * the header panel's width.
 */
package com.alreren.jarvis.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_navheaderlayout {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width,int height, float scale){
        LayoutBuilder.setScaleRate(0.3);
        // on large screens, inset the header labels by 24dip on each side
        if (LayoutBuilder.getScreenSize()>6.5) {
            views.get("label1").vw.setLeft((int)(scale*24.0));
            // Width is the panel width minus both insets: with scale 2 and a panel width of 400,
            // the result is 400-48-48=304.
            views.get("label1").vw.setWidth((int)(views.get("pnlnavheader").vw.getWidth()-scale*24.0-scale*24.0));
            views.get("lblheadersubheading").vw.setLeft((int)(scale*24.0));
            views.get("lblheadersubheading").vw.setWidth((int)(views.get("pnlnavheader").vw.getWidth()-scale*24.0-scale*24.0));
        }
    }
}
