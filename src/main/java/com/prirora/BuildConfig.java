package com.prirora;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
