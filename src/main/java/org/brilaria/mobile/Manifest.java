/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package org.brilaria.mobile;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="org.brilaria.mobile.permission.JPUSH_MESSAGE";
  }
}
