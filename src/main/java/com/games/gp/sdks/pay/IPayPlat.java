/*
 * Supplies the PayBase implementation for a payment platform.
 */
package com.games.gp.sdks.pay;

interface IPayPlat {
    public PayBase getImpl();
}
