/*
 * Initialize stores the BA reference and the event name, lowercased with BA.cul; the hidden
 * _initialize with the same arguments has an empty body.
 */
package smm.Status;

import anywheresoftware.b4a.BA;

@BA.Author("LibDev")
@BA.ShortName("Pocketsphinx")
@BA.Version(0.01f)
public class sphenixwrapper {
	private BA ba;
	  private String eventName;

	  public void Initialize(BA ba, String EventName){		  
	    this.ba = ba;
	    this.eventName = EventName.toLowerCase(BA.cul);	    
	  }
	  
	  @BA.Hide
	    public void _initialize(BA ba, String eventName)
	    {
	        
	    }
	  
}
