// Stand-in for the paid mock-test SDK's login callback.
package gk.mokerlib.paid.listeners;

import android.content.Context;

public interface MCQPaidLoginCallback {
    void openLoginWindow(Context context, LoginSuccessful loginSuccessful);

    void openProfileWindow(Context context, boolean mustOpenLoginSheet);

    interface LoginSuccessful {
        void onLoginSuccessful();
    }
}
