/*
 * Reads text aloud with the iFlytek speech synthesizer when the cached voice switch allows it.
 * playIfly checks the switch and the text, creates the shared synthesizer and sets its voice
 * parameters on first use, then starts speaking.
 */
package com.lanvovia.appdlg.iflytalk;

import android.content.Context;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 讯飞语音播报：推送到达时朗读通知内容。设置页的"语音播报"开关存于ACache的voice_status，
 * "1"（或未设置）为开，其它为关。合成引擎由MApp里的SpeechUtility.createUtility初始化。
 */
public class IflyTekUtils {

    /**
     * Created on the first call that gets past the checks and reused after that; its parameters
     * are set only at creation.
     */
    private static SpeechSynthesizer mTts;

    private IflyTekUtils() {
    }

    /**
     * 朗读text；开关关闭或内容为空时不播报。新的播报会打断正在进行的播报。
     */
    public static void playIfly(String text, Context context) {
        String voiceStatus = ACache.get(context).getAsString("voice_status");
        // Missing or empty status counts as on; any value other than "1" turns speech off.
        if (!TextUtils.isEmpty(voiceStatus) && !"1".equals(voiceStatus)) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mTts == null) {
            // Application context, so the static synthesizer does not hold an Activity.
            mTts = SpeechSynthesizer.createSynthesizer(context.getApplicationContext(), null);
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
            mTts.setParameter(SpeechConstant.SPEED, "50");
            mTts.setParameter(SpeechConstant.VOLUME, "80");
        }
        mTts.startSpeaking(text, null);
    }
}
