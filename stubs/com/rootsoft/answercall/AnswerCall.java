// Stand-in for the AnswerCall library (com.rootsoft.answercall.AnswerCall), written from this app's calls.
package com.rootsoft.answercall;

import android.content.Context;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class AnswerCall {
	private TelephonyManager tm;

	public void Initialize(BA ba, String eventName) {
		tm = (TelephonyManager) ba.context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@SuppressWarnings("deprecation")
	public boolean isRinging() {
		return tm.getCallState() == TelephonyManager.CALL_STATE_RINGING;
	}
}
