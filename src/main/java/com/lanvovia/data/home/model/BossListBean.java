/*
 * Serializable profile summary that HomeInteractor.getBossDtaList emits in lists, holding nine
 * String fields with plain accessors and no computed values.
 */
package com.lanvovia.data.home.model;

import java.io.Serializable;

public class BossListBean implements Serializable {
    /**
     * The counts are Strings, joinCount included, so callers parse them before doing arithmetic
     * and must handle null when a value was never set.
     */
    private String creditCount;
    private String scoreCount;
    private String serverName;
    /**
     * Also a String, unlike the double distance in NearEmployeeBean.ListBean, so code that moves
     * values between the two types must convert them.
     */
    private String distance;
    private String identityName;
    private String joinCount;
    private String name;
    private String personalizedSignature;
    private String userLogo;

    public String getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(String creditCount) {
        this.creditCount = creditCount;
    }

    public String getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(String scoreCount) {
        this.scoreCount = scoreCount;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public void setPersonalizedSignature(String personalizedSignature) {
        this.personalizedSignature = personalizedSignature;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }
}
