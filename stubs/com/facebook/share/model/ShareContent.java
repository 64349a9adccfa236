// Stand-in for the Facebook SDK share (not the vendor's code).
package com.facebook.share.model;

public abstract class ShareContent {
}
