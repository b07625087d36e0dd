// Stand-in for the Tapjoy SDK: the user's privacy answers.
package com.tapjoy;

public class TJPrivacyPolicy {

    private TJStatus userConsent = TJStatus.UNKNOWN;

    public TJStatus getUserConsent() {
        return userConsent;
    }

    public void setUserConsent(TJStatus userConsent) {
        this.userConsent = userConsent;
    }
}
