// Stand-in for the Facebook SDK (not the vendor's code).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) { super(message); }
}
