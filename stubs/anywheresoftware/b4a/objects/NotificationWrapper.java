// Stand-in for the B4A runtime's Notification object: icon by drawable name, title, text and the
// module to open.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private static final String CHANNEL = "b4a";
	private Notification.Builder builder;
	private int defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

	public void Initialize() {
		Context ctx = BA.applicationContext;
		manager().createNotificationChannel(new NotificationChannel(CHANNEL, ctx.getPackageName(),
				NotificationManager.IMPORTANCE_DEFAULT));
		builder = new Notification.Builder(ctx, CHANNEL);
	}

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void setAutoCancel(boolean value) {
		builder.setAutoCancel(value);
	}

	private void setDefault(int flag, boolean value) {
		defaults = value ? defaults | flag : defaults & ~flag;
	}

	public void setSound(boolean value) {
		setDefault(Notification.DEFAULT_SOUND, value);
	}

	public void setOnGoingEvent(boolean value) {
		builder.setOngoing(value);
	}

	public void setVibrate(boolean value) {
		setDefault(Notification.DEFAULT_VIBRATE, value);
	}

	public void setIcon(String drawableName) {
		Context ctx = BA.applicationContext;
		builder.setSmallIcon(ctx.getResources().getIdentifier(drawableName, "drawable", ctx.getPackageName()));
	}

	/** activity: the module class to open when the notification is touched, or "" for none. */
	public void SetInfo(BA ba, String title, String body, Object activity) {
		builder.setContentTitle(title).setContentText(body);
		if (activity instanceof Class) {
			Intent in = new Intent(ba.context, (Class<?>) activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentIntent(PendingIntent.getActivity(ba.context, 0, in,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
	}

	public void Notify(int id) {
		manager().notify(id, builder.setDefaults(defaults).build());
	}

	public void Cancel(int id) {
		manager().cancel(id);
	}
}
