package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult, which is absent here: the type that
 * OnConnectionFailedListener receives. The stand-in client never fails, so nothing makes one.
 */
public class ConnectionResult {
}
