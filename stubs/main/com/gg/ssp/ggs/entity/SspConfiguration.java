// Stand-in for the TT-SSP SDK SspConfiguration: the settings built by SspConfigurationBuilder.
package com.gg.ssp.ggs.entity;

public class SspConfiguration {
    String gender, deviceId;
    boolean allowShowNotify, videoCache;
    int videoCacheValidity;

    public String getGender() { return gender; }
}
