// Record of what the plain stand-ins in stubs/ were asked, in order, and logged as it happens.
package standin;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class StandIns {
    public static final List<String> calls = new ArrayList<>();

    private StandIns() {
    }

    public static void record(String call) {
        calls.add(call);
        Log.d("StandIn", call);
    }
}
