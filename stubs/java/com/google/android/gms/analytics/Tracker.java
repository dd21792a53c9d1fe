// Stand-in for Google Play services analytics, which no registry serves: the app only names the type.
package com.google.android.gms.analytics;

public class Tracker {
}
