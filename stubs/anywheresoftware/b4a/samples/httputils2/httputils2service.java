// Stand-in for the HttpUtils2 service module (anywheresoftware.b4a.samples.httputils2): a type that this app only declares fields of.
package anywheresoftware.b4a.samples.httputils2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class httputils2service extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
