// Stand-in for Firebase's options: a placeholder API key.
package com.google.firebase;

public class FirebaseOptions {
    public String getApiKey() {
        return "stand-in-api-key";
    }
}
