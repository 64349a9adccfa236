// Stand-in for the InMobi SDK (not the vendor's code).
package com.inmobi.ads;

public class AdMetaInfo {
}
