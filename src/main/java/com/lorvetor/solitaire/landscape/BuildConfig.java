package com.lorvetor.solitaire.landscape;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.wordgame.wordconnect.fr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "word5";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "5.1103.250";
}
