// Stand-in for a OneSignal notification: title, body and the sender's additional data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private final String title, body;
    private final JSONObject additionalData;

    public OSNotification(String title, String body, JSONObject additionalData) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
