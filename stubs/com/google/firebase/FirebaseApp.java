// Stand-in for Firebase's app object (Firebase is not set up here): its options carry a placeholder
// API key, so the code that needs one runs.
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp instance = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return instance;
    }

    public FirebaseOptions getOptions() {
        return new FirebaseOptions();
    }
}
