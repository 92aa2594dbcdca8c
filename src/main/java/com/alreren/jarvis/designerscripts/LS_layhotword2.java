/*
 * Layout script that first sets the scale rate to 0.3 and then calls scaleAll on the views map. No
 * view is moved or resized individually afterwards.
 */
package com.alreren.jarvis.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_layhotword2 {
    public static void LS_general(BA ba, View rootPanel, LayoutValues newSize, Map experimentalProperties, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int pixelsInMillis, int scale, float cacheIndex) throws Exception {
        LayoutBuilder.setScaleRate(0.3D);
        LayoutBuilder.scaleAll(views);
    }
}
