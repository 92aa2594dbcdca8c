// Stand-in for the B4A Phone library's Phone (anywheresoftware.b4a.phone.Phone), written from this app's calls.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;

import anywheresoftware.b4a.BA;

public class Phone {
	/** Only a type that PhoneEvents.InitializeWithPhoneState takes. */
	public static class PhoneId {
	}

	public static class PhoneCalls {
		/** The intent that dials the number. */
		public Intent Call(String number) {
			return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		}
	}

	public static class PhoneVibrate {
		public void Vibrate(BA ba, long ms) {
			Vibrator v = (Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
		}
	}
}
