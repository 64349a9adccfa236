// Stand-in for the Facebook SDK share (not the vendor's code).
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
