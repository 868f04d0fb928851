// Stand-in for the Analytics SDK's Tracker (analytics service, not rebuilt here): keeps its settings, sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
	private final String trackingId;
	private boolean exceptionReporting, advertisingIdCollection, autoActivityTracking;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void enableExceptionReporting(boolean enable) {
		exceptionReporting = enable;
	}

	public void enableAdvertisingIdCollection(boolean enable) {
		advertisingIdCollection = enable;
	}

	public void enableAutoActivityTracking(boolean enable) {
		autoActivityTracking = enable;
	}
}
