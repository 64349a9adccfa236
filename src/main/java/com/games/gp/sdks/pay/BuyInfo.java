/*
 * Plain holder for one purchase request's product, price and order fields.
 */
package com.games.gp.sdks.pay;

public class BuyInfo {
    public String chargeId;
    public String chargeName;
    public String chargePrice;
    public String prices;
    public String payType;
    public String ext;
    public int chargeIndex = 0;

    public boolean isMonth;

}
