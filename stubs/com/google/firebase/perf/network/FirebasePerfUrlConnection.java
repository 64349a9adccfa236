// Stand-in for Firebase Performance (not the vendor's code): measures nothing, returns the connection as given.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) { return connection; }
}
