// Stand-in for the Yandex Mobile Ads SDK: a banner's request.
package com.yandex.mobile.ads.common;

public class AdRequest {

    private final String biddingData;

    private AdRequest(String biddingData) {
        this.biddingData = biddingData;
    }

    public static class Builder {
        private String biddingData;

        public Builder setBiddingData(String biddingData) {
            this.biddingData = biddingData;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(biddingData);
        }
    }
}
