/*
 * Holds the OAuth consumer credentials and callback settings as shared static string constants.
 */
package com.prirora.util;

public class LinkedinConstants {
	public final static String CONSUMER_KEY = "YOUR_LINKEDIN_CONSUMER_KEY";
	public final static String CONSUMER_SECRET = "YOUR_LINKEDIN_CONSUMER_SECRET";

	public final static String OAUTH_CALLBACK_SCHEME = "x-oauthflow-linkedin";
	public final static String OAUTH_CALLBACK_HOST = "callback";
	public final static String OAUTH_CALLBACK_URL = OAUTH_CALLBACK_SCHEME
			+ "://" + OAUTH_CALLBACK_HOST;
}
