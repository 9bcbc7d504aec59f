// Stand-in for the Facebook Audience Network: why an ad did not load.
package com.facebook.ads;

public class AdError {
}
