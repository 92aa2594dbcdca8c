/*
 * Posts notifications to the NotificationListenerWrapper listener, which asks to start
 * notificationservice for each one. post() hands that start intent on, creating the service the
 * first time and re-delivering onStartCommand after that. The tests check how each ticker is
 * reworded into the pending list and that a burst is spoken as one summary after a quiet gap. They
 * also check that reading can be turned off and that an escaped error becomes a toast. starter is
 * created first so its TTS exists for spoken().
 */
package com.alreren.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.NotificationListenerWrapper.ListenerService;

/** Notifications reach notificationservice through the listener service, are queued and read. */
public class NotificationReadingTest extends AppProcess {
	private ListenerService listener;
	private notificationservice service;

	@Before
	public void speech() throws Exception {
		settings("basic settings.txt", "language", "en");
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
		Robolectric.buildService(starter.class).create();
		listener = Robolectric.buildService(ListenerService.class).create().get();
		// The name that spoken lines such as "Hey, <name>." insert.
		main._currenttext = "Tony";
	}

	/** A notification with this ticker from an installed app labelled so. */
	private StatusBarNotification sbn(String label, String ticker) {
		PackageInfo p = new PackageInfo();
		p.applicationInfo = new ApplicationInfo();
		// Each label gets its own package, so notificationservice can look the label up from the
		// package name.
		p.packageName = p.applicationInfo.packageName = "app." + label.toLowerCase();
		p.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(p);
		Notification n = new Notification();
		n.tickerText = ticker;
		// Only the ticker is set; the notification has no title or text.
		return new StatusBarNotification(p.packageName, p.packageName, 1, null, 0, 0, 0, n, Process.myUserHandle(), 0);
	}

	/** Posts to the listener and hands the intent it starts to the (running) notificationservice. */
	private void post(String label, String ticker) {
		listener.onNotificationPosted(sbn(label, ticker));
		// The listener's start request carries the notification to notificationservice.
		android.content.Intent started = shadowOf(app).getNextStartedService();
		// The first post creates and starts the service; later ones re-deliver onStartCommand with
		// start id 2, as Android does for a running service.
		if (service == null)
			service = start(notificationservice.class, started);
		else
			service.onStartCommand(started, 0, 2);
	}

	private static void wait(int seconds) {
		// Advances the clock, so delayed messages and timers due within the span run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void aBurstIsQueuedMaskedAndSpokenAsOneSummary() throws Exception {
		notificationservice._speakenabled = true;
		post("WhatsApp", "Message from +919876543210");
		post("WhatsApp", "+919876543210: hi");
		post("Instagram", "john_doe liked your photo");
		post("Gmail", "Alice");
		post("Outlook", "New mail from Bob");
		post("YouTube", "New video");
		wait(1);
		post("YouTube", "A very long notification text that goes on and on");
		post("Notes", "Buy milk");
		// Phone numbers become " someone ", underscores are dropped from user names, and a bare
		// name on a mail ticker becomes a greeting. The long text is replaced by a line naming the
		// app.
		assertEquals(List.of("Message from  someone ", " someone hi", "johndoe liked your photo",
				"Hey, Tony. Alice sent you a mail.", "Mail received", "New video",
				"Tony, you got a notification from: YouTube"), notificationservice._pendingnotifications.getObject());
		wait(1);
		// Each post restarts the wait: one second after the last post nothing has been spoken.
		assertEquals(List.of(), spoken());
		wait(1);
		// At two seconds of quiet, exactly one line covers the whole burst.
		assertEquals(1, spoken().size());
		// The summary is one of these phrasings; several carry the count of pending items, 7.
		assertTrue(spoken().get(0), List.of("Tony, you have some notifications pending", "Tony, you have important notifications",
				"7 notifications pending", "Take a look at your notifications", "7 new notifications",
				"Tony, you have 7 new notifications", "Tony, you have 7 new updates", "Tony, check out your phone",
				"Ring Ring!").contains(spoken().get(0)));
		// Speaking the summary empties the queue.
		assertEquals(0, notificationservice._pendingnotifications.getSize());
	}

	@Test
	public void oneIsSpokenAsItIsAndNoneWhenReadingIsOff() throws Exception {
		notificationservice._speakenabled = true;
		post("Outlook", "New mail");
		wait(2);
		// A single pending item is spoken as its own reworded text rather than as a summary.
		assertEquals(List.of("Mail received"), spoken());
		notificationservice._speakenabled = false;
		post("Outlook", "New mail");
		wait(2);
		// With reading off, the item is not spoken, and the queue is still emptied.
		assertEquals(List.of("Mail received"), spoken());
		assertEquals(0, notificationservice._pendingnotifications.getSize());
	}

	@Test
	public void anEscapedErrorIsToasted() throws Exception {
		StatusBarNotification gone = sbn("Gone", "bye");
		// Removing the package after building the notification makes the label lookup in
		// notificationservice throw, and the exception text is toasted.
		shadowOf(app.getPackageManager()).removePackage(gone.getPackageName());
		listener.onNotificationPosted(gone);
		start(notificationservice.class, shadowOf(app).getNextStartedService());
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("Error: android.content.pm.PackageManager$NameNotFoundException"));
	}

	@Test
	public void clearAllClearsTheStatusBar() throws Exception {
		// A null intent starts the service without any notification to read.
		start(notificationservice.class, null);
		shadowOf(listener).addActiveNotification(sbn("WhatsApp", "hi"));
		assertEquals(1, listener.getActiveNotifications().length);
		// CallSubDelayed queues ClearAll on the running service; it runs when the looper drains
		// and clears every active notification.
		Common.CallSubDelayed(null, notificationservice.getObject(), "ClearAll");
		idle();
		assertEquals(0, listener.getActiveNotifications().length);
	}
}
