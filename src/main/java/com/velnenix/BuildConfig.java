package com.velnenix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
