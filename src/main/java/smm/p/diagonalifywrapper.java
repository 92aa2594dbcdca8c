/*
 * Exposes a DiagonalView to scripting code as a view. Initialize creates it on the BA context,
 * wraps it and, when an event name is given, reports taps as the lowercased name plus _click. The
 * setters pass the angle, gravity side and colors straight to the wrapped view, so they need
 * Initialize to have run first.
 */
package smm.p;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import developer.shivam.library.DiagonalView;

@BA.Author("LibDev")
@BA.ShortName("Diagonalify")
@BA.Version(0.01f)
@BA.ActivityObject
public class diagonalifywrapper extends ViewWrapper<DiagonalView> {

	private BA ba;
	private String eventName;
	private DiagonalView cv;
	
	public static String GRAVITY_RIGHT = "right";
	public static String GRAVITY_LEFT = "left";
	
	 @Override
	    public void Initialize(final BA ba, final String eventName)
	    {
	        // Passes a null target, and the hidden overload does all the setup.
	        _initialize(ba, null, eventName);
	    }
	 
	 @BA.Hide
	    public void _initialize(final BA ba, Object target, final String eventName)
	    {
	        this.ba = ba;
	        this.eventName = eventName.toLowerCase(BA.cul);
	       
	        cv = new DiagonalView(ba.context);
	        setObject(cv);
	        
	        // An empty event name leaves the view with no click listener, so no click event can
	        // ever be raised.
	        if (this.eventName.length() > 0)
	        {
	        	getObject().setOnClickListener(
	                new View.OnClickListener()
	                {
	                    @Override
	                    public void onClick(View v)
	                    {
	                        // The name is read from the outer instance when the click happens, and
	                        // the event is raised only if the script defines that sub.
	                        if (ba.subExists(diagonalifywrapper.this.eventName + "_click"))
	                        {
	                            ba.raiseEvent2(getObject(), false, diagonalifywrapper.this.eventName + "_click", true);
	                        }
	                    }
	                }
	            );          
	        }
	    }
	 
	 
	 /**
	     * @param angle angle of view triangle
	     */
	    public void setAngle(int angle) {
	        getObject().setAngle(angle);
	    }

	    /**
	     * @param diagonalSide gravity side {@link #GRAVITY_LEFT} or {@link #GRAVITY_RIGHT}
	     */
	    public void setDiagonalGravity(String  diagonalSide) {
	    	getObject().setDiagonalGravity(diagonalSide);
	    }
	    
	    /**
	     * Set Diagonal Background Color
	     */
	    public void setBackgroundColor(int color){
	    	getObject().setBackgroundColor(color);
	    }

	    public void setDiagonalColor(int color){
	    	getObject().setDiagonalColor(color);
	    }
}
