// Stand-in for the B4A runtime's EditText view (anywheresoftware.b4a.objects.EditTextWrapper).
package anywheresoftware.b4a.objects;

import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class EditTextWrapper extends AbsObjectWrapper<EditText> {
	/**
	 * The event name is ignored here, so unlike B4A's EditText no TextChanged or EnterPressed
	 * events are raised.
	 */
	public void Initialize(BA ba, String eventName) {
		setObject(new EditText(ba.context));
	}

	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public String getText() {
		return getObject().getText().toString();
	}
}
