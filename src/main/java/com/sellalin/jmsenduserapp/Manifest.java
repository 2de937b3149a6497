package com.sellalin.jmsenduserapp;

/**
 * The permission names below are built from the application package, so they change whenever the
 * application id changes. Components that declare or check them have to use these constants rather
 * than a written-out string.
 */
public final class Manifest {
  /**
   * Only custom permissions declared by this app appear here. Platform permissions are referenced
   * through the Android framework's own Manifest class.
   */
  public static final class permission {
    /**
     * Permission to register for c2d messages
     */
    public static final String C2D_MESSAGE = "com.develop.junglepass.parkomahaoffstreet.permission.C2D_MESSAGE";

    /**
     * Permission required by maps solution
     */
    public static final String MAPS_RECEIVE = "com.develop.junglepass.parkomahaoffstreet.permission.MAPS_RECEIVE";
  }
}
