package com.lanvovia.data.common.model;

import java.io.Serializable;

/**
 * Carries two tip texts and a remaining time as plain Serializable fields, with no logic.
 */
public class CountdownBean implements Serializable {
    private String mapTipsText;
    /**
     * A long that defaults to 0 when never set; this class does no counting of its own.
     */
    private long remainingTime;
    private String otherMapTipsText;

    public String getMapTipsText() {
        return mapTipsText;
    }

    public void setMapTipsText(String mapTipsText) {
        this.mapTipsText = mapTipsText;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getOtherMapTipsText() {
        return otherMapTipsText;
    }

    public void setOtherMapTipsText(String otherMapTipsText) {
        this.otherMapTipsText = otherMapTipsText;
    }
}
