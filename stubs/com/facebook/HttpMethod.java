// Stand-in for the Facebook SDK (not the vendor's code).
package com.facebook;

public enum HttpMethod { GET, POST, DELETE }
