/*
 * Creates a YouTube player bound to the given context and API key.
 */
package youtube;

import android.content.Context;

import com.ytplayer.YTPlayer;

public class PlayerFactory {
    public static YTPlayer create(Context context, String apiKey) {
        return new YTPlayer(context, apiKey);
    }
}
