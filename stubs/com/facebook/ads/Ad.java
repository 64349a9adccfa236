// Stand-in for Facebook Audience Network (not the vendor's code).
package com.facebook.ads;

public interface Ad {
}
