/*
 * Holds a Selfie that was built elsewhere and lets scripting code snap from the calling activity,
 * so Initialize must supply that Selfie before Snap is called.
 */
package de.torviro;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import uk.co.placona.selfie.Selfie;

@BA.ShortName("Selfie")
@BA.ActivityObject
public class SelfieWrapper extends AbsObjectWrapper<Selfie>{
	  private BA ba;
	  private String eventName;

	  public void Initialize(BA ba, String EventName, Selfie selfie) {
	    this.eventName = EventName.toLowerCase(BA.cul);
	    this.ba = ba;

	    setObject(selfie);
	  }
  public void Snap(BA ba){
	  getObject().snap(ba.activity);
  }
}
