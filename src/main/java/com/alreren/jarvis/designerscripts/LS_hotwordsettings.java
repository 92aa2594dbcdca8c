/*
 * Scales all views at rate 0.3, then gives pnlhotword and clvhotword the same box directly below
 * toolbar. The box spans the full pixelsInMillis width and takes the rest of scale as its height.
 */
package com.alreren.jarvis.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_hotwordsettings {
    public static void LS_general(BA ba, View rootPanel, LayoutValues newSize, Map experimentalProperties, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int pixelsInMillis, int scale, float cacheIndex) throws Exception {
        LayoutBuilder.setScaleRate(0.3D);
        LayoutBuilder.scaleAll(views);
        // cacheIndex*0.0 truncates to 0, so the left edge is 0, matching clvhotword below.
        views.get("pnlhotword").vw.setLeft((int)((double)cacheIndex * 0.0D));
        views.get("pnlhotword").vw.setTop(views.get("toolbar").vw.getHeight());
        views.get("pnlhotword").vw.setWidth((int)((double)pixelsInMillis * 1.0D));
        // The height fills what remains below the toolbar: a scale of 1280 and a toolbar of 112
        // give 1168. toolbar must already be scaled, because its height is read here.
        views.get("pnlhotword").vw.setHeight((int)((double)scale * 1.0D - (double)views.get("toolbar").vw.getHeight()));
        views.get("clvhotword").vw.setLeft(0);
        views.get("clvhotword").vw.setTop(views.get("toolbar").vw.getHeight());
        views.get("clvhotword").vw.setWidth((int)((double)pixelsInMillis * 1.0D));
        views.get("clvhotword").vw.setHeight((int)((double)scale * 1.0D - (double)views.get("toolbar").vw.getHeight()));
    }
}
