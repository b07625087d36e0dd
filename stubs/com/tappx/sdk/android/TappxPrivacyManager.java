// Stand-in for the Tappx SDK: the user's privacy answers.
package com.tappx.sdk.android;

public class TappxPrivacyManager {

    private Boolean personalInfoConsent;
    private String gdprConsent;

    public void grantPersonalInfoConsent() {
        personalInfoConsent = true;
    }

    public void denyPersonalInfoConsent() {
        personalInfoConsent = false;
        gdprConsent = null;
    }

    public void setGDPRConsent(String consent) {
        gdprConsent = consent;
    }

    /** The consent last granted (true) or denied (false); null before any. */
    public Boolean getPersonalInfoConsent() {
        return personalInfoConsent;
    }

    /** The IAB consent string last handed in, dropped again by a denial. */
    public String getGDPRConsent() {
        return gdprConsent;
    }
}
