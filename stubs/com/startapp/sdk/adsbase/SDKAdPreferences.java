// Stand-in for the Start.io SDK: the user data an ad request may carry.
package com.startapp.sdk.adsbase;

public class SDKAdPreferences {

    public enum Gender { MALE, FEMALE }
}
