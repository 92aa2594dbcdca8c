package smm.sphinx;

import android.os.AsyncTask;

import anywheresoftware.b4a.BA;

import edu.cmu.pocketsphinx.Assets;
import edu.cmu.pocketsphinx.Hypothesis;
import edu.cmu.pocketsphinx.RecognitionListener;
import edu.cmu.pocketsphinx.SpeechRecognizer;
import edu.cmu.pocketsphinx.SpeechRecognizerSetup;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

@BA.Author("LibDev")
@BA.ShortName("Pocketsphinx")
@BA.Version(0.06f)
public class sphenixwrapper implements RecognitionListener {

	private BA ba;
	private String eventName;
	private HashMap<String, String> captions;	
	
	/**
	 * These are suggested search names and are not read by this class.
	 */
	public static final String DIGITS_SEARCH 	="digits";
	public static final String MENU_SEARCH   	="menu";
	public static final String FORECAST_SEARCH	="forecast";
	public static final String PHONE_SEARCH 	="phones";
	
	/**
	 * This is static and not final, so changing it affects every instance. This search runs with
	 * no timeout, and the others stop after 10 s.
	 */
	public static String KWS_SEARCH 	="wakeup";			// keyword spotting search

	private SpeechRecognizer recognizer;
	private static String KEYPHRASE;
	
	/**
	 * Usage:
	 * First Initialize,
	 * then StartRecognizerSetup and wait for the _onsetup event,
	 * add the searches you need,
	 * then startListening,
	 * stop or cancel when done.
	 */
	
	public void Initialize(BA ba,java.lang.String EventName) {
		    _initialize(ba, EventName);
	    }
	
	 @BA.Hide
	    public void _initialize(BA ba,java.lang.String EventName)
	    {
	        this.ba = ba;
	        this.eventName = EventName.toLowerCase(BA.cul);
	       captions = new HashMap<String, String>();	       
	       
	 }
	  
	//  Util functions.
			
			private void switchSearch(String searchName) {
					    // The running search is stopped before the next one starts. The recognizer
					    // must already exist.
					    recognizer.stop();
					// If we are not spotting, start listening with timeout (10000 ms or 10 seconds).
					   if (searchName.equals(KWS_SEARCH))
				            recognizer.startListening(searchName);
				        else
				            recognizer.startListening(searchName, 10000);
				}
			
			/**
			 * Returns at once, and the outcome arrives later through the _onsetup event.
			 */
			public void StartRecognizerSetup(float KeywordThreshold, String AcousticModel, String Dictionary)  {
				 runRecognizerSetup(KeywordThreshold, AcousticModel,Dictionary);
			}
			private void runRecognizerSetup(final float KeywordThreshold, final String AcousticModel, final String Dictionary) {
		       // Recognizer initialization is a time-consuming and it involves IO,
			   // so we execute it in async task
				
				 new AsyncTask<Void, Void, Exception>() {
		            @Override
		            protected Exception doInBackground(Void... params) {
		                try {
		                   Assets assets = new Assets(ba.context);
		                   File assetDir = assets.syncAssets();
		                    setupRecognizer(assetDir,KeywordThreshold,AcousticModel,Dictionary);
		                } catch (Exception e) {		                 
		                    // Any failure, such as the recognizer rejecting a missing model, is
		                    // returned so onPostExecute can report its message.
		                    return e;
		                }
		                return null;
		            }
		            
		            @Override
		            protected void onPostExecute(Exception result) {
		                if (result != null) {
		                	if (ba.subExists(eventName + "_onsetup")) {
		                        // Sends a failure flag of false along with the exception message.
		                        ba.raiseEvent2(ba,false, eventName + "_onsetup",true,false, result.getMessage());
		                    }
		                } else {
		                	if (ba.subExists(eventName + "_onsetup")) {
		                        // Sends a success flag of true with an empty message.
		                        ba.raiseEvent2(ba,false, eventName + "_onsetup",true,true,"");
		                    }
		                }
		            }
		        }.execute();
		        
		    }	
			
	/**
	* Setup the recognizer.
	* @param assetsDir - synced assets folder
	* @param KeywordThreshold - keyword threshold
	* @param AcousticModel - acoustic model folder in assets
	* @param Dictionary - dictionary file in assets
	* @throws IOException
	*/
    private void setupRecognizer(File assetsDir,float KeywordThreshold, String AcousticModel, String Dictionary) throws IOException {
		
        // The model and dictionary names are paths inside the synced asset folder.
        recognizer = SpeechRecognizerSetup.defaultSetup()
                .setAcousticModel(new File(assetsDir, AcousticModel))
                .setDictionary(new File(assetsDir, Dictionary))
                // Threshold to tune for keyphrase to balance between false alarms and misses
                .setKeywordThreshold(KeywordThreshold)
                // Use context-independent phonetic search
                .setBoolean("-allphone_ci", true)

                .getRecognizer();
        // Registers this object, so recognizer callbacks become app events.
        recognizer.addListener(this);
        
    }
    
    /**
    * 
    * @param searchName - any name that you like to add in list of search
    * @param FileName - exact file name in assets, case sensitive
    * @throws IOException 
    */
    public void addAllphoneSearch(String searchName,String FileName) throws IOException {
		// Assets are synced again on every add. The recognizer must exist, so call this only after
		// a successful _onsetup.
		Assets assets = new Assets(ba.context);
        File assetDir = assets.syncAssets();
	    File phoneFile = new File(assetDir, FileName);
	    recognizer.addAllphoneSearch(searchName, phoneFile);
	}
    /**
    * 
    * @param searchName - any name that you like to add in list of search
    * @param FileName - exact file name in assets, case sensitive
    * @throws IOException 
    */
    public void addNgramSearch(String searchName,String FileName) throws IOException {
		Assets assets = new Assets(ba.context);
        File assetDir = assets.syncAssets();
	    File ngramFile = new File(assetDir, FileName);
	    recognizer.addNgramSearch(searchName, ngramFile);
	}
    
    /**
     * 
     * @param searchName - any name that you like to add in list of search
     * @param fileName - exact file name in assets, case sensitive
     * @throws IOException 
     */
    public void addGrammarSearch(String searchName,String fileName) throws IOException {
   		Assets assets = new Assets(ba.context);
        File assetDir = assets.syncAssets();
	    File grammarFile = new File(assetDir, fileName);
	    recognizer.addGrammarSearch(searchName, grammarFile);
   	}
    
    /**
    * 
    * @param searchName - any name that you like to add in list of search
    * @param KeyPhrase - phrase that you like to look for
    */
    public void addKeyphraseSearch(String searchName,String KeyPhrase ) {
      // The phrase is passed directly and needs no asset file.
      recognizer.addKeyphraseSearch(searchName, KeyPhrase);
    }
    
    
    public void CleanUp() {
    	 // The null check lets CleanUp run before setup has finished or after it has failed.
    	 if (recognizer != null) {
             recognizer.cancel();
             recognizer.shutdown();
         }
    }
    
//******************* listeners methodes	
	@Override
	@BA.Hide
	public void onError(Exception e) {
		if (ba.subExists(eventName + "_onerror")) {
			ba.raiseEvent2(ba,false, eventName + "_onerror",true,e.getMessage());
        }
		
	}

	@Override
	@BA.Hide
	public void onTimeout() {
		 // After a timeout, listening returns to the keyword search, before the event (its sub may shut the recognizer down).
		 switchSearch(KWS_SEARCH); 
		if (ba.subExists(eventName + "_ontimeout")) {
			ba.raiseEvent2(ba,false, eventName + "_ontimeout",true);
        }
	}

	@Override
	@BA.Hide
	public void onResult(Hypothesis hypothesis) {
		// A null hypothesis raises no event.
		if (hypothesis != null) {					
			String text = hypothesis.getHypstr();		
			if (ba.subExists(eventName + "_onresult")) {
				ba.raiseEvent2(ba,false, eventName + "_onresult",true,text);
	        }
		}
		
	}

	@Override
	@BA.Hide
	public void onBeginningOfSpeech() {
		if (ba.subExists(eventName + "_onbeginningofspeech")) {
			ba.raiseEvent2(ba,false, eventName + "_onbeginningofspeech",true);
        }
		
	}

	@Override
	@BA.Hide
	public void onEndOfSpeech() {
		if (ba.subExists(eventName + "_onendofspeech")) {
			ba.raiseEvent2(ba,false, eventName + "_onendofspeech",true);
        }
        // Switches back to keyword spotting after speech ends, unless keyword spotting is already
        // running.
        if (!recognizer.getSearchName().equals(KWS_SEARCH))
            	switchSearch(KWS_SEARCH);	
		
	}

	@Override
	@BA.Hide
	public void onPartialResult(Hypothesis hypothesis) {
	        if (hypothesis != null) {
	            String text = hypothesis.getHypstr();
	            if (ba.subExists(eventName + "_onpartialresult")) {
	            	ba.raiseEvent2(ba,false, eventName + "_onpartialresult",true,text);
	            }
	      }
	}
    
//*******************  main code 
	
	
	public void cancel() {
		recognizer.cancel();		
	}
	
	public void stop() {
		recognizer.stop();		
	}

    public void startListening() {	    
	       // Always starts KWS_SEARCH, so a search must first be added under that name, for
	       // example addKeyphraseSearch("wakeup", phrase).
	       recognizer.startListening(KWS_SEARCH);
    }
}
