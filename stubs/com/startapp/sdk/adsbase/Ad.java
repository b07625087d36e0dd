// Stand-in for the Start.io SDK: the ad that its listeners report on.
package com.startapp.sdk.adsbase;

public abstract class Ad {
}
