/*
 * Stand-in for Firebase Instance ID, a Google service that can't be had here: no token is issued.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	/**
	 * Always null here, unlike Firebase once a token exists.
	 */
	public String getToken() {
		return null;
	}
}
