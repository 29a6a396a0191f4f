package cn.net.belmerix.expo.randt;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
