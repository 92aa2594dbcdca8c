package com.alreren.jarvis;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class main extends Activity {
	static main mostCurrent;
	public static BA processBA;
	public BA activityBA;
	private static boolean processGlobalsRun = false;
	private FrameLayout _activity;
	private boolean created;

	public static Class<?> getObject() {
		return main.class;
	}

	/** Runs every module's _process_globals once per process; each service calls it through reflection. */
	public static void initializeProcessGlobals() {
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				main._process_globals();
				starter._process_globals();
				hotword._process_globals();
				notificationservice._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		boolean isFirst = processBA == null;
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.alreren.jarvis", "com.alreren.jarvis.main");
			processBA.loadHtSubs(this.getClass());
			initializeProcessGlobals();
		}
		activityBA = new BA(this, null, processBA, "com.alreren.jarvis", "com.alreren.jarvis.main");
		// B4A starts the starter service before anything else: it is started here when it does not run.
		ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true);
		_activity = new FrameLayout(this);
		setContentView(_activity);
		// As in B4A, Activity_Create is raised once the panel has been laid out, so that the
		// designer scripts see the content area's size, and Activity_Resume follows it.
		final boolean first = isFirst;
		_activity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				_activity.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				BA.LogInfo("** Activity (main) Create, isFirst = " + first + " **");
				processBA.raiseEvent(null, "activity_create", first);
				created = true;
				if (!processBA.isActivityPaused())
					resume();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		processBA.setActivityPaused(false);
		if (created)
			resume();
	}

	private void resume() {
		BA.LogInfo("** Activity (main) Resume **");
		processBA.raiseEvent(null, "activity_resume");
	}

	@Override
	public void onPause() {
		super.onPause();
		BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
		processBA.raiseEvent(null, "activity_pause", isFinishing());
		processBA.setActivityPaused(true);
	}
public static String _currenttext = "";
public static String _lastresult = "";
public static boolean _flagone = false;
public static anywheresoftware.b4a.objects.Timer _timertwo = null;
public TextView _saying = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._saying = (TextView)(anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout(mostCurrent.activityBA,mostCurrent._activity,"assist").get("saying").vw.getObject());
_timertwo.Initialize(processBA,"timertwo",1000);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The query handed over by hotword or starter is shown in the saying label.
mostCurrent._saying.setText(BA.ObjectToCharSequence(_lastresult));
return "";
}
public static String  _process_globals() throws Exception{
_currenttext = "";
_lastresult = "";
_flagone = false;
_timertwo = new anywheresoftware.b4a.objects.Timer();
return "";
}
}
