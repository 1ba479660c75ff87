/*
 * Holds the app's custom permission names as string constants, grouped in the nested permission
 * class, so code can name a permission without repeating its literal string.
 */
package com.prirovia.app;

public final class Manifest {
  /**
   * Each field is a static final String set to a literal, a compile-time constant, so referring
   * classes get the value inlined when they are compiled.
   */
  public final static class permission {
    public final static java.lang.String C2D_MESSAGE = "com.prirovia.app.permission.C2D_MESSAGE";
    public final static java.lang.String GYRECEIVER = "com.prirovia.app.permission.GYRECEIVER";
    public final static java.lang.String MESSAGE = "com.prirovia.app.push.permission.MESSAGE";
    public final static java.lang.String MIPUSH_RECEIVE = "com.prirovia.app.permission.MIPUSH_RECEIVE";
    public final static java.lang.String PROCESS_PUSH_MSG = "com.prirovia.app.permission.PROCESS_PUSH_MSG";
    public final static java.lang.String PUSH_PROVIDER = "com.prirovia.app.permission.PUSH_PROVIDER";
    public final static java.lang.String PUSH_WRITE_PROVIDER = "com.prirovia.app.permission.PUSH_WRITE_PROVIDER";
    public final static java.lang.String app = "getui.permission.GetuiService.com.prirovia.app";
  }
}
