// Stand-in for the B4A runtime's Intent object (anywheresoftware.b4a.objects.IntentWrapper).
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public void Initialize(String action, String uri) {
		setObject(new Intent(action, uri.length() == 0 ? null : Uri.parse(uri)));
	}

	public String getAction() {
		return getObject().getAction();
	}

	public boolean HasExtra(String name) {
		return getObject().hasExtra(name);
	}

	public Object GetExtra(String name) {
		return getObject().getExtras().get(name);
	}

	public void PutExtra(String name, Object value) {
		Intent in = getObject();
		if (value instanceof Integer)
			in.putExtra(name, (Integer) value);
		else if (value instanceof Boolean)
			in.putExtra(name, (Boolean) value);
		else if (value instanceof Long)
			in.putExtra(name, (Long) value);
		else if (value instanceof Parcelable)
			in.putExtra(name, (Parcelable) value);
		else
			in.putExtra(name, String.valueOf(value));
	}

	/** Keeps the data: "audio/*" on a file Uri. */
	public void SetType(String type) {
		getObject().setDataAndType(getObject().getData(), type);
	}

	/** "package/.Class" names a component; a package alone limits the intent to that app. */
	public void SetComponent(String component) {
		if (component.contains("/"))
			getObject().setComponent(ComponentName.unflattenFromString(component));
		else
			getObject().setPackage(component);
	}

	public void AddCategory(String category) {
		getObject().addCategory(category);
	}
}
