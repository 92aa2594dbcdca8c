/*
 * Lays out the general variant of a designer layout by setting a fixed scale rate of 0.3 and
 * scaling the mapped views with it.
 */
package com.alreren.jarvis.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_chatwalldroxadextreme 
   {

 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                   int width, int height, float scale) {
      // The rate must be set before scaleAll so that call uses it.
      LayoutBuilder.setScaleRate(0.3);
      LayoutBuilder.scaleAll(views);
      }

}
