/*
 * Listens for posted status-bar notifications, turns each one from a fixed set of app labels into
 * a phrase and queues it in a shared list. The queue is spoken once two seconds pass without a new
 * post. The lifecycle methods create one process-wide BA, run main's process globals by
 * reflection, and raise the service_create, service_start and service_destroy events that reach
 * the static subs below. On each timer tick, either the single queued phrase or one summary phrase
 * goes to the starter module through its speak-text field and SpeakOutFromMain, and then the queue
 * is emptied.
 */
package com.alreren.jarvis;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class notificationservice extends Service {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null while no instance is alive.
	 */
	static notificationservice mostCurrent;
	/**
	 * Shared by every instance in the process and built only by the first onCreate, so later
	 * service restarts reuse the same event table and globals.
	 */
	public static BA processBA;
	private ServiceHelper _service;

	public static Class<?> getObject() {
		return notificationservice.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this,
					null, null, "com.alreren.jarvis",
					"com.alreren.jarvis.notificationservice");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Loads main by package name and invokes its static initializeProcessGlobals; any
				// failure is rethrown unchecked, which ends onCreate.
				Class.forName(BA.applicationContext.getPackageName()
						+ ".main")
						.getMethod("initializeProcessGlobals").invoke(null,
								null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Fills htSubs, the name-to-method table that raiseEvent and handleStart use to find
			// subs such as service_start.
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
		processBA.service = this;

		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true,
					"com.alreren.jarvis.notificationservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// When the starter helper allows it, service_create is raised here; otherwise
		// onStartCommand raises it later from a runnable.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("** Service (notificationservice) Create **");
			processBA.raiseEvent(null, "service_create");
		}
		processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older start callback is routed to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper is ready, the start event runs now. Otherwise a runnable stored in
    	// waitForLayout raises the deferred service_create and then the start, which keeps create
    	// before start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		} else {
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (notificationservice) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
		}
		processBA.runHook("onstartcommand", this, new Object[] {intent, Integer.valueOf(flags), Integer.valueOf(startId)});
		// START_NOT_STICKY asks Android not to recreate the service after its process is killed
		// unless a new start intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (notificationservice) Start **");
    	// Subs are looked up by lower-case name; if no service_start sub was registered, nothing
    	// is raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The sub gets an intent wrapper only when it declares parameters. Intents sent
    		// through notificationservice_BR carry the real broadcast in the b4a_internal_intent
    		// extra, so that inner intent is unwrapped. A null intent leaves the wrapper without
    		// an object.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (notificationservice) Destroy **");
		// service_destroy is raised before the service reference is cleared, so the sub still runs
		// with the service attached.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding returns no binder, so the service can only be started.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Initialized in service_create with the event prefix "listener", which routes posts to
 * _listener_notificationposted.
 */
public static anywheresoftware.b4a.objects.NotificationListenerWrapper.NotificationListener _listener = null;
/**
 * Phrases waiting to be spoken. The posted handler fills it, and every timer tick empties it.
 */
public static anywheresoftware.b4a.objects.collections.List _pendingnotifications = null;
/**
 * A 2000 ms timer that is restarted on every post, so speaking waits until posts have stopped for
 * two seconds.
 */
public static anywheresoftware.b4a.objects.Timer _speaktimer = null;
/**
 * Read by the speaking sub; while false, queued phrases are dropped without being spoken.
 */
public static boolean _speakenabled = false;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputilsservice = null;
public com.alreren.jarvis.main _main = null;
public com.alreren.jarvis.starter _starter = null;
public com.alreren.jarvis.hotword _hotword = null;
public com.alreren.jarvis.tvactivity _tvactivity = null;
public static boolean _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
// Shows the error text as a long toast and returns true.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(("Error: "+BA.ObjectToString(_error))),anywheresoftware.b4a.keywords.Common.True);
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _clearall() throws Exception{
_listener.ClearAll();
return "";
}
public static String  _listener_notificationposted(anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _notification) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _p = null;
_p = new anywheresoftware.b4a.phone.PackageManagerWrapper();
// The app label of the posting package decides how the post is handled. A label outside this list
// adds nothing to the queue but still restarts the timer below.
if (_p.GetApplicationLabel(_notification.getPackageName()).equals("Skype") || _p.GetApplicationLabel(_notification.getPackageName()).equals("hike") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Truecaller") || _p.GetApplicationLabel(_notification.getPackageName()).equals("YouTube") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Instagram") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Facebook") || _p.GetApplicationLabel(_notification.getPackageName()).equals("WhatsApp") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Gmail") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Outlook") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Google Play Store") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Google Play Music") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Twitter") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Drive") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Paytm") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Hangouts") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Music") || _p.GetApplicationLabel(_notification.getPackageName()).equals("YouTube") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Maps") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Google") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Photos")) {
if (_notification.getTickerText().contains("+") && _p.GetApplicationLabel(_notification.getPackageName()).equals("WhatsApp") || _p.GetApplicationLabel(_notification.getPackageName()).equals("hike") || _p.GetApplicationLabel(_notification.getPackageName()).equals("Truecaller")) {
// Example: in a 30-char ticker with "+" at index 6, chars 6 to 20 are cut (min(21, 30) = 21,
// exclusive). With a 12-char ticker, only chars 6 to 11 are cut. The replace call swaps every
// occurrence of that cut text.
int _numberindex = _notification.getTickerText().indexOf("+");
if (_numberindex>=0) { 
 // replace the phone number that starts at "+" with a neutral word
_pendingnotifications.Add((Object)(_notification.getTickerText().replace(_notification.getTickerText().substring(_numberindex,Math.min(_numberindex+15,_notification.getTickerText().length()))," someone ")));
 };
// With no "+" in the text, the ticker is queued unchanged.
if (_numberindex==-1) { 
_pendingnotifications.Add((Object)(_notification.getTickerText()));
 };
 }else if(_p.GetApplicationLabel(_notification.getPackageName()).equals("Instagram")) {
String _tickertext = _notification.getTickerText();
// Every underscore is stripped from the ticker before it is queued.
while (_tickertext.contains("_")) {
_tickertext = _tickertext.replace("_","");
 }
;
_pendingnotifications.Add((Object)(_tickertext));
 }else if(_p.GetApplicationLabel(_notification.getPackageName()).equals("Gmail")) {
// The ticker is framed as the sender of a mail and prefixed with main's current text.
_pendingnotifications.Add((Object)("Hey, "+main._currenttext+". "+_notification.getTickerText()+" sent you a mail."));
 }else if(_p.GetApplicationLabel(_notification.getPackageName()).equals("Outlook")) {
// A fixed phrase is queued, and the ticker is not read.
_pendingnotifications.Add((Object)("Mail received"));
 }else {
 // short texts are spoken as they are, longer ones only by their source app
if ((_notification.getTickerText()).equals("") == false && _notification.getTickerText().length()<40) { 
_pendingnotifications.Add((Object)(_notification.getTickerText()));
 };
// Empty tickers queue nothing. The boundary is 40 chars: a 39-char ticker is spoken verbatim,
// while a 40-char one is replaced by a phrase naming the app label.
if ((_notification.getTickerText()).equals("") == false && _notification.getTickerText().length()>=40) { 
_pendingnotifications.Add((Object)(main._currenttext+", you got a notification from: "+_p.GetApplicationLabel(_notification.getPackageName())));
 };
 };
 };
 // restart the timer so notifications arriving close together are spoken at once
_speaktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_speaktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _process_globals() throws Exception{
// Only constructs the shared objects; service_create must run before the listener, list or timer
// are used.
_listener = new anywheresoftware.b4a.objects.NotificationListenerWrapper.NotificationListener();
_pendingnotifications = new anywheresoftware.b4a.objects.collections.List();
_speaktimer = new anywheresoftware.b4a.objects.Timer();
_speakenabled = false;
return "";
}
public static String  _service_create() throws Exception{
_listener.Initialize(processBA,"listener");
_pendingnotifications.Initialize();
// Ticks raise tmrspeak_tick every 2000 ms, but the timer stays disabled until the first
// notification arrives.
_speaktimer.Initialize(processBA,"tmrspeak",2000);
_speaktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// HandleIntent gives the listener the starting intent so it can turn its own callbacks into
// listener events. The sub returns an empty string either way.
if (_listener.HandleIntent(_startingintent)) { 
if (true) return "";
 };
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
public static String  _speakpendingnotifications() throws Exception{
int _i = 0;
if (_speakenabled) { 
// A single queued phrase is spoken as is. With several, only one summary phrase is spoken and the
// individual texts are not read. Example: with three queued and a random value of 3, the result is
// "3 notifications pending".
if (_pendingnotifications.getSize()==1) { 
starter._speaktext = BA.ObjectToString(_pendingnotifications.Get(0));
// The text travels through starter's shared field, so it must be assigned before SpeakOutFromMain
// is called.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.getObject()),"SpeakOutFromMain");
 }else if(_pendingnotifications.getSize()>1) { 
 // pick one of several summary phrases at random
_i = anywheresoftware.b4a.keywords.Common.Rnd(1,10);
if (_i==1) { 
starter._speaktext = main._currenttext+", you have some notifications pending";
 }else if(_i==2) { 
starter._speaktext = main._currenttext+", you have important notifications";
 }else if(_i==3) { 
starter._speaktext = BA.NumberToString(_pendingnotifications.getSize())+" notifications pending";
 }else if(_i==4) { 
starter._speaktext = "Take a look at your notifications";
 }else if(_i==5) { 
starter._speaktext = BA.NumberToString(_pendingnotifications.getSize())+" new notifications";
 }else if(_i==6) { 
starter._speaktext = main._currenttext+", you have "+BA.NumberToString(_pendingnotifications.getSize())+" new notifications";
 }else if(_i==7) { 
starter._speaktext = main._currenttext+", you have "+BA.NumberToString(_pendingnotifications.getSize())+" new updates";
 }else if(_i==8) { 
starter._speaktext = main._currenttext+", check out your phone";
 }else if(_i==9) { 
starter._speaktext = "Ring Ring!";
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(starter.getObject()),"SpeakOutFromMain");
 };
 };
// The queue is cleared in every case, including when speaking is disabled or the queue was empty.
_pendingnotifications.Clear();
return "";
}
public static String  _tmrspeak_tick() throws Exception{
// The timer is stopped first so that one burst of posts is spoken once; the next post re-enables
// it.
_speaktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_speakpendingnotifications();
return "";
}

public static class notificationservice_BR extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        // Turns any broadcast into a start of this service and nests the original intent in an
        // extra, which handleStart unwraps.
        android.content.Intent in = new android.content.Intent(context, notificationservice.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        context.startService(in);
    }

}
}
