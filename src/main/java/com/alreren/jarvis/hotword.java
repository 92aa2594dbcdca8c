/*
 * Runs an Android background service that waits for a spoken wake word, then captures one
 * utterance through a speech-to-text recognizer and carries out the transcribed command. A start
 * request (direct, or forwarded by the nested receiver) passes through onStartCommand and
 * handleStart to _service_start, which asks the keyword recognizer to set up; _pockets_onsetup
 * then registers the keyword search and starts listening. A partial result containing "extreme"
 * stops keyword listening and starts the speech recognizer configured in _service_create.
 * _vrs_onresults takes the first transcription, resumes keyword listening and hands the text to
 * _processcommand, which replies through _speak or opens main with the command. All state is held
 * in static fields, and the static subs reach main and starter only through mostCurrent, which is
 * set between onCreate and onDestroy.
 */
package com.alreren.jarvis;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Every event handler below is static, so the recognizers, intents, notifications and the media
 * list live in static fields that outlast any one service instance.
 */
public class hotword extends Service{
	/**
	 * Turns any broadcast it is registered for into a start of this service, so a system event can
	 * wake the listener without other code.
	 */
	public static class hotword_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent in = new Intent(context, hotword.class);
			// The original broadcast rides along under the "b4a_internal_intent" key, so
			// handleStart can pass that intent rather than this wrapper to service_start.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			// Each broadcast becomes one start command; if the service already runs,
			// onStartCommand is called again and no second instance is created.
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; every static sub that reads mostCurrent._main or
     * mostCurrent._starter dereferences it, so they rely on the service being alive at that point.
     */
    static hotword mostCurrent;
	/**
	 * Created once per process by the first onCreate and kept afterwards, so a service re-created
	 * in the same process reuses the runtime, its loaded subs and its event routing.
	 */
	public static BA processBA;
    private ServiceHelper _service; 
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the runtime, runs main's process-globals
        // initialiser and loads the handler table; later creations skip all three.
        if (processBA == null) {
			processBA = new BA(this, null, null, "com.alreren.jarvis", "com.alreren.jarvis.hotword");
			if (BA.isShellModeRuntimeCheck(processBA)) 
				processBA.raiseEvent2(null, true, "SHELL", false);		    
            try {
                // The main class is found by reflection from the package name, and any failure is
                // rethrown unchecked, so the service cannot be created without it.
                Class<?> jo = Class.forName(BA.applicationContext.getPackageName() + ".main");
                jo.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
            	throw new RuntimeException(e);
            }
            // Fills htSubs, the name-to-method table that handleStart consults for
            // "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new helper is made for every instance, and processBA.service is pointed at this
        // instance so the runtime talks to the live service rather than a destroyed one.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.alreren.jarvis.hotword", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper does not allow the create event now, it is not lost:
        // onStartCommand stores a runnable that raises it together with the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Service (hotword) Create **");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The pre-2.0 start callback is folded into onStartCommand with zero flags and start id,
		// so both paths share one implementation.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper is ready, the start is handled at once; otherwise creation and
    	// start are deferred together into the runnable below.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
            handleStart(intent);
        }
        else {
        	// The runnable captures this call's intent. The field holds one runnable, so a later
        	// deferred start assigned before it runs replaces the earlier one and its intent.
        	ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				
				@Override
				public void run() {
					processBA.setActivityPaused(false);
		            BA.LogInfo("** Service (hotword) Create **");
		            processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Sticky return lets the system re-create the service after killing it, in which case the
		// intent may arrive null; handleStart copes with that.
		return android.app.Service.START_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if such a sub was loaded, passing an intent wrapper only when the
     * sub declares a parameter. With a null intent the wrapper is passed uninitialised.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (hotword) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				// A forwarded broadcast is unwrapped so the handler sees the broadcast itself;
    				// a direct start intent is passed as is.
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
        // service_destroy is raised before service and mostCurrent are cleared, so the destroy
        // handler still runs with both in place.
        super.onDestroy();
        BA.LogInfo("** Service (hotword) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		// Marking the runtime paused after the destroy event stops later events from being treated
		// as coming from an active component.
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Keyword recognizer; it is initialised with the event prefix "Pockets", so its callbacks arrive
 * in the _pockets_ subs below.
 */
public static smm.sphinx.sphenixwrapper _recognizer = null;
/**
 * Set true by _initialise_pockets as soon as setup is requested, and false by _clean_pockets and
 * _service_destroy; _service_start runs setup only while it is false.
 */
public static boolean _blpockets_initialised = false;
/**
 * Filled by _service_create from the media browser with keys "TitleN" and "LocationN"; the music
 * and play branches treat one ninth of its size as the number of tracks.
 */
public static anywheresoftware.b4a.objects.collections.Map _audiolist = null;
/**
 * Speech-to-text object; it is initialised with the prefix "VRS", so its callbacks arrive in the
 * _vrs_ subs, and it is destroyed after each utterance.
 */
public static com.inforpires.speechtotext.speechtotext _speechtotext = null;
/**
 * Recognition intent built once in _service_create and reused for every utterance started by
 * _pockets_onpartialresult.
 */
public static anywheresoftware.b4a.objects.IntentWrapper _speechintent = null;
public static com.inforpires.speechtotext.speechtotext.recognizerIntent _recognizerconstants = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _statusnotification = null;
/**
 * One notification object reused for the Listening, partial-text and Processing states; all of
 * them post under id 1, so each replaces the last.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper _listeningnotification = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
/**
 * Module references reached through mostCurrent; the subs read main's _currenttext and set its
 * _flagone and _lastresult, and call starter for speech and settings.
 */
public com.alreren.jarvis.main _main = null;
public com.alreren.jarvis.starter _starter = null;
public com.alreren.jarvis.notificationservice _notificationservice = null;
public com.alreren.jarvis.tvactivity _tvactivity = null;

public static Class<?> getObject() {
		return hotword.class;
	}
/**
 * Sets main's _flagone from the argument, then starts main. Every caller in this file passes false
 * and afterwards stores the command in main's _lastresult.
 */
public static String  _openmainactivity(boolean _flag) throws Exception{
if (_flag) { 
mostCurrent._main._flagone = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._main._flagone = anywheresoftware.b4a.keywords.Common.False;
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
/**
 * Stops keyword listening without releasing the recognizer; a failure is logged and swallowed, so
 * callers never see it.
 */
public static String  _cancel_pockets() throws Exception{
try { 
_recognizer.stop();
anywheresoftware.b4a.keywords.Common.Log("Hotword Service paused");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("cancel_pockets: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
/**
 * Fully tears down both recognizers and posts an "Offline" status under id 1, replacing whatever
 * notification held that id.
 */
public static String  _clean_pockets() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
try { 
_recognizer.cancel();
_recognizer.CleanUp();
_speechtotext.destroy();
// Cleared only after cancel, cleanup and destroy all succeed; if any of them throws, the flag
// stays as it was and the offline notice is not posted.
_blpockets_initialised = anywheresoftware.b4a.keywords.Common.False;
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification.Initialize();
_notification.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_notification.setSound(anywheresoftware.b4a.keywords.Common.False);
_notification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_notification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notification.setIcon("mic");
_notification.SetInfo(processBA,"Extreme","Hotword Service Offline","");
_notification.Notify(1);
anywheresoftware.b4a.keywords.Common.Log("Hotword Service stopped");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("clean_pockets: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
/**
 * Setup finishes asynchronously: the outcome arrives in _pockets_onsetup. The same three arguments
 * are used again by the error and timeout handlers when they rebuild the recognizer.
 */
public static String  _initialise_pockets() throws Exception{
_recognizer.Initialize(processBA,"Pockets");
_recognizer.StartRecognizerSetup(1e-20f,"en-us-ptm","cmudict-en-us.dict");
// The flag is raised at request time, not on a successful setup, so a setup that later fails still
// counts as initialised for _service_start.
_blpockets_initialised = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Compares each installed package's label, lowercased, with the given text by containment, so the
 * text must already be lowercase to match; commands arrive lowercased from _vrs_onresults.
 */
public static String  _launchappbylabel(String _shortname) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.collections.List _packages = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
int _limit = 0;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_packages = _pm.GetInstalledPackages();
try { 
// An empty package list gives a limit of -1, so the loop body never runs.
_limit = _packages.getSize()-1;
// There is no break, so every matching package is launched and announced in turn. If nothing
// matches, the loop ends without a reply; the "No app named" reply is spoken only when something
// in the loop throws.
for (int _i = 0; _i <= _limit; _i++) {
if (_pm.GetApplicationLabel(BA.ObjectToString(_packages.Get(_i))).toLowerCase().contains(_shortname)) { 
_in = _pm.GetApplicationIntent(BA.ObjectToString(_packages.Get(_i)));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
_speak("Opening "+_shortname,anywheresoftware.b4a.keywords.Common.True);
 };
 }
return "";
			}
			catch (Exception e) {
				processBA.setLastException(e);
_speak("No app named "+_shortname+" found",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Launches by package name; any failure while fetching the launch intent or starting it is
 * reported with the same spoken reply.
 */
public static String  _launchappbypackage(String _packagename) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
try { 
_in = _pm.GetApplicationIntent(_packagename);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_speak("App not found",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Shows the command as a toast, then tests it against keywords in a fixed order; only the first
 * branch whose test passes runs. Tests are substring checks, so a keyword also matches inside a
 * longer word, and a new test placed below a broader one is never reached for commands that the
 * broader one already accepts.
 */
public static String  _processcommand(String _command) throws Exception{
int _seconds = 0;
String _rest = "";
anywheresoftware.b4a.objects.IntentWrapper _in = null;
anywheresoftware.b4a.phone.Phone.PhoneCalls _calls = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uri = null;
de.torviro.SelfieWrapper _photo = null;
de.torviro.SelfieBuilderWrapper _spb = null;
de.torviro.SelfieBuilderWrapper _pngbuilder = null;
anywheresoftware.b4a.objects.EditTextWrapper _time = null;
com.rootsoft.togglelibrary.ToggleLibrary _tb = null;
anywheresoftware.b4a.gps.GPS _gps1 = null;
b4a.util.BClipboard _clipboard = null;
int _limit = 0;
int _r = 0;
int _whichone = 0;
anywheresoftware.b4a.agraham.expressionevaluator.Evaluator _cp = null;
anywheresoftware.b4a.phone.Phone.PhoneVibrate _vibrate = null;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_command),anywheresoftware.b4a.keywords.Common.True);
try { 
// An empty command skips dispatch entirely, but the closing notification cancel and vibration
// still run.
if ((_command).equals("") == false) { 
// "call me" must come before "call", which would otherwise take it as a request to dial a contact
// named "me".
if (_command.contains("call me")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("call")) { 
// The offset 5 skips "call" and the following space: "call john smith" gives "john smith". A
// command ending in "call" makes the offset pass the end, substring throws, and the error reply is
// spoken.
_rest = _command.substring(_command.indexOf("call")+5);
if (_rest.contains("skype")) { 
_speak(mostCurrent._main._currenttext+", say: Skype 'name of person' to skype the person.",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.Common.Not(_findcontactnumber(_rest)==null || _findcontactnumber(_rest).equals(""))) { 
_calls = new anywheresoftware.b4a.phone.Phone.PhoneCalls();
_speak("Calling "+_rest,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_calls.Call(_findcontactnumber(_rest))));
 }else {
_speak("Sorry, "+mostCurrent._main._currenttext+", but no such contact found.",anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("open") && _command.contains("gmail")) { 
// The first few app branches also require "open", so a bare keyword such as a messaging app name
// followed by text can reach the share branch further down.
_launchappbypackage("com.google.android.gm");
 }else if(_command.contains("open") && _command.contains("whatsapp")) { 
_launchappbypackage("com.whatsapp");
 }else if(_command.contains("map")) { 
_launchappbypackage("com.google.android.apps.maps");
 }else if(_command.contains("youtube")) { 
_launchappbypackage("com.google.android.youtube");
 }else if(_command.contains("vlc")) { 
_launchappbypackage("org.videolan.vlc");
 }else if(_command.contains("facebook")) { 
_launchappbypackage("com.facebook.katana");
 }else if(_command.contains("messenger")) { 
_launchappbypackage("com.facebook.orca");
 }else if(_command.contains("chrome")) { 
_launchappbypackage("com.android.chrome");
 }else if(_command.contains("insta")) { 
_launchappbypackage("com.instagram.android");
 }else if(_command.contains("skype")) { 
_launchappbypackage("com.skype.raider");
 }else if(_command.contains("twitter")) { 
_launchappbypackage("com.twitter.android");
 }else if(_command.contains("open") && _command.contains("snapchat")) { 
_launchappbypackage("com.snapchat.android");
 }else if(_command.contains("uc")) { 
_launchappbypackage("com.UCMobile.intl");
 }else if(_command.contains("hike")) { 
_launchappbypackage("com.bsb.hike");
 }else if(_command.contains("play store")) { 
_launchappbypackage("com.android.vending");
 }else if(_command.contains("open")) { 
// The text after "open " is cleaned up by replacing " the " and " app " with one space; only
// occurrences with a space on both sides are replaced, so a "the" at the very start or an "app" at
// the very end of the text is left in.
_rest = _command.substring(_command.indexOf("open")+5);
if (_rest.contains(" the ")) { 
_rest = _rest.replace(" the "," ");
 };
if (_rest.contains(" app ")) { 
_rest = _rest.replace(" app "," ");
 };
_launchappbylabel(_rest);
 }else if(_command.contains("mail")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("whatsapp")) { 
// The offset 8 is the keyword's length and assumes the command starts with it; anything longer
// than one character after it is shared as plain text through that app's contact picker.
if (_command.substring(8).length()>1) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.SEND","");
_in.SetType("text/plain");
_in.SetComponent("com.whatsapp/.ContactPicker");
_in.PutExtra("android.intent.extra.TEXT",(Object)(_command.substring(8)));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
_speak("Okhay, "+mostCurrent._main._currenttext,anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("skype")) { 
if (_command.substring(6).length()>1) { 
// The offset 6 skips the keyword and one space, leaving the contact name, whose number goes into
// the app's own URI scheme.
_rest = _command.substring(_command.indexOf("skype")+6);
if (anywheresoftware.b4a.keywords.Common.Not(_findcontactnumber(_rest)==null || _findcontactnumber(_rest).equals(""))) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","skype:"+_findcontactnumber(_rest));
_in.SetComponent("com.skype.raider");
_in.PutExtra("confirm","Yes");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 }else {
_speak("Sorry, "+mostCurrent._main._currenttext+", but no such contact found.",anywheresoftware.b4a.keywords.Common.True);
 };
_speak("Calling on skype, "+mostCurrent._main._currenttext,anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("sms")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("message")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("text")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("camera")) { 
_launchappbylabel("camera");
 }else if(_command.contains("take") && _command.contains("picture")) { 
// Asks a camera app to capture into a file named from the current day, hour, minute, second and a
// random 0 to 99, without padding: day 5 at 14:07:09 with 42 gives "5147942pic.jpg".
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.media.action.IMAGE_CAPTURE","");
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
// The folder is created first so the target path exists before the camera app tries to write
// there.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DCIM/Camera"))) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DCIM/Camera");
 };
_uri.Parse("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DCIM/Camera",BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(anywheresoftware.b4a.keywords.DateTime.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(anywheresoftware.b4a.keywords.DateTime.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetSecond(anywheresoftware.b4a.keywords.DateTime.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd(0,100))+"pic.jpg"));
// "output" is the key the platform's capture action reads for the destination, so the photo is
// written to the built file URI.
_in.PutExtra("output",(Object)(_uri.getObject()));
// Only a failure to start the camera activity gets the toast; errors while building the path go to
// the outer error reply.
try { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Camera is not available."),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("screenshot")) { 
// Creates the folder on each request, then builds a PNG capture at quality 100 saved under it.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Screenshots");
_photo = new de.torviro.SelfieWrapper();
_spb = new de.torviro.SelfieBuilderWrapper();
_spb.Initialize(processBA,"screenshots");
_spb.quality(100);
_pngbuilder = _spb.fileFormat("png");
_pngbuilder.path(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Screenshots");
_photo.setObject(_spb.build());
// The screen captured is main's, the app's own; while main is not running this fails into the error reply.
_photo.Snap(main.mostCurrent.activityBA);
_speak("Screenshot captured, "+mostCurrent._main._currenttext,anywheresoftware.b4a.keywords.Common.True);
 }else if(_command.contains("selfie")) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.media.action.IMAGE_CAPTURE","");
_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DCIM/Camera"))) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DCIM/Camera");
 };
_uri.Parse("file://"+anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/DCIM/Camera",BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(anywheresoftware.b4a.keywords.DateTime.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(anywheresoftware.b4a.keywords.DateTime.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetSecond(anywheresoftware.b4a.keywords.DateTime.getNow()))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd(0,100))+"pic.jpg"));
_in.PutExtra("output",(Object)(_uri.getObject()));
// The value 1 is the platform's front-facing camera constant; whether it is honoured depends on
// the camera app.
_in.PutExtra("android.intent.extras.CAMERA_FACING",(Object)(1));
try { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Camera is not available."),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("weather") || _command.contains("wind") || _command.contains("temperature")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("joke")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("timer for")) { 
// The offset 10 skips "timer for " and leaves the amount and unit: "timer for 5 minutes" gives "5
// minutes".
_rest = _command.substring(_command.indexOf("timer for")+10);
_time = new anywheresoftware.b4a.objects.EditTextWrapper();
// Hours are tested before minutes, so "1 hour 30 minutes" reads only the text before "hour" and
// gives 3600. With no unit word, _seconds stays 0 and the intent is still sent with that length.
// Spoken numbers such as "five" make parseDouble throw, which leads to the error reply.
_time.Initialize(processBA,"");
if (_rest.contains("hour") || _rest.contains("hours")) { 
_time.setText(BA.ObjectToCharSequence(_rest.substring(0,_rest.indexOf("hour")).trim()));
// "1.5 hours" becomes 5400 seconds; "5 minutes" on the next branch becomes 300.
_seconds = (int) (Double.parseDouble(_time.getText()) * 3600);
 }else if(_rest.contains("minute") || _rest.contains("minutes")) { 
_time.setText(BA.ObjectToCharSequence(_rest.substring(0,_rest.indexOf("minute")).trim()));
_seconds = (int) (Double.parseDouble(_time.getText()) * 60);
 }else if(_rest.contains("second") || _rest.contains("seconds")) { 
_time.setText(BA.ObjectToCharSequence(_rest.substring(0,_rest.indexOf("second")).trim()));
_seconds = (int) Double.parseDouble(_time.getText());
 };
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.SET_TIMER","");
// LENGTH is read in seconds, and SKIP_UI false lets the clock app show its screen instead of
// setting the timer silently.
_in.PutExtra("android.intent.extra.alarm.MESSAGE","EXTRA_MESSAGE");
_in.PutExtra("android.intent.extra.alarm.LENGTH",(Object)(_seconds));
_in.PutExtra("android.intent.extra.alarm.SKIP_UI",(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
_speak(", deploying the timer",anywheresoftware.b4a.keywords.Common.True);
 }else if(_command.contains("show") && _command.contains("alarm")) { 
// Opens the clock app's alarm list; the default category is needed for the intent to resolve to a
// regular activity.
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.SHOW_ALARMS","");
_in.AddCategory("android.intent.category.DEFAULT");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 }else if(_command.contains("wake me up at")) { 
// The longest wake phrase is tested first, since the shorter ones would also match it; the offset
// 14 skips "wake me up at " so "wake me up at 7:30" passes "7:30" to _setalarm.
_rest = _command.substring(_command.indexOf("wake me up at")+14,_command.length());
_speak(mostCurrent._main._currenttext+", deploying alarm for "+_rest,anywheresoftware.b4a.keywords.Common.True);
_setalarm(_rest);
 }else if(_command.contains("wake me up")) { 
// The offset 11 skips "wake me up " and 8 below skips "wake me ", leaving only the time for
// _setalarm to parse.
_rest = _command.substring(_command.indexOf("wake me up")+11,_command.length());
_speak(mostCurrent._main._currenttext+", setting up alarm for"+_rest,anywheresoftware.b4a.keywords.Common.True);
_setalarm(_rest);
 }else if(_command.contains("wake me")) { 
_rest = _command.substring(_command.indexOf("wake me")+8,_command.length());
_speak(mostCurrent._main._currenttext+", I will wake you up at "+_rest,anywheresoftware.b4a.keywords.Common.True);
_setalarm(_rest);
 }else if(_command.contains("set alarm for")) { 
_rest = _command.substring(_command.indexOf("set alarm for")+14,_command.length());
_speak(mostCurrent._main._currenttext+"Alarm set for "+_rest,anywheresoftware.b4a.keywords.Common.True);
_setalarm(_rest);
 }else if(_command.contains("remember that")) { 
// The offset 13 equals the phrase's length, so the note text keeps its leading space: "remember
// that milk" gives " milk".
_rest = _command.substring(_command.indexOf("remember that")+13);
try { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// A note-creation action handled by one note-taking app; if no activity takes it, the catch opens
// a store listing page for that app instead.
_in.Initialize("com.evernote.action.CREATE_NEW_NOTE","");
_in.PutExtra("android.intent.extra.TEXT",(Object)(_rest));
_in.PutExtra("android.intent.extra.TITLE","");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id=com.evernote");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 };
 }else if(_command.contains("remember")) { 
// Same flow as the branch above, for the shorter phrase; the offset 8 is the length of "remember".
_rest = _command.substring(_command.indexOf("remember")+8);
try { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("com.evernote.action.CREATE_NEW_NOTE","");
_in.PutExtra("android.intent.extra.TEXT",(Object)(_rest));
_in.PutExtra("android.intent.extra.TITLE","");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id=com.evernote");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 };
 }else if(_command.contains("events")) { 
_launchappbylabel("calendar");
_speak("Here are all your events",anywheresoftware.b4a.keywords.Common.True);
 }else if(_command.contains("clear") && _command.contains("notifications")) { 
// CallSubDelayed starts the notification service if needed and runs its ClearAll sub once it is
// ready.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._notificationservice.getObject()),"ClearAll");
 }else if(_command.contains("fast") || _command.contains("slow") || _command.contains("normal") && _command.contains("talk") || _command.contains("say")) { 
// The rates set on starter's speech engine are 1.5 for fast, 1.2 for normal and 0.5 for slow.
if (_command.contains("fast")) { 
mostCurrent._starter._tts.setSpeechRate(1.5f);
 }else if(_command.contains("normal")) { 
mostCurrent._starter._tts.setSpeechRate(1.2f);
 }else if(_command.contains("slow")) { 
mostCurrent._starter._tts.setSpeechRate(0.5f);
 };
 }else if(_command.contains("status update")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("facebook") || _command.contains("fb")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("video") && _command.contains("see") || _command.contains("watch")) { 
_launchappbylabel("video");
 }else if(_command.contains("download")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("bluetooth")) { 
// Flips the Bluetooth state whatever it was, and the reply does not say which way it went.
_tb = new com.rootsoft.togglelibrary.ToggleLibrary();
_tb.Initialize(processBA);
_tb.ToggleBluetooth();
_speak(mostCurrent._main._currenttext+", bluetooth status has been changed.",anywheresoftware.b4a.keywords.Common.True);
 }else if(_command.contains("gps") || _command.contains("location")) { 
_tb = new com.rootsoft.togglelibrary.ToggleLibrary();
_gps1 = new anywheresoftware.b4a.gps.GPS();
_gps1.Initialize("gps");
_tb.Initialize(processBA);
// Tries to flip GPS, then reads the state again; if the flip did not take effect, the location
// settings screen is opened so the user can change it by hand.
if (_tb.getGPS()==anywheresoftware.b4a.keywords.Common.True) { 
_tb.TurnGPSOff();
if (_tb.getGPS()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_gps1.getLocationSettingsIntent()));
 }else {
_speak(mostCurrent._main._currenttext+", GPS turned off",anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
_tb.TurnGPSOn();
if (_tb.getGPS()==anywheresoftware.b4a.keywords.Common.True) { 
_speak(mostCurrent._main._currenttext+", GPS turned on",anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_gps1.getLocationSettingsIntent()));
 };
 };
 }else if(_command.contains("wifi") || _command.contains("wi-fi")) { 
_tb = new com.rootsoft.togglelibrary.ToggleLibrary();
_tb.Initialize(processBA);
// Wi-Fi is flipped to the opposite of its current state, and the reply names the new state.
if (_tb.getWiFi()==anywheresoftware.b4a.keywords.Common.True) { 
_tb.TurnWiFiOff();
_speak(mostCurrent._main._currenttext+", wifi turned off",anywheresoftware.b4a.keywords.Common.True);
 }else {
_tb.TurnWiFiOn();
_speak(mostCurrent._main._currenttext+", wifi turned on",anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("silent")) { 
_tb = new com.rootsoft.togglelibrary.ToggleLibrary();
_tb.Initialize(processBA);
_tb.TurnRingerMode(_tb.RINGER_MODE_SILENT);
_speak(mostCurrent._main._currenttext+", your phone is now on silent mode",anywheresoftware.b4a.keywords.Common.True);
 }else if(_command.contains("normal") || _command.contains("full") && _command.contains("volume")) { 
_tb = new com.rootsoft.togglelibrary.ToggleLibrary();
_tb.Initialize(processBA);
_tb.TurnRingerMode(_tb.RINGER_MODE_NORMAL);
_speak(mostCurrent._main._currenttext+", your phone is now on normal mode",anywheresoftware.b4a.keywords.Common.True);
 }else if(_command.contains("vibrate")) { 
_tb = new com.rootsoft.togglelibrary.ToggleLibrary();
_tb.Initialize(processBA);
_tb.TurnRingerMode(_tb.RINGER_MODE_VIBRATE);
_speak(mostCurrent._main._currenttext+", your phone is now on vibrate mode",anywheresoftware.b4a.keywords.Common.True);
 }else if(_command.contains("read")) { 
_clipboard = new b4a.util.BClipboard();
// The clipboard text is appended right after the fixed sentence with no separator and spoken as
// one message.
if (_clipboard.hasText(processBA)) { 
_speak(mostCurrent._main._currenttext+", I am reading out the clipboard text."+_clipboard.getText(processBA),anywheresoftware.b4a.keywords.Common.True);
 }else {
_speak(mostCurrent._main._currenttext+", first copy the text to read.",anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("music") || _command.contains("song") || _command.contains("mp3") || _command.contains("track") || _command.contains("rock me") || _command.contains("album")) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
if (_command.contains("pause")) { 
_in.Initialize("com.android.music.musicservicecommand","");
_in.PutExtra("command","pause");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 }else if(_command.contains("stop")) { 
 }else if(_command.contains("resume")) { 
_in.Initialize("com.android.music.musicservicecommand","");
_in.PutExtra("command","play");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 }else if(_command.contains("previous")) { 
_in.Initialize("com.android.music.musicservicecommand","");
_in.PutExtra("command","previous");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 }else if(_command.contains("next")) { 
_in.Initialize("com.android.music.musicservicecommand","");
_in.PutExtra("command","next");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 }else {
// Rnd excludes its upper bound, so with 27 map entries this is Rnd(0, 3), giving track index 0, 1
// or 2 and keys such as "Location2" and "Title2".
_r = anywheresoftware.b4a.keywords.Common.Rnd(0,(int) (_audiolist.getSize()/9.0));
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","file://"+BA.ObjectToString(_audiolist.Get((Object)("Location"+BA.NumberToString(_r)))));
_in.SetType("audio/*");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("playing "+BA.ObjectToString(_audiolist.Get((Object)("Title"+BA.NumberToString(_r))))),anywheresoftware.b4a.keywords.Common.True);
_speak("playing "+BA.ObjectToString(_audiolist.Get((Object)("Title"+BA.NumberToString(_r)))),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("play")) { 
// The offset 5 skips "play "; a command that ends in "play" makes substring throw and leads to the
// error reply.
_rest = _command.substring(_command.indexOf("play")+5);
if (anywheresoftware.b4a.keywords.Common.Not(_rest== null)) { 
// With 27 map entries the limit is 2, the same index range the random pick uses. The loop plays
// the first title whose lowercase text contains the request and then stops.
_limit = (int) (_audiolist.getSize()/9.0-1.0);
for (int _index = 0; _index <= _limit; _index++) {
if (BA.ObjectToString(_audiolist.Get((Object)("Title"+BA.NumberToString(_index)))).toLowerCase().contains(_rest)) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","file://"+BA.ObjectToString(_audiolist.Get((Object)("Location"+BA.NumberToString(_index)))));
_in.SetType("audio/*");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("playing "+BA.ObjectToString(_audiolist.Get((Object)("Title"+BA.NumberToString(_index))))),anywheresoftware.b4a.keywords.Common.True);
_speak("playing "+BA.ObjectToString(_audiolist.Get((Object)("Title"+BA.NumberToString(_index)))),anywheresoftware.b4a.keywords.Common.True);
break;
 };
 }
 };
 }else if(_command.contains("what") && _command.contains("time") && _command.contains("in ")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if((_command.contains("what") && _command.contains("time")) || _command.equals("time")) { 
// GetDayOfWeek counts 1 for Sunday up to 7 for Saturday, which matches the branch labels. Hour and
// minute are not padded, so 9:05 is spoken as "9:5".
if (anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==1) { 
_speak("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(anywheresoftware.b4a.keywords.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(anywheresoftware.b4a.keywords.DateTime.getNow()))+" of Sunday",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==2) { 
_speak("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(anywheresoftware.b4a.keywords.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(anywheresoftware.b4a.keywords.DateTime.getNow()))+" of Monday",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==3) { 
_speak("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(anywheresoftware.b4a.keywords.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(anywheresoftware.b4a.keywords.DateTime.getNow()))+" of Tuesday",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==4) { 
_speak("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(anywheresoftware.b4a.keywords.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(anywheresoftware.b4a.keywords.DateTime.getNow()))+" of Wednesday",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==5) { 
_speak("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(anywheresoftware.b4a.keywords.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(anywheresoftware.b4a.keywords.DateTime.getNow()))+" of Thursday",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==6) { 
_speak("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(anywheresoftware.b4a.keywords.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(anywheresoftware.b4a.keywords.DateTime.getNow()))+" of Friday",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==7) { 
_speak("It is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetHour(anywheresoftware.b4a.keywords.DateTime.getNow()))+":"+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetMinute(anywheresoftware.b4a.keywords.DateTime.getNow()))+" of Saturday",anywheresoftware.b4a.keywords.Common.True);
 };
 }else if((_command.contains("what") && _command.contains("day")) || _command.equals("day")) { 
if (anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==1) { 
_speak("Today is Sunday",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==2) { 
_speak("Today is Monday",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==3) { 
_speak("Today is Tuesday",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==4) { 
_speak("Today is Wednesday",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==5) { 
_speak("Today is Thursday",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==6) { 
_speak("Today is Friday",anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.DateTime.getNow())==7) { 
_speak("Today is Saturday",anywheresoftware.b4a.keywords.Common.True);
 };
 }else if((_command.contains("what") && _command.contains("date")) || _command.equals("date")) { 
// Months run 1 to 12; the reply joins the day number, the fixed suffix in the string, the month
// name and the year.
if (anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())==1) { 
_speak("Today is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+"th January "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())==2) { 
_speak("Today is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+"th February "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())==3) { 
_speak("Today is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+"th March "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())==4) { 
_speak("Today is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+"th April "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())==5) { 
_speak("Today is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+"th May "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())==6) { 
_speak("Today is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+"th June "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())==7) { 
_speak("Today is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+"th July "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())==8) { 
_speak("Today is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+"th August "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())==9) { 
_speak("Today is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+"th September "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())==10) { 
_speak("Today is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+"th October "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())==11) { 
_speak("Today is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+"th November "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.DateTime.GetMonth(anywheresoftware.b4a.keywords.DateTime.getNow())==12) { 
_speak("Today is "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow()))+"th December "+BA.NumberToString(anywheresoftware.b4a.keywords.DateTime.GetYear(anywheresoftware.b4a.keywords.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("my favourite")) { 
// Math.min keeps the start inside the string: "my favourite" alone is 12 characters while the
// offset is 13, so the start becomes 12 and the rest is empty, which triggers the question.
_rest = _command.substring(Math.min(_command.indexOf("my favourite")+13,_command.length()),_command.length());
if (_rest.length()==0) { 
_speak("What is your favourite, "+mostCurrent._main._currenttext+"?",anywheresoftware.b4a.keywords.Common.True);
 }else {
_speak("Well, I would only really be interested in your favorite"+_rest+"if it were jumping up and down and shouting at me.",anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("what is your lucky number")) { 
_speak("Well, my lucky number is Zero by Zero.",anywheresoftware.b4a.keywords.Common.True);
 }else if(_command.contains("what is my name")) { 
_speak("Oh "+mostCurrent._main._currenttext+"! You are "+mostCurrent._main._currenttext+"! Now, that was easy.",anywheresoftware.b4a.keywords.Common.True);
 }else if(_command.contains("is your name")) { 
_speak("Damn it! My name is Extreme..",anywheresoftware.b4a.keywords.Common.True);
 }else if(_command.contains("who am i")) { 
_speak("Oh "+mostCurrent._main._currenttext+"! You are "+mostCurrent._main._currenttext,anywheresoftware.b4a.keywords.Common.True);
 }else if(_command.contains("your favourite movie")) { 
_speak("  Umm........   My favorite movie is the story of the "+mostCurrent._main._currenttext,anywheresoftware.b4a.keywords.Common.True);
 }else if((_command.contains("your favourite") && _command.contains("color")) || _command.contains("colour")) { 
_speak("Well, my favorite color is greenish blue, white with a tinge a maroon, shaded black, a little transparent with yellowish finish..  I am talking about your dumb-looking face, you fool!!",anywheresoftware.b4a.keywords.Common.True);
 }else if(_command.contains("twitter") || _command.contains("yahoo") || _command.contains("bing") || _command.contains("gmail") || _command.contains("rediff") || _command.contains("flipkart") || _command.contains("amazon") || _command.contains("fossbites") || _command.contains("blogger") || _command.contains("youtube") || _command.contains("instagram") || _command.contains("google+") || _command.contains("quora") || _command.contains("stackoverflow") || _command.contains("ebay")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("shop") || _command.contains("buy ")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains(".org") || _command.contains(".com") || _command.contains("www.") || _command.contains(".in")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("+") || _command.contains("-") || _command.contains(" x ") || _command.contains("*") || _command.contains("/") || _command.contains("plus") || _command.contains("minus") || _command.contains("into") || _command.contains(" times ") || _command.contains("multiplied") || _command.contains("divide")) { 
// Spoken numbers and operators are rewritten into an expression for the evaluator
if (_command.contains("billion")) { 
_command = _command.replace("billion","1000000000");
 };
if (_command.contains("million")) { 
_command = _command.replace("million","1000000");
 };
if (_command.contains("lakh")) { 
_command = _command.replace("lakh","100000");
 };
if (_command.contains("thousand")) { 
_command = _command.replace("thousand","1000");
 };
if (_command.contains("hundred")) { 
_command = _command.replace("hundred","100");
 };
// Only two to nine and zero are replaced, and each replacement applies anywhere in the text: "two
// plus three" becomes "2 plus 3".
if (_command.contains("two")) { 
_command = _command.replace("two","2");
 };
if (_command.contains("three")) { 
_command = _command.replace("three","3");
 };
if (_command.contains("four")) { 
_command = _command.replace("four","4");
 };
if (_command.contains("five")) { 
_command = _command.replace("five","5");
 };
if (_command.contains("six")) { 
_command = _command.replace("six","6");
 };
if (_command.contains("seven")) { 
_command = _command.replace("seven","7");
 };
if (_command.contains("eight")) { 
_command = _command.replace("eight","8");
 };
if (_command.contains("nine")) { 
_command = _command.replace("nine","9");
 };
if (_command.contains("zero")) { 
_command = _command.replace("zero","0");
 };
// Trailing "equals" and " =" are dropped so the evaluator sees only the expression: "2 plus 3
// equals" becomes "2 plus 3" and then "2+3".
if (_command.contains("equals")) { 
_command = _command.replace(" equals","");
 };
if (_command.contains(" =")) { 
_command = _command.replace(" =","");
 };
if (_command.contains("raised to")) { 
_command = _command.replace(" raised to ","^");
 };
if (_command.contains("raise to")) { 
_command = _command.replace(" raise to ","^");
 };
if (_command.contains("added to")) { 
_command = _command.replace(" added to ","+");
 };
if (_command.contains("added by")) { 
_command = _command.replace(" added by ","+");
 };
// The specific "added to" and "added by" forms are replaced first; with the generic form first, "6
// added to 3" would become "6+to 3".
if (_command.contains("added")) { 
_command = _command.replace(" added ","+");
 };
if (_command.contains("plus")) { 
_command = _command.replace(" plus ","+");
 };
if (_command.contains("minus")) { 
_command = _command.replace(" minus ","-");
 };
if (_command.contains("into")) { 
_command = _command.replace(" into ","*");
 };
if (_command.contains("times")) { 
_command = _command.replace(" times ","*");
 };
if (_command.contains("multiplied by")) { 
_command = _command.replace(" multiplied by ","*");
 };
if (_command.contains("divided by")) { 
_command = _command.replace(" divided by ","/");
 };
// Bare " by " is turned into division only after the "multiplied by" and "divided by" forms are
// consumed, so "8 by 2" gives "8/2" while "4 multiplied by 2" has already become "4*2".
if (_command.contains("by")) { 
_command = _command.replace(" by ","/");
 };
// Spaces around symbol operators are removed so the whole expression is one token run: "7 - 2"
// becomes "7-2".
if (_command.contains(" + ")) { 
_command = _command.replace(" + ","+");
 };
if (_command.contains(" - ")) { 
_command = _command.replace(" - ","-");
 };
if (_command.contains(" x ")) { 
_command = _command.replace(" x ","*");
 };
if (_command.contains(" / ")) { 
_command = _command.replace(" / ","/");
 };
_cp = new anywheresoftware.b4a.agraham.expressionevaluator.Evaluator();
_cp.Initialize();
// The lead-in word and its space are cut off before evaluation: "what is 2+3" passes "2+3" and
// speaks 5. The result is spoken first, and the error text is spoken after it only when the
// evaluator flags an error.
if (_command.contains("calculate")) { 
_speak(BA.NumberToString(_cp.Evaluate(_command.substring(_command.indexOf("calculate")+10))),anywheresoftware.b4a.keywords.Common.True);
if (_cp.getErrorFlag()) { 
_speak("I can't understand your expression. "+_cp.getError(),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("solve")) { 
_speak(BA.NumberToString(_cp.Evaluate(_command.substring(_command.indexOf("solve")+6))),anywheresoftware.b4a.keywords.Common.True);
if (_cp.getErrorFlag()) { 
_speak("I can't understand your expression. "+_cp.getError(),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("what is")) { 
_speak(BA.NumberToString(_cp.Evaluate(_command.substring(_command.indexOf("what is")+8))),anywheresoftware.b4a.keywords.Common.True);
if (_cp.getErrorFlag()) { 
_speak("I can't understand your expression. "+_cp.getError(),anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("what's")) { 
_speak(BA.NumberToString(_cp.Evaluate(_command.substring(_command.indexOf("what's")+7))),anywheresoftware.b4a.keywords.Common.True);
if (_cp.getErrorFlag()) { 
_speak("I can't understand your expression. "+_cp.getError(),anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
_speak(BA.NumberToString(_cp.Evaluate(_command)),anywheresoftware.b4a.keywords.Common.True);
if (_cp.getErrorFlag()) { 
_speak("I can't understand your expression. "+_cp.getError(),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 }else if(_command.contains("how are you") || _command.contains("whats up") || _command.contains("what's up")) { 
// Rnd excludes its upper bound, so this gives 1, 2 or 3, and each has a reply.
_whichone = anywheresoftware.b4a.keywords.Common.Rnd(1,4);
if (_whichone == 1) { 
_speak("Just fine...",anywheresoftware.b4a.keywords.Common.True);
 }else if(_whichone == 2) { 
_speak("Great! ",anywheresoftware.b4a.keywords.Common.True);
 }else if(_whichone == 3) { 
_speak("Nothing new...",anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("how do i look") || _command.contains("how am i looking")) { 
// Gives 1 to 5, and each value has its own reply.
_whichone = anywheresoftware.b4a.keywords.Common.Rnd(1,6);
if (_whichone == 1) { 
_speak("Just awesome!! ",anywheresoftware.b4a.keywords.Common.True);
 }else if(_whichone == 2) { 
_speak("Shabby ",anywheresoftware.b4a.keywords.Common.True);
 }else if(_whichone == 3) { 
_speak("you look like an idiot ",anywheresoftware.b4a.keywords.Common.True);
 }else if(_whichone == 4) { 
_speak("You look cool",anywheresoftware.b4a.keywords.Common.True);
 }else if(_whichone == 5) { 
_speak("I like your look..",anywheresoftware.b4a.keywords.Common.True);
 };
 }else if((_command.contains("book") && _command.contains("cab"))) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Asks any installed app for a taxi reservation; if none handles the action, the catch speaks the
// not-found reply.
_in.Initialize("com.google.android.gms.actions.RESERVE_TAXI_RESERVATION","");
try { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_speak(mostCurrent._main._currenttext+", no app found to book a cab...",anywheresoftware.b4a.keywords.Common.True);
 };
 }else if(_command.contains("translate")) { 
// From here on, each branch opens main and stores the command unchanged in main's _lastresult;
// they differ only in the keyword tested, and a command that matches none of them gets no reply.
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("meaning")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("meaning of")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("mean")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("video of")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("go to")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("find me")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("find")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("navigate to")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("directions to")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("how to")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("what")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("who is")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("who was")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("who")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("define")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("search for")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("convert")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("google")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("search")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("look like")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("pictures of")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("show me")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("show")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("news on")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("tell me about")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("suggest me")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("update me on")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("where is")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 }else if(_command.contains("news") || _command.contains("update me on")) { 
_openmainactivity(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._lastresult = _command;
 };
 };
 } 
       catch (Exception e) {
			// Any exception thrown in dispatch is logged and answered with one of five random
			// spoken replies (Rnd excludes 6).
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("processcommand: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
_whichone = anywheresoftware.b4a.keywords.Common.Rnd(1,6);
if (_whichone==1) { 
_speak(mostCurrent._main._currenttext+", maybe i am malfunctioning. Rebooting speech drive, re-accessing database....",anywheresoftware.b4a.keywords.Common.True);
 }else if(_whichone==2) { 
_speak(mostCurrent._main._currenttext+", an internal error occured. Please try again.",anywheresoftware.b4a.keywords.Common.True);
 }else if(_whichone==3) { 
_speak(mostCurrent._main._currenttext+", illegal command detected, database access failure.",anywheresoftware.b4a.keywords.Common.True);
 }else if(_whichone==4) { 
_speak(mostCurrent._main._currenttext+", error looping statement.",anywheresoftware.b4a.keywords.Common.True);
 }else if(_whichone==5) { 
_speak(mostCurrent._main._currenttext+", data encryption failure, reloading components....",anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Runs after both success and handled failure: clears the listening or processing notification
// under id 1 and gives a 30 ms vibration as the end-of-command signal.
_listeningnotification.Cancel(1);
_vibrate = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_vibrate.Vibrate(processBA,30);
return "";
}
/**
 * Posts the error under id 1, then rebuilds the recognizer with the same setup arguments as
 * _initialise_pockets, so a new _pockets_onsetup follows and restarts listening if it succeeds.
 */
public static String  _pockets_onerror(String _msg) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification.Initialize();
_notification.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_notification.setSound(anywheresoftware.b4a.keywords.Common.False);
_notification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_notification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notification.setIcon("mic");
_notification.SetInfo(processBA,"Hotword Service","Error: "+_msg,"");
_notification.Notify(1);
_recognizer.CleanUp();
_recognizer.Initialize(processBA,"Pockets");
_recognizer.StartRecognizerSetup(1e-20f,"en-us-ptm","cmudict-en-us.dict");
return "";
}
/**
 * Checks each partial result, lowercased, for the wake word. On a hit, keyword listening stops and
 * a fresh speech recognizer is created for one utterance; keyword listening resumes in
 * _vrs_onresults or _vrs_onerror.
 */
public static String  _pockets_onpartialresult(String _result) throws Exception{
if (_result.toLowerCase().contains("extreme")) { 
_recognizer.stop();
try { 
_speechtotext.initialize(processBA,"VRS");
_speechtotext.createSpeechRecognizer();
_speechtotext.startListening(_speechintent.getObject());
 } 
       catch (Exception e) {
			// If starting speech recognition fails, the error is only logged; keyword listening
			// was already stopped above and is not restarted here.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("VR.startListening :"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 }else {
// Without the wake word, listening is restarted so the recognizer keeps checking new audio.
_recognizer.startListening();
 };
return "";
}
public static String  _pockets_onresult(String _text) throws Exception{
return "";
}
/**
 * On success the wake word is registered under the recognizer's keyword-search name, a "Started"
 * notice is posted and listening begins. On failure only the error notice is posted and listening
 * is not started.
 */
public static String  _pockets_onsetup(boolean _success,String _msg) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
if (_success) { 
_recognizer.addKeyphraseSearch(_recognizer.KWS_SEARCH,"extreme");
anywheresoftware.b4a.keywords.Common.Log("Hotword Service Started");
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification.Initialize();
_notification.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_notification.setSound(anywheresoftware.b4a.keywords.Common.False);
_notification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_notification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notification.setIcon("mic");
_notification.SetInfo(processBA,"Extreme","Hotword Service Started","");
_notification.Notify(1);
_recognizer.startListening();
 }else {
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification.Initialize();
_notification.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_notification.setSound(anywheresoftware.b4a.keywords.Common.False);
_notification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_notification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notification.setIcon("mic");
_notification.SetInfo(processBA,"Hotword Service","Error: "+_msg,"");
_notification.Notify(1);
 };
return "";
}
/**
 * A timeout is handled like an error: notice under id 1, then cleanup and a new setup with the
 * same arguments.
 */
public static String  _pockets_ontimeout() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification.Initialize();
_notification.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_notification.setSound(anywheresoftware.b4a.keywords.Common.False);
_notification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_notification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notification.setIcon("mic");
_notification.SetInfo(processBA,"Hotword Service","Timeout","");
_notification.Notify(1);
_recognizer.CleanUp();
_recognizer.Initialize(processBA,"Pockets");
_recognizer.StartRecognizerSetup(1e-20f,"en-us-ptm","cmudict-en-us.dict");
return "";
}
/**
 * Creates fresh wrappers and clears the flag; the notifications and the speech intent are only
 * initialised later, in _service_create.
 */
public static String  _process_globals() throws Exception{
_recognizer = new smm.sphinx.sphenixwrapper();
_blpockets_initialised = false;
_audiolist = new anywheresoftware.b4a.objects.collections.Map();
_speechtotext = new com.inforpires.speechtotext.speechtotext();
_speechintent = new anywheresoftware.b4a.objects.IntentWrapper();
_recognizerconstants = new com.inforpires.speechtotext.speechtotext.recognizerIntent();
_statusnotification = new anywheresoftware.b4a.objects.NotificationWrapper();
_listeningnotification = new anywheresoftware.b4a.objects.NotificationWrapper();
return "";
}
// Looks for an exact display-name match first, then for a partial match.
public static String  _findcontactnumber(String _ctname) throws Exception{
b4a.example.contactsutils _contactsutils = null;
anywheresoftware.b4a.BA.IterableList _cl = null;
b4a.example.contactsutils._cucontact _contact = null;
anywheresoftware.b4a.BA.IterableList _cphone = null;
anywheresoftware.b4a.BA.IterableList _cl2 = null;
b4a.example.contactsutils._cucontact _contact2 = null;
anywheresoftware.b4a.BA.IterableList _cphone2 = null;
int _size = 0;
int _size2 = 0;
_contactsutils = new b4a.example.contactsutils();
_contactsutils._initialize(processBA);
// Fetches the full contact list; the first pass stops at the first contact whose lowercase name
// equals the request, returning its first number or falling through when it has none.
_cl = _contactsutils._findallcontacts(anywheresoftware.b4a.keywords.Common.True);
_size = _cl.getSize();
for (int _i = 0; _i < _size; _i++) {
_contact = (b4a.example.contactsutils._cucontact)(_cl.Get(_i));
// The request is compared as is, so it must already be lowercase: "mom" matches a contact named
// "Mom".
if (_contact.DisplayName.toLowerCase().equals(_ctname)) { 
_cphone = _contactsutils._getphones(_contact.Id);
if (_cphone.getSize() > 0) { 
return ((b4a.example.contactsutils._cuphone)(_cphone.Get(0))).Number;
 };
break;
 };
 }
// The second pass fetches the list again and accepts a name that merely contains the request, so
// "mo" finds "Mom"; it also stops at the first such contact, and "" is returned when neither pass
// finds a number.
_cl2 = _contactsutils._findallcontacts(anywheresoftware.b4a.keywords.Common.True);
_size2 = _cl2.getSize();
for (int _i = 0; _i < _size2; _i++) {
_contact2 = (b4a.example.contactsutils._cucontact)(_cl2.Get(_i));
if (_contact2.DisplayName.toLowerCase().contains(_ctname)) { 
_cphone2 = _contactsutils._getphones(_contact2.Id);
if (_cphone2.getSize() > 0) { 
return ((b4a.example.contactsutils._cuphone)(_cphone2.Get(0))).Number;
 };
break;
 };
 }
return "";
}
public static String  _service_create() throws Exception{
flm.media.browser.MediaBrowser _mb = null;
// Settings are loaded into starter's _settings only when the file exists; without it, the service
// keeps running.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt")) { 
mostCurrent._starter._settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt");
// Any value other than "1" for "chkcommandscr" requests a stop; the stop is asynchronous, so the
// rest of this setup still runs in this call.
if (anywheresoftware.b4a.keywords.Common.Not(BA.ObjectToString(mostCurrent._starter._settings.Get((Object)("chkcommandscr"))).equals("1"))) { 
anywheresoftware.b4a.keywords.Common.StopService(processBA,hotword.getObject());
 };
 };
_mb = new flm.media.browser.MediaBrowser();
_mb.Initialize(processBA,"MB");
// Loads the audio list once per creation; the play branches use it as it was at this moment.
_audiolist = _mb.GetMediaAudioList(anywheresoftware.b4a.keywords.Common.True,"");
_listeningnotification.Initialize();
_statusnotification.Initialize();
// Builds the reusable recognition intent: free-form model, partial results on so
// _vrs_onpartialresults fires, and the three silence and length extras set to 1000 milliseconds.
_speechintent.Initialize(_recognizerconstants.ACTION_RECOGNIZE_SPEECH,"");
_speechintent.PutExtra(_recognizerconstants.EXTRA_CALLING_PACKAGE,(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()));
_speechintent.PutExtra(_recognizerconstants.EXTRA_LANGUAGE_MODEL,(Object)(_recognizerconstants.LANGUAGE_MODEL_FREE_FORM));
_speechintent.PutExtra(_recognizerconstants.EXTRA_MAX_RESULTS,(Object)(0));
_speechintent.PutExtra(_recognizerconstants.EXTRA_PARTIAL_RESULTS,(Object)(anywheresoftware.b4a.keywords.Common.True));
_speechintent.PutExtra(_recognizerconstants.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS,(Object)(1000));
_speechintent.PutExtra(_recognizerconstants.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS,(Object)(1000));
_speechintent.PutExtra(_recognizerconstants.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS,(Object)(1000));
return "";
}
/**
 * Tears down only if setup was requested; the flag is cleared afterwards either way, so a teardown
 * that threw still leaves it false.
 */
public static String  _service_destroy() throws Exception{
if (_blpockets_initialised) { 
_clean_pockets();
 };
_blpockets_initialised = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Setup runs only while the flag is false, so repeated start commands do not rebuild a recognizer
// whose setup was already requested.
if (anywheresoftware.b4a.keywords.Common.Not(_blpockets_initialised) || _blpockets_initialised==BA.ObjectToBoolean(anywheresoftware.b4a.keywords.Common.Null)) { 
_initialise_pockets();
 };
return "";
}
// Reads one or two leading digits as the hour, then one or two digits (or "o") as the minutes.
public static String  _setalarm(String _settime) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Builds a clock-app alarm request; HOUR and MINUTES extras are added as the text is parsed below.
// "7:30" gives hour 7 from the single digit, leaves ":30", and so minutes 30.
_in.Initialize("android.intent.action.SET_ALARM","");
// Only 0 to 9 count as digits here. With "11:45" the hour is "11" and the rest becomes ":45".
if (_settime.substring(0,1).equals("1") || _settime.substring(0,1).equals("2") || _settime.substring(0,1).equals("3") || _settime.substring(0,1).equals("4") || _settime.substring(0,1).equals("5") || _settime.substring(0,1).equals("6") || _settime.substring(0,1).equals("7") || _settime.substring(0,1).equals("8") || _settime.substring(0,1).equals("9") || _settime.substring(0,1).equals("0")) { 
if (_settime.substring(1,2).equals("1") || _settime.substring(1,2).equals("2") || _settime.substring(1,2).equals("3") || _settime.substring(1,2).equals("4") || _settime.substring(1,2).equals("5") || _settime.substring(1,2).equals("6") || _settime.substring(1,2).equals("7") || _settime.substring(1,2).equals("8") || _settime.substring(1,2).equals("9") || _settime.substring(1,2).equals("0")) { 
_in.PutExtra("android.intent.extra.alarm.HOUR",(Object)((int)(Double.parseDouble(_settime.substring(0,2)))));
_settime = _settime.substring(2);
 }else {
_in.PutExtra("android.intent.extra.alarm.HOUR",(Object)((int)(Double.parseDouble(_settime.substring(0,1)))));
_settime = _settime.substring(1);
 };
 }else {
_speak(mostCurrent._main._currenttext+", I can't diagnoose at what time do you want me to wake you up.",anywheresoftware.b4a.keywords.Common.True);
 };
// A colon between the hour and the minutes is skipped, so ":45" becomes "45", which gives minutes
// 45. HOUR and MINUTES are put as whole numbers, which is how a clock app reads them. Text
// shorter than two characters at either step makes substring throw. That exception
// propagates to _processcommand's catch.
if ((_settime.substring(0,1)).equals(":")) { 
_settime = _settime.substring(1);
 };
if (_settime.substring(0,1).equals("1") || _settime.substring(0,1).equals("2") || _settime.substring(0,1).equals("3") || _settime.substring(0,1).equals("4") || _settime.substring(0,1).equals("5") || _settime.substring(0,1).equals("6") || _settime.substring(0,1).equals("7") || _settime.substring(0,1).equals("8") || _settime.substring(0,1).equals("9") || _settime.substring(0,1).equals("0")) { 
if (_settime.substring(1,2).equals("1") || _settime.substring(1,2).equals("2") || _settime.substring(1,2).equals("3") || _settime.substring(1,2).equals("4") || _settime.substring(1,2).equals("5") || _settime.substring(1,2).equals("6") || _settime.substring(1,2).equals("7") || _settime.substring(1,2).equals("8") || _settime.substring(1,2).equals("9") || _settime.substring(1,2).equals("0")) { 
_in.PutExtra("android.intent.extra.alarm.MINUTES",(Object)((int)(Double.parseDouble(_settime.substring(0,2)))));
 }else {
_in.PutExtra("android.intent.extra.alarm.MINUTES",(Object)((int)(Double.parseDouble(_settime.substring(0,1)))));
 };
 }else if(_settime.substring(0,1).equals("o")) { 
_in.PutExtra("android.intent.extra.alarm.MINUTES",(Object)(0));
 };
// SKIP_UI false lets the clock app show its alarm screen so the user can confirm the time.
_in.PutExtra("android.intent.extra.alarm.SKIP_UI",(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * Speech is delegated to starter: the text is put in its _speaktext field, which is the only way
 * it reaches SpeakOutFromMain, so the field must be set before the call and each call overwrites
 * the previous text.
 */
public static String  _speak(String _msg,boolean _runonmain) throws Exception{
mostCurrent._starter._speaktext = _msg;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._starter.getObject()),"SpeakOutFromMain");
return "";
}
/**
 * Resumes keyword listening; if that throws, the recognizer is set up again from scratch, and
 * listening then starts from _pockets_onsetup.
 */
public static String  _start_pockets() throws Exception{
try { 
_recognizer.startListening();
anywheresoftware.b4a.keywords.Common.Log("Hotword Service resumed");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_initialise_pockets();
 };
return "";
}
/**
 * Stops keyword listening and logs any failure without throwing, the same steps as _cancel_pockets
 * under a different log prefix.
 */
public static String  _stop_pockets() throws Exception{
try { 
_recognizer.stop();
anywheresoftware.b4a.keywords.Common.Log("Hotword Service paused");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("stop_pockets: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
/**
 * Any recognition error code ends the utterance the same way: the speech recognizer is stopped and
 * destroyed, the listening notice is cleared and keyword listening resumes.
 */
public static String  _vrs_onerror(int _errorcode) throws Exception{
_speechtotext.stopListening();
_speechtotext.destroy();
_listeningnotification.Cancel(1);
_recognizer.startListening();
return "";
}
/**
 * The notice is cancelled and posted again with the latest partial text, and tapping it opens
 * main; sound, vibration and auto-cancel are reset because the same object was set differently in
 * _vrs_onreadyforspeech.
 */
public static String  _vrs_onpartialresults(Object _results) throws Exception{
_listeningnotification.Cancel(1);
_listeningnotification.setSound(anywheresoftware.b4a.keywords.Common.False);
_listeningnotification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_listeningnotification.setAutoCancel(anywheresoftware.b4a.keywords.Common.False);
_listeningnotification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_listeningnotification.setIcon("micrec");
_listeningnotification.SetInfo(processBA,"Listening",BA.ObjectToString(_results),(Object)(mostCurrent._main.getObject()));
_listeningnotification.Notify(1);
return "";
}
/**
 * Posts the "Listening" notice under id 1 with vibration on, the only post that vibrates, as the
 * cue to start speaking.
 */
public static String  _vrs_onreadyforspeech() throws Exception{
_listeningnotification.setSound(anywheresoftware.b4a.keywords.Common.False);
_listeningnotification.setAutoCancel(anywheresoftware.b4a.keywords.Common.False);
_listeningnotification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_listeningnotification.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_listeningnotification.setIcon("micrec");
_listeningnotification.SetInfo(processBA,"Listening","Listening, speak",(Object)(mostCurrent._main.getObject()));
_listeningnotification.Notify(1);
return "";
}
public static String  _vrs_onresults(Object _results) throws Exception{
String _sresults = "";
String _sresult = "";
// The results arrive as a bracketed, comma-separated list; only the first entry is used
_sresults = BA.ObjectToString(_results).toLowerCase().trim();
// Strips the brackets and keeps the text before the first comma: "[turn on wifi, turn on why fi]"
// gives "turn on wifi". An empty list "[]" gives "", which _processcommand skips. A string shorter
// than two characters makes substring throw.
_sresult = _sresults.substring(1,_sresults.length()-1);
if (_sresult.contains(",")) { 
 _sresult = _sresult.substring(0,_sresult.indexOf(","));};
// The same notification switches to "Processing" under id 1, and _processcommand cancels it when
// it finishes.
_listeningnotification.setSound(anywheresoftware.b4a.keywords.Common.False);
_listeningnotification.setIcon("mic");
_listeningnotification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_listeningnotification.SetInfo(processBA,"Processing","Loading",(Object)(mostCurrent._main.getObject()));
_listeningnotification.Notify(1);
// Keyword listening is resumed and the speech recognizer destroyed before the command runs, so the
// wake word can be detected again however long the command takes.
_recognizer.startListening();
_speechtotext.destroy();
_processcommand(_sresult);
return "";
}
}
