/*
 * Defines the string names of client abilities used for camera item interop, plus one shared
 * instance.
 */
package com.iqiyi.muses.camera.core;

/**
 * Global constants.
 */
public final class Constants {

	/**
	 * Single shared instance; everything else in the class is a static constant.
	 */
	public static final Constants INSTANCE = new Constants();

	/**
	 * Client abilities for the camera item interop.
	 */
	public static final String ABILITY_INTIME = "intime";
	public static final String ABILITY_LIDAR = "lidar";
	public static final String ABILITY_TOUCH = "touch";
	public static final String ABILITY_CUT_FRAME = "cut_frame";
	public static final String ABILITY_CLIENT_INTEROP = "client_interop";
}
