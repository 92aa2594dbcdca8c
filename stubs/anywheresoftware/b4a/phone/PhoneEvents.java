// Stand-in for the B4A Phone library's PhoneEvents and SMSInterceptor (anywheresoftware.b4a.phone.PhoneEvents), written from this app's calls.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
	private BA ba;
	private String eventName;
	private BroadcastReceiver receiver;

	/** Listens for the broadcasts whose subs the module has, phone state included. */
	public void InitializeWithPhoneState(BA ba, String eventName, Phone.PhoneId id) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				handle(intent);
			}
		};
		IntentFilter f = new IntentFilter();
		if (ba.subExists(this.eventName + "_connectivitychanged"))
			f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		if (ba.subExists(this.eventName + "_phonestatechanged"))
			f.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		if (ba.subExists(this.eventName + "_screenoff"))
			f.addAction(Intent.ACTION_SCREEN_OFF);
		if (ba.subExists(this.eventName + "_screenon"))
			f.addAction(Intent.ACTION_SCREEN_ON);
		if (ba.subExists(this.eventName + "_texttospeechfinish"))
			f.addAction(TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED);
		register(ba.context, receiver, f);
		IntentFilter p = new IntentFilter();
		if (ba.subExists(this.eventName + "_packageadded"))
			p.addAction(Intent.ACTION_PACKAGE_ADDED);
		if (ba.subExists(this.eventName + "_packageremoved"))
			p.addAction(Intent.ACTION_PACKAGE_REMOVED);
		p.addDataScheme("package");
		register(ba.context, receiver, p);
	}

	public void StopListening() {
		if (receiver != null)
			ba.context.unregisterReceiver(receiver);
		receiver = null;
	}

	static void register(Context context, BroadcastReceiver r, IntentFilter f) {
		if (Build.VERSION.SDK_INT >= 33)
			context.registerReceiver(r, f, Context.RECEIVER_EXPORTED);
		else
			context.registerReceiver(r, f);
	}

	@SuppressWarnings("deprecation")
	private void handle(Intent intent) {
		IntentWrapper extras = new IntentWrapper();
		extras.setObject(intent);
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			NetworkInfo ni = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// The state is only CONNECTED or DISCONNECTED here, taken from the no-connectivity
			// flag, whereas B4A passes the network's own state name.
			String state = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) ? "DISCONNECTED" : "CONNECTED";
			ba.raiseEvent(this, eventName + "_connectivitychanged", ni == null ? "" : ni.getTypeName(), state, extras);
		} else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			ba.raiseEvent(this, eventName + "_phonestatechanged", intent.getStringExtra(TelephonyManager.EXTRA_STATE),
					number == null ? "" : number, extras);
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			ba.raiseEvent(this, eventName + "_screenoff", extras);
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			ba.raiseEvent(this, eventName + "_screenon", extras);
		} else if (TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED.equals(action)) {
			ba.raiseEvent(this, eventName + "_texttospeechfinish", extras);
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			ba.raiseEvent(this, eventName + "_packageadded", intent.getData().getSchemeSpecificPart(), extras);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			ba.raiseEvent(this, eventName + "_packageremoved", intent.getData().getSchemeSpecificPart(), extras);
		}
	}

	/** Raises eventName_messagereceived(from, body) for each received SMS. */
	public static class SMSInterceptor {
		public void Initialize(String eventName, final BA ba) {
			final String event = eventName.toLowerCase(BA.cul) + "_messagereceived";
			BroadcastReceiver r = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
					if (parts == null || parts.length == 0)
						return;
					StringBuilder body = new StringBuilder();
					for (SmsMessage m : parts)
						body.append(m.getMessageBody());
					// The value the sub returns is ignored here, whereas in B4A returning True
					// from MessageReceived aborts the broadcast.
					ba.raiseEvent(SMSInterceptor.this, event, parts[0].getOriginatingAddress(), body.toString());
				}
			};
			register(ba.context, r, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
		}
	}
}
