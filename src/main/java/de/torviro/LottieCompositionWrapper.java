/*
 * Builds LottieComposition objects from asset files or JSON strings, either by returning them
 * directly or by raising an event once loading ends. InitializeAssets and InitializefromJson store
 * the lowercased prefix and the BA object, then raise prefix plus _oncompositionloaded with the
 * composition, or log that no handler was found. InitializeJson, fromFileSync and fromInputStream
 * return the composition to the caller, and fromFileSync reads and parses through fromInputStream.
 * A returned composition can be passed to setComposition on the animation view wrapper.
 */
package de.torviro;

import android.content.res.Resources;

import anywheresoftware.b4a.BA;

import com.airbnb.lottie.model.LottieComposition;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

@BA.ShortName("LottieComposition")
public class LottieCompositionWrapper {
    private BA ba;
    private String eventName;
    private LottieComposition.Cancellable cancellable;

    {
        cancellable = null;
    }
    public void InitializeAssets(final BA ba, String n, String fileName) {
        eventName = n.toLowerCase(BA.cul);
        this.ba = ba;
        // The callback reads the eventName field when it fires, so if this instance is initialized
        // again before loading ends, the event goes out under the newer prefix.
        LottieComposition.fromAssetFileName(ba.context, fileName, new LottieComposition.OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // Without a matching sub, the composition is only logged as not found and is not
                // handed on.
                if (ba.subExists(eventName + "_oncompositionloaded")) {
                    BA.Log("lib:"+"Raising.. "+eventName+"_oncompositionloaded()");
                    // The composition is the only event argument.
                    ba.raiseEventFromDifferentThread(this,
                            null,
                            0,
                            eventName+"_oncompositionloaded",
                            true,
                            new Object[] {composition});
                } else {
                    BA.Log("lib: NOTFOUND '"+eventName+"_oncompositionloaded");
                }
            }
        });
    }
    /**
     * Parses on the calling thread and raises no event, even though eventName is stored; if json
     * is not valid JSON, the stack trace is printed and null is returned.
     */
    public LottieComposition InitializeJson(final BA ba, String n, String json) {
        eventName = n.toLowerCase(BA.cul);
        this.ba = ba;
        Resources res = ba.context.getResources();
        try {
            LottieComposition composition = LottieComposition.fromJsonSync(res, new JSONObject(json));
            return composition;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the named asset and parses it through fromInputStream; a missing asset becomes an
     * IllegalStateException naming the file.
     */
    public LottieComposition fromFileSync(final BA ba, String fileName) {
        this.ba = ba;
        // get asset file as input stream
        // call fromInputStream()
        // return result
        try {
            InputStream is = ba.context.getAssets().open(fileName);
            Resources res = ba.context.getResources();
            LottieComposition composition = fromInputStream(res, is);
            return composition;

        } catch (IOException e) {
            throw new IllegalStateException("Unable to find file " + fileName, e);
        }
    }
    /**
     * Invalid JSON throws JSONException here, before the loader is created; valid JSON is handed
     * to a JsonCompositionLoader through execute, and its result arrives through the same
     * _oncompositionloaded event as InitializeAssets.
     */
    public void InitializefromJson(final BA ba, String n, String json) throws JSONException {
        eventName = n.toLowerCase(BA.cul);
        this.ba = ba;
        Resources res = ba.context.getResources();
        JSONObject _j = new JSONObject(json);

        new LottieComposition.JsonCompositionLoader(res, new LottieComposition.OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (ba.subExists( eventName+"_oncompositionloaded")) {
                    BA.Log("lib:"+"Raising.. "+eventName+"_oncompositionloaded()");
                    ba.raiseEventFromDifferentThread(this,
                            null,
                            0,
                            eventName+"_oncompositionloaded",
                            true,
                            new Object[] {composition});
                } else {
                    BA.Log("lib: NOTFOUND '"+eventName+"_oncompositionloaded");
                }
            }
        }).execute(new JSONObject[] {_j});
    }
    /**
     * Reads the whole stream into memory, decodes it as UTF-8 and parses it synchronously, turning
     * both IOException and JSONException into an unchecked IllegalStateException that keeps the
     * cause.
     */
    public LottieComposition fromInputStream(Resources res, InputStream is) {
        try {
            // read to the end: available() and one read() may give only part of the stream
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // Each pass writes only the n bytes just read, so a final short chunk of 100 bytes
            // adds 100 bytes, not 8192.
            byte[] buffer = new byte[8192];
            for (int n; (n = is.read(buffer)) != -1;)
                out.write(buffer, 0, n);
            is.close();
            // byte buffer into a string
            String result = out.toString("UTF-8");
            LottieComposition composition = LottieComposition.fromJsonSync(res, new JSONObject(result));
            return composition;
        } catch (IOException e) {
            throw new IllegalStateException("Unable to find file.", e);
        } catch (JSONException e) {
            throw new IllegalStateException("Unable to load JSON.", e);

        }
    }

}
