// Stand-in for Firebase Authentication (sign-in is not rebuilt here): nobody is signed in unless a
// test's own call signs a user in with setCurrentUser.
package com.google.firebase.auth;

import android.util.Log;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        Log.d("FirebaseAuth", "stand-in: current user " + (currentUser == null ? "none" : currentUser.getUid()));
        return currentUser;
    }

    public void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }
}
