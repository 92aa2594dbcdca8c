/*
 * Wraps a LottieFontViewGroup for creation in code or from the designer, in the same way as the
 * animation view wrapper. _initialize builds the view, stores it with setObject and registers it
 * under the lowercased prefix, and the designer hook swaps the base panel for it. onKeyUp passes a
 * key code on to the view.
 */
package de.torviro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.airbnb.lottie.LottieFontViewGroup;

@BA.ShortName("LottieFontViewGroup")
public class LottieFontViewGroupWrapper extends ViewWrapper<LottieFontViewGroup> implements Common.DesignerCustomView {
	private BA ba;
	private String eventName;

	public LottieFontViewGroupWrapper() {
	}

	@Override
	public void DesignerCreateView(PanelWrapper vbase, LabelWrapper label, Map props) {
		CustomViewWrapper.replaceBaseWithView(vbase, this.getObject());
	}
	public void Initialize(BA ba, String n) {
		_initialize(ba, null, n);
	}

	public void _initialize(BA _ba, Object vv, String n) {
		eventName = n.toLowerCase(BA.cul);
		ba = _ba;
		LottieFontViewGroup t = new LottieFontViewGroup(ba.context);
		String eventName = n.toLowerCase(BA.cul);
		setObject(t);

		innerInitialize(_ba, eventName, true);
	}

    public boolean onKeyUp(int keyCode) {
		// Passes null as the KeyEvent and returns true whatever the view's onKeyUp returns.
		getObject().onKeyUp(keyCode, null);
		return true;
	}
}
