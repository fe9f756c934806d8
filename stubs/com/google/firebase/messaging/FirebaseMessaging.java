// Stand-in for Firebase Messaging (push is not rebuilt here): records the topics subscribed to.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.d("FirebaseMessaging", "stand-in: subscribed to " + topic);
    }

    public Set<String> getTopics() {
        return topics;
    }
}
