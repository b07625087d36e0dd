// Stand-in for the Yandex Mobile Ads SDK: an ad format.
package com.yandex.mobile.ads.common;

public enum AdType { UNKNOWN }
