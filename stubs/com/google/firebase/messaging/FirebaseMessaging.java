/*
 * Stand-in for Firebase Cloud Messaging, a Google service that can't be had here: subscribing to
 * a topic does nothing.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {

	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	/**
	 * Does nothing, where Firebase subscribes to the topic.
	 */
	public void subscribeToTopic(String topic) {
	}
}
