// Stand-in for the Start.io SDK: the preferences one ad request is made with.
package com.startapp.sdk.adsbase.model;

import com.startapp.sdk.adsbase.SDKAdPreferences;

public class AdPreferences {

    private String adTag;
    private String age;
    private SDKAdPreferences.Gender gender;
    private Double minCpm;
    private boolean videoMuted;

    public String getAdTag() { return adTag; }

    public void setAdTag(String adTag) { this.adTag = adTag; }

    public String getAge() { return age; }

    public void setAge(String age) { this.age = age; }

    public SDKAdPreferences.Gender getGender() { return gender; }

    public void setGender(SDKAdPreferences.Gender gender) { this.gender = gender; }

    public Double getMinCpm() { return minCpm; }

    public void setMinCpm(Double minCpm) { this.minCpm = minCpm; }

    public AdPreferences muteVideo() {
        videoMuted = true;
        return this;
    }

    public boolean isVideoMuted() { return videoMuted; }
}
