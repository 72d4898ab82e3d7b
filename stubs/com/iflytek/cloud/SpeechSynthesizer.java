// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.SpeechSynthesizer): text to speech runs
// on iFlytek's server and native libraries, which can't be had. The stand-in accepts parameters
// and texts to speak, and speaks nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {
    private static SpeechSynthesizer synthesizer;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            listener.onInit(0);
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /** Returns 0, the SDK's code for an accepted request. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        return 0;
    }
}
