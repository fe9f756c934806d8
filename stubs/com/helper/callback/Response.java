// Working replacement for the callback interfaces of the unserved com.helper library: only the members the project calls.
package com.helper.callback;

import android.view.View;

public interface Response {

    interface OnClickListener<T> {
        void onItemClicked(View view, T item);
    }

    interface SlideListener {
        void onSlideDown();

        void onSlideUp();
    }

    interface Status<T> {
        void onSuccess(T response);
    }

    interface Progress {
        void onStartProgressBar();

        void onStopProgressBar();
    }

    interface Callback<T> {
        void onSuccess(T response);

        void onFailure(Exception error);
    }
}
