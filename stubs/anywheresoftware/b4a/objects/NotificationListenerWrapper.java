// Stand-in for the B4A NotificationListener library: a NotificationListenerService of its own
// (declared in the manifest) starts the service module named by its "b4a.service" meta-data with
// each posted notification, which the module hands to HandleIntent.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationListenerWrapper {
	private static final String EXTRA = "b4a_notification";

	public static class NotificationListener {
		private BA ba;
		private String eventName;

		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		/** Raises <event>_notificationposted for an intent from the listener service. */
		public boolean HandleIntent(IntentWrapper intent) {
			if (!intent.IsInitialized() || !intent.HasExtra(EXTRA))
				return false;
			StatusBarNotificationWrapper n = new StatusBarNotificationWrapper();
			n.setObject((StatusBarNotification) intent.getObject().getParcelableExtra(EXTRA));
			ba.raiseEvent(this, eventName + "_notificationposted", n);
			return true;
		}

		/** Clears the status bar's notifications through the connected listener service. */
		public void ClearAll() {
			ListenerService.instance.cancelAllNotifications();
		}
	}

	public static class StatusBarNotificationWrapper extends AbsObjectWrapper<StatusBarNotification> {
		public String getPackageName() {
			return getObject().getPackageName();
		}

		public String getTickerText() {
			CharSequence t = getObject().getNotification().tickerText;
			return t == null ? "" : t.toString();
		}
	}

	public static class ListenerService extends NotificationListenerService {
		static ListenerService instance;

		@Override
		public void onCreate() {
			super.onCreate();
			instance = this;
		}

		@Override
		public void onDestroy() {
			instance = null;
			super.onDestroy();
		}

		@Override
		public void onNotificationPosted(StatusBarNotification sbn) {
			try {
				String module = getPackageManager().getServiceInfo(new ComponentName(this, getClass()),
						PackageManager.GET_META_DATA).metaData.getString("b4a.service");
				startService(new Intent().setClassName(this, module).putExtra(EXTRA, sbn));
			} catch (PackageManager.NameNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
