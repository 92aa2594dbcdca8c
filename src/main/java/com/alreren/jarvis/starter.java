/*
 * Runs the app's long-lived starter service and the phone-event handlers that hang off it. The
 * nested receiver wraps any broadcast into a start of this service, onCreate builds the shared BA
 * runtime once per process and raises service_create, and each start sends the intent on to
 * _service_start. The static handlers reload the key-value file "basic settings.txt" from internal
 * storage, speak through the shared TTS object, post notifications and start or signal the hotword
 * service. _speechenabled is the shared gate: it is cleared while a call rings and when the ringer
 * is muted, and set again when a call goes idle and when the ringer is unmuted. _service_create
 * calls Initialize on the objects that _process_globals creates, so _process_globals has to run
 * first.
 */
package com.alreren.jarvis;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class starter extends Service{

	/**
	 * Turns every broadcast it receives into an explicit start of this service, with the original
	 * intent carried in the "b4a_internal_intent" extra so handleStart can unwrap it; a null
	 * intent starts the service with no extra.
	 */
	public static class starter_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent in = new Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static handlers reach the other modules
     * through it, so they only work while a service instance is alive.
     */
    static starter mostCurrent;
	/**
	 * Static, so it outlives a single service instance; the null check in onCreate builds it only
	 * once per process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}

	public Common common = null;
public static anywheresoftware.b4a.obejcts.TTS _tts = null;
public httputils2service _httpservice = null;
public com.alreren.jarvis.main _mainactivity = null;
public com.alreren.jarvis.hotword _hotwordservice = null;
public static anywheresoftware.b4a.objects.collections.Map _settings = null;
public static anywheresoftware.b4a.phone.PhoneEvents _pe = null;
public static anywheresoftware.b4a.phone.Phone.PhoneId _phoneid = null;
public static anywheresoftware.b4a.phone.PhoneEvents.SMSInterceptor _smsi = null;
public static boolean _speechenabled = false;
public static String _speaktext = "";
public com.alreren.jarvis.notificationservice _notificationservice = null;
public com.alreren.jarvis.tvactivity _tvactivity = null;

@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // Only the first creation in a process builds the runtime, runs the process globals and
        // calls ServiceHelper.init; a later recreation reuses processBA and only rebinds the
        // service and helper below.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.alreren.jarvis", "com.alreren.jarvis.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // The process globals are set up through main's initializeProcessGlobals by
                // reflection, and any failure is rethrown unchecked, so the service does not come
                // up without them.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                        .invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
		
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.alreren.jarvis.starter", processBA,_service, Common.Density);
		}		processBA.setActivityPaused(false);
        BA.LogInfo("** Service (starter) Create **");
		processBA.raiseEvent(null, "service_create");
		processBA.runHook("oncreate", this, null);
        // A start that onStartCommand deferred is posted to the main handler rather than run
        // inline in onCreate.
        if (ServiceHelper.StarterHelper.waitForLayout != null)
            BA.handler.post(ServiceHelper.StarterHelper.waitForLayout);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy entry point forwards to onStartCommand with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {

        // When the starter helper is ready, the start is handled now. Otherwise a runnable is
        // stored that raises service_create again before handling this intent. Each deferred start
        // overwrites the previous one, so only the latest intent is kept.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
            handleStart(intent);
        }

        else {
            ServiceHelper.StarterHelper.waitForLayout =  new Runnable() {
	            public void run() {
	                processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
		            processBA.raiseEvent(null, "service_create");
		            handleStart(intent);
	            }
            };
        }
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY asks Android to recreate the service after the process is killed, and the
		// restart can deliver a null intent, which handleStart tolerates.
		return android.app.Service.START_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
    	super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    /**
     * Looks up the service_start handler and passes the intent only if that handler takes a
     * parameter. A wrapped broadcast is unwrapped from "b4a_internal_intent". A null intent leaves
     * the wrapper uninitialized, which _service_start checks before reading any extras.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
		// service_destroy is raised before service and mostCurrent are cleared, so its handler can
		// still reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static boolean _application_error(B4AException _error,String _dummy) throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+BA.ObjectToString(_error)),anywheresoftware.b4a.keywords.Common.True);
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * On CONNECTED, a pending "search" entry in the settings file is copied to the main activity's
 * _lastresult and shown as notification 1, which opens the main activity. The entry is then
 * removed and the file is rewritten, so each query is announced only once. DISCONNECTED does
 * nothing.
 */
public static String  _pe_connectivitychanged(String _intent,String _status,anywheresoftware.b4a.objects.IntentWrapper _extras) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
if (_status.equals("CONNECTED")) { 
// If the file is missing, the map from the previous read is used.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt")) { 
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt");
 };
if (anywheresoftware.b4a.keywords.Common.Not(_settings.Get((Object)("search"))==null)) { 
mostCurrent._mainactivity._lastresult = BA.ObjectToString(_settings.Get((Object)("search")));
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setIcon("icon");
_n.SetInfo(processBA,"Search query",BA.ObjectToString(_settings.Get((Object)("search"))),(Object)(mostCurrent._mainactivity.getObject()));
// Id 1 is shared with the mute and unmute notifications, so whichever is posted last replaces the
// others.
_n.Notify(1);
_settings.Remove((Object)("search"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",_settings);
 };
 }else if(_status.equals("DISCONNECTED")) { 
 };
return "";
}
public static String  _pe_packageadded(String _packagename,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
return "";
}
public static String  _pe_packageremoved(String _packagename,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
return "";
}
/**
 * A new AnswerCall is made on every event to test for ringing. While ringing, "Incoming call" is
 * spoken before _speechenabled is cleared, so the announcement still passes the gate. On idle the
 * gate is reopened before "Call disconnected" is spoken. Any other state while not ringing stops
 * current speech, so an answered call cuts it off.
 */
public static String  _pe_phonestatechanged(String _state,String _incomingnumber,anywheresoftware.b4a.objects.IntentWrapper _extras) throws Exception{
com.rootsoft.answercall.AnswerCall _ac = null;
_ac = new com.rootsoft.answercall.AnswerCall();
_ac.Initialize(processBA,"ac");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt")) { 
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt");
 };
if (_ac.isRinging()) { 
// Announcements need the "chkcall" setting to be the string "1".
if (BA.ObjectToString(_settings.Get((Object)("chkcall"))).equals("1")) { 
_speak("Incoming call",anywheresoftware.b4a.keywords.Common.True);
 };
_speechenabled = anywheresoftware.b4a.keywords.Common.False;
 }else if(_state.toLowerCase().equals("idle")) { 
_speechenabled = anywheresoftware.b4a.keywords.Common.True;
if (BA.ObjectToString(_settings.Get((Object)("chkcall"))).equals("1")) { 
_speak("Call disconnected",anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_ac.isRinging()==anywheresoftware.b4a.keywords.Common.False) { 
_tts.Stop();
 };
return "";
}
/**
 * On screen off, a "vol" value of "unmute" or "mute" in volume.txt sets the notification service's
 * _speakenabled. Then, with "chkcommandscr" at "1", the hotword service is started if it is
 * paused, or told to cancel_pockets if its pockets are initialised.
 */
public static String  _pe_screenoff(anywheresoftware.b4a.objects.IntentWrapper _extras) throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"volume.txt")) { 
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"volume.txt");
if (_settings.Get((Object)("vol")).equals((Object)("unmute"))) { 
mostCurrent._notificationservice._speakenabled = anywheresoftware.b4a.keywords.Common.True;};
if (_settings.Get((Object)("vol")).equals((Object)("mute"))) { 
mostCurrent._notificationservice._speakenabled = anywheresoftware.b4a.keywords.Common.False;};
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt")) { 
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt");
try { 
// A missing key makes Get return null and this equals call throw; the catch below only logs it, so
// the screen-off handling ends quietly.
if (_settings.Get((Object)("chkcommandscr")).equals((Object)("1"))) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._hotwordservice.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._hotwordservice.getObject()));
 }else if(mostCurrent._hotwordservice._blpockets_initialised) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._hotwordservice.getObject()),"cancel_pockets");
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("pe_ScreenOff, Pockets.cancel"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 };
return "";
}
/**
 * Screen on always leaves the notification service's _speakenabled false. With "chkcommandscr" at
 * "1" it starts the hotword service if that service is paused, or calls start_pockets on the
 * running service.
 */
public static String  _pe_screenon(anywheresoftware.b4a.objects.IntentWrapper _extras) throws Exception{
if (mostCurrent._notificationservice._speakenabled) { 
mostCurrent._notificationservice._speakenabled = anywheresoftware.b4a.keywords.Common.False;};
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt")) { 
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt");
if (BA.ObjectToString(_settings.Get((Object)("chkcommandscr"))).equals("1")) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._hotwordservice.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._hotwordservice.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._hotwordservice.getObject()),"start_pockets");
 };
 };
 };
return "";
}
public static String  _pe_smsdelivered(String _extras,anywheresoftware.b4a.objects.IntentWrapper _resultcode) throws Exception{
return "";
}
/**
 * The end of speech disables the main activity's _timertwo.
 */
public static String  _pe_texttospeechfinish(anywheresoftware.b4a.objects.IntentWrapper _extras) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("TextToSpeech Finished");
mostCurrent._mainactivity._timertwo.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Creates the shared objects and resets the speech gate and _speaktext; they stay uninitialized
 * until _service_create calls Initialize on them.
 */
public static String  _process_globals() throws Exception{
_tts = new anywheresoftware.b4a.obejcts.TTS();
_settings = new anywheresoftware.b4a.objects.collections.Map();
_pe = new anywheresoftware.b4a.phone.PhoneEvents();
_phoneid = new anywheresoftware.b4a.phone.Phone.PhoneId();
_smsi = new anywheresoftware.b4a.phone.PhoneEvents.SMSInterceptor();
_speechenabled = false;
_speaktext = "";
return "";
}
public static String  _service_create() throws Exception{
// A fresh install has no settings yet: the ones that ship in the Files folder are copied once.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"basic settings.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt");
 };
// Speech starts enabled, so the first ringer change to 0 can mute.
_speechenabled = anywheresoftware.b4a.keywords.Common.True;
// Gives an empty usable map in case the settings file is still absent after the copy.
_settings.Initialize();
try { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt")) { 
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt");
_tts.Initialize(processBA,"tts");
// The stored "language" is tried first, and "en" is used if SetLanguage rejects it.
if (_tts.SetLanguage(BA.ObjectToString(_settings.Get((Object)("language"))),"")==anywheresoftware.b4a.keywords.Common.False) { 
_tts.SetLanguage("en","");
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("Voice initialization failed");
 };
// The "si" and "pe" prefixes tie these objects to the si_ and pe_ handlers in this class.
_smsi.Initialize("si",processBA);
_pe.InitializeWithPhoneState(processBA,"pe",_phoneid);
return "";
}
public static String  _service_destroy() throws Exception{
// Stops the phone-event callbacks when the service is destroyed.
_pe.StopListening();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
int _prevvolume = 0;
int _currentvolume = 0;
int _type = 0;
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
anywheresoftware.b4a.objects.NotificationWrapper _n2 = null;
// A start without an intent, such as a sticky restart, leaves the wrapper uninitialized and skips
// all volume handling.
if (_startingintent.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
if (_startingintent.HasExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE")==anywheresoftware.b4a.keywords.Common.True && _startingintent.HasExtra("android.media.EXTRA_VOLUME_STREAM_VALUE")==anywheresoftware.b4a.keywords.Common.True) { 
// Only ringer-stream changes act here. Previous and current both at 0 mutes, for example
// 0 to 0. Both above 0 unmutes, for example 3 to 2. A step from 1 to 0 does neither.
// _speechenabled keeps each transition from repeating.
if (_startingintent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) { 
_prevvolume = (int) (BA.ObjectToNumber(_startingintent.GetExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE")));
_currentvolume = (int) (BA.ObjectToNumber(_startingintent.GetExtra("android.media.EXTRA_VOLUME_STREAM_VALUE")));
_type = (int) (BA.ObjectToNumber(_startingintent.GetExtra("android.media.EXTRA_VOLUME_STREAM_TYPE")));
if (_currentvolume==0 && _prevvolume==0 && _type==android.media.AudioManager.STREAM_RING && _speechenabled) { 
_speechenabled = anywheresoftware.b4a.keywords.Common.False;
// The whole settings map, with "vol" added, is written to volume.txt, and _settings also keeps the
// "vol" key in memory.
_settings.Put((Object)("vol"),(Object)("mute"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"volume.txt",_settings);
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setIcon("icon");
_n.SetInfo(processBA,"Mute","Extreme is in silent mode",(Object)(""));
_n.Notify(1);
 }else if(_currentvolume>0 && _prevvolume>0 && _type==android.media.AudioManager.STREAM_RING && _speechenabled==anywheresoftware.b4a.keywords.Common.False) { 
_speechenabled = anywheresoftware.b4a.keywords.Common.True;
_settings.Put((Object)("vol"),(Object)("unmute"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"volume.txt",_settings);
_n2 = new anywheresoftware.b4a.objects.NotificationWrapper();
_n2.Initialize();
_n2.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_n2.setSound(anywheresoftware.b4a.keywords.Common.False);
_n2.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_n2.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n2.setIcon("icon");
_n2.SetInfo(processBA,"UnMute","Silent mode turned off",(Object)(""));
_n2.Notify(1);
 };
 };
 };
 };
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * With "chksms" at "1", a body shorter than 80 characters is read out in full after the main
 * activity's _currenttext. For example, a 20-character message is spoken, while a 120-character
 * one only gets "Text received.". Any other setting stays silent, and every message returns true.
 */
public static boolean  _si_messagereceived(String _from,String _body) throws Exception{
if (BA.ObjectToString(_settings.Get((Object)("chksms"))).equals("1") && _body.length()<80) { 
_speak(mostCurrent._mainactivity._currenttext+"Text received: "+_body,anywheresoftware.b4a.keywords.Common.True);
 }else if(BA.ObjectToString(_settings.Get((Object)("chksms"))).equals("1") && _body.length()>=80) { 
_speak(mostCurrent._mainactivity._currenttext+"Text received.",anywheresoftware.b4a.keywords.Common.True);
 };
return true;
}
/**
 * Every spoken announcement in this class goes through this gate; _flush is passed straight to
 * Speak.
 */
public static String  _speak(String _text,boolean _flush) throws Exception{
if (_speechenabled) { 
_tts.Speak(_text,_flush);};
return "";
}
/**
 * Speaks whatever _speaktext holds, under the same gate and always with flush set.
 */
public static String  _speakoutfrommain() throws Exception{
if (_speechenabled) { 
_tts.Speak(_speaktext,anywheresoftware.b4a.keywords.Common.True);};
return "";
}
}
