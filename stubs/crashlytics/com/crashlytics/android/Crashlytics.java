// Stand-in for Crashlytics (com.crashlytics.android): a kit that Fabric.with accepts; it reports
// nothing, as no crash reporting service can be reached here.
package com.crashlytics.android;

public class Crashlytics {
}
