// Stand-in for Crashlytics crash reporting: no reporting service is reached here.
package com.crashlytics.android;

public class Crashlytics {
}
