// Stand-in for the Baidu speech SDK (com.baidu.speech), written from the app's callers.
// A speech wake-up ("wp") / recognition ("asr") service stand-in: the phrase the user says is
// handed in by the code that drives the run with speak(phrase). A running recognition reports it
// as its result; otherwise a running wake-up takes it as the wake word. A recognition that hears
// nothing ends with a "no speech" error. Events arrive on the main looper.
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechEngine implements EventManager {
    /** How long a recognition waits for speech before it reports "no speech". */
    public static final long NO_SPEECH_TIMEOUT_MS = 6000;

    private static final List<SpeechEngine> engines = new ArrayList<>();

    private final String kind;
    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noSpeech = () -> finish(3, 3101, "No speech detected");
    private boolean running;

    SpeechEngine(String kind) {
        this.kind = kind;
        engines.add(this);
    }

    /** The user says phrase; returns false when no recognition or wake-up is listening. */
    public static boolean speak(String phrase) {
        for (String kind : new String[] {"asr", "wp"}) {
            boolean heard = false;
            for (SpeechEngine engine : new ArrayList<>(engines)) {
                if (engine.running && engine.kind.equals(kind)) {
                    engine.hear(phrase);
                    heard = true;
                }
            }
            if (heard) {
                return true;
            }
        }
        return false;
    }

    /** Ends every session and forgets every engine. */
    public static void reset() {
        for (SpeechEngine engine : engines) {
            engine.handler.removeCallbacksAndMessages(null);
            engine.running = false;
        }
        engines.clear();
    }

    @Override
    public void registerListener(EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void send(String name, String params, byte[] data, int offset, int length) {
        switch (name) {
            case "wp.start":
                running = true;
                break;
            case "wp.stop":
                if (running) {
                    running = false;
                    post("wp.exit", null);
                }
                break;
            case "asr.start":
                handler.removeCallbacks(noSpeech);
                running = true;
                post("asr.ready", null);
                handler.postDelayed(noSpeech, NO_SPEECH_TIMEOUT_MS);
                break;
            case "asr.stop":
                if (running) {
                    post("asr.end", null);
                    finish(7, 7001, "No recognition result match");
                }
                break;
            case "asr.cancel":
                if (running) {
                    handler.removeCallbacks(noSpeech);
                    running = false;
                    post("asr.exit", null);
                }
                break;
            default:
                break;
        }
    }

    private void hear(String phrase) {
        if (kind.equals("wp")) {
            post("wp.data", json("errorCode", 0, "errorDesc", "wakup success", "word", phrase));
            return;
        }
        handler.removeCallbacks(noSpeech);
        JSONArray results = new JSONArray().put(phrase);
        post("asr.begin", null);
        post("asr.partial", json("results_recognition", results, "result_type", "partial_result",
                "best_result", phrase));
        post("asr.end", null);
        post("asr.partial", json("results_recognition", results, "result_type", "final_result",
                "best_result", phrase));
        finish(0, 0, "Speech Recognize success.");
    }

    private void finish(int error, int subError, String desc) {
        handler.removeCallbacks(noSpeech);
        running = false;
        post("asr.finish", json("error", error, "sub_error", subError, "desc", desc));
        post("asr.exit", null);
    }

    private void post(String name, String params) {
        handler.post(() -> {
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.onEvent(name, params, null, 0, 0);
            }
        });
    }

    private static String json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }
}
