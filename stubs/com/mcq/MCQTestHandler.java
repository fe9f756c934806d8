// Stand-in for the MCQ SDK's test handler.
package com.mcq;

import android.content.Context;

public class MCQTestHandler {
    public MCQTestHandler(Context context) {
    }
}
