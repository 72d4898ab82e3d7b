/*
 * One callback carrying the voice-notice toggle response, an error message and an isSetAlias flag.
 */
package com.lanvovia.viewmodel.user.presenter;

import com.lanvovia.data.user.model.VoiceNewBean;

public interface OpenCloseVoiceNewPresenter {

    /**
     * 语音通知开关
     */
    void OpenCloseVoiceNew(VoiceNewBean response, String errMsg, boolean isSetAlias);
}
