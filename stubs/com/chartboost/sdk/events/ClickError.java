// Stand-in for the Chartboost SDK (not the vendor's code).
package com.chartboost.sdk.events;

public class ClickError {
}
