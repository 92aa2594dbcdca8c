/*
 * Wraps a Selfie.Builder so scripting code can set the file format, save path and quality through
 * chained calls, each returning this wrapper, and then build the Selfie. Initialize must run
 * first, because it creates the builder that every other method reaches through getObject.
 */
package de.torviro;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.File;

import uk.co.placona.selfie.Selfie;

@BA.Author("WrapperDev (wrapper)")
@BA.ShortName("SelfieBuilder")
@BA.Version(1.00f)
public class SelfieBuilderWrapper extends AbsObjectWrapper<Selfie.Builder>{
	  private BA ba;
	  private String eventName;

	  public void Initialize(BA ba, String EventName) {
	    this.eventName = EventName.toLowerCase(BA.cul);
	    this.ba = ba;
	    Selfie.Builder builder = new Selfie.Builder();

	    setObject(builder);
	  }
	  public SelfieBuilderWrapper fileFormat(String theFormat){
		  getObject().fileFormat(theFormat);
		  return this;
	  }
	  public SelfieBuilderWrapper path(String thePath){
		  // The path string becomes a File here, because the builder's path method takes a File.
		  File f = new File(thePath);
		  getObject().path(f);
		  return this;
	  }
	  public SelfieBuilderWrapper quality(int theQuality){
		  getObject().quality(theQuality);
		  return this;
	  }
	  public Selfie build(){
		  return getObject().build();
	  }  
}
