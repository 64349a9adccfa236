// Stand-in for the Chartboost SDK (not the vendor's code).
package com.chartboost.sdk.privacy.model;

public abstract class DataUseConsent {
}
