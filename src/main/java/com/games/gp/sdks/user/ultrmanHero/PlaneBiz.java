/*
 * Holds one eagerly created PlaneBiz whose PlanNet performs CD-key lookups. OnLineAPI.getCDKey
 * reaches it through getInstance, and getCDKey returns the PlanNet response unchanged.
 */
package com.games.gp.sdks.user.ultrmanHero;

public class PlaneBiz {

    private static PlaneBiz _instance = new PlaneBiz();
    public PlanNet net = null;
    private PlaneBiz() {
        net = new PlanNet();
    }
    public static PlaneBiz getInstance() {
        if (_instance == null) {
            _instance = new PlaneBiz();
        }
        return _instance;
    }
    
    private PlanNet getNet() {
	if (net == null) {
	    net = new PlanNet();
	}
	return net;
    }
    

    public String getCDKey(String cdkey) {
        return getNet().getCDKey(cdkey);
    }

}
