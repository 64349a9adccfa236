// Stand-in for the Facebook SDK share (not the vendor's code).
package com.facebook.share.model;

public abstract class ShareContent {
    /** What the share holds, as the dialog prints it; null when it holds nothing. */
    public abstract String shared();
}
