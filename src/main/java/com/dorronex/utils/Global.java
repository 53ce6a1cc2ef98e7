/*
 * Shared static constants for the ad partner and site identifiers and a request interval.
 */
package com.dorronex.utils;

public class Global {
	public static final String AD_MARVEL_PARTNER_ID = "YOUR_ADMARVEL_PARTNER_ID";
	public static final String AD_MARVEL_SITE_ID = "YOUR_ADMARVEL_SITE_ID";
	public static final int REQUEST_INTERVAL = 20000;

}
