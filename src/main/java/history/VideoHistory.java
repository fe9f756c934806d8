/*
 * Keeps watched-video history through the shared DbHelper and capped at 250 rows. Both operations
 * run on a background task from TaskRunner, and each wraps its database work in one DbHelper
 * transaction. init trims the table to the cap, and insertHistory adds or refreshes one video and
 * then reports true to the callback.
 */
package history;

import android.content.Context;

import com.helper.task.TaskRunner;
import com.ytplayer.adapter.YTVideoModel;

import database.DbHelper;

/**
 * Watched videos, kept in the app's database, the newest 250.
 */
public class VideoHistory {
    private static final int MAX_RECORDS = 250;
    private static VideoHistory instance;
    private final DbHelper database;

    private VideoHistory(DbHelper database) {
        this.database = database;
    }

    public static VideoHistory getInstance(Context context) {
        DbHelper database = DbHelper.getInstance(context);
        // Rebuilt whenever DbHelper hands back a different helper, so this never keeps a replaced
        // one.
        if (instance == null || instance.database != database) {
            instance = new VideoHistory(database);
        }
        return instance;
    }

    public void init() {
        TaskRunner.getInstance().executeAsync(() -> {
            database.callDBFunction(() -> {
                // Trimming deletes all but the 250 rows with the newest watched_at.
                database.trimVideoHistory(MAX_RECORDS);
                return null;
            });
            return null;
        });
    }

    public void insertHistory(YTVideoModel video, TaskRunner.Callback<Boolean> callback) {
        TaskRunner.getInstance().executeAsync(() -> {
            database.callDBFunction(() -> {
                database.insertVideoHistory(video.getVideoId(), video.getTitle());
                return null;
            });
            // Reached only when callDBFunction did not throw, so true means the row was written.
            return true;
        }, callback);
    }
}
