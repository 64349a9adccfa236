// Stand-in for AppLovin MAX (not the vendor's code).
package com.applovin.mediation;

public class MaxReward {
}
