// Stand-in for the Yandex Mobile Ads SDK: a full-screen ad's request.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {

    private final String adUnitId;
    private final String biddingData;

    private AdRequestConfiguration(String adUnitId, String biddingData) {
        this.adUnitId = adUnitId;
        this.biddingData = biddingData;
    }

    public static class Builder {
        private final String adUnitId;
        private String biddingData;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setBiddingData(String biddingData) {
            this.biddingData = biddingData;
            return this;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(adUnitId, biddingData);
        }
    }
}
