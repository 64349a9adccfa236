// Stand-in for the TikTok Business SDK (not the vendor's code).
package com.tiktok.appevents.contents;

public class TTContentsEventConstants {
    public enum Currency { AUD, BRL, CAD, CNY, EUR, GBP, HKD, IDR, INR, JPY, KRW, MXN, RUB, SGD, THB, TRY, TWD, USD, VND }
}
