/*
 * A single SQLiteOpenHelper built on the application context holds three tables, all created
 * together at schema version 1. Notification rows get a generated id. Video history is keyed by
 * video id and article bookmarks by article id, so inserting either again replaces the old row.
 * callDBFunction runs a block in one transaction, and VideoHistory uses it to wrap the history
 * insert and trim.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.model.ContentModel;

import java.util.concurrent.Callable;

/**
 * The app's SQLite database: received notifications, watched videos and bookmarked articles.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "ncertbooks.db";
    private static final String TABLE_NOTIFICATION = "notification";
    private static final String TABLE_VIDEO_HISTORY = "video_history";
    private static final String TABLE_ARTICLE_BOOKMARK = "article_bookmark";
    /**
     * The shared helper; getInstance replaces it when a different application context arrives.
     */
    private static DbHelper instance;
    /**
     * Always the application context, which getInstance compares by identity.
     */
    private final Context context;

    private DbHelper(Context context) {
        // Version 1; onCreate runs only when the database file does not yet exist.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * One helper for the application.
     */
    public static synchronized DbHelper getInstance(Context context) {
        // Within one process getApplicationContext returns the same object, so callers passing any
        // Activity share one helper instead of opening a new one each time.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // created_at holds epoch milliseconds, and data holds the notification JSON as text, or
        // NULL.
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION + " (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, type INTEGER, data TEXT, created_at INTEGER)");
        // video_id is the primary key, so each video keeps one row and the REPLACE insert
        // refreshes its watched_at.
        db.execSQL("CREATE TABLE " + TABLE_VIDEO_HISTORY + " (video_id TEXT PRIMARY KEY, title TEXT, watched_at INTEGER)");
        // id is the article's own id, not a generated one, so the same article can be bookmarked
        // only once.
        db.execSQL("CREATE TABLE " + TABLE_ARTICLE_BOOKMARK + " (id INTEGER PRIMARY KEY, cat_id INTEGER, title TEXT, date TEXT, pdf TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs function in one transaction; an exception rolls it back and is thrown on.
     */
    public synchronized void callDBFunction(Callable<Void> function) throws Exception {
        // The method is synchronized, so transactions started through this helper run one at a
        // time.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The block calls this helper's other methods, which get the same cached database
            // object on this thread, so their writes join this transaction.
            function.call();
            // Reached only if call() returned; if it throws, endTransaction in finally rolls back
            // and the exception propagates to the caller.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertNotification(String message, int type, JSONObject data) {
        ContentValues values = new ContentValues();
        values.put("message", message);
        values.put("type", type);
        // A null JSONObject is stored as SQL NULL, not the text "null".
        values.put("data", data == null ? null : data.toString());
        values.put("created_at", System.currentTimeMillis());
        getWritableDatabase().insert(TABLE_NOTIFICATION, null, values);
    }

    public int getNotificationBadgeCount() {
        // Counts every stored notification row; the table has no read flag.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NOTIFICATION);
    }

    public void insertVideoHistory(String videoId, String title) {
        ContentValues values = new ContentValues();
        values.put("video_id", videoId);
        values.put("title", title);
        values.put("watched_at", System.currentTimeMillis());
        // CONFLICT_REPLACE deletes the existing row with this video_id and inserts the new one, so
        // watching a video again moves it to newest.
        getWritableDatabase().insertWithOnConflict(TABLE_VIDEO_HISTORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int getVideoHistoryCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_VIDEO_HISTORY);
    }

    /**
     * Keeps the newest max videos.
     */
    public void trimVideoHistory(int max) {
        // Trace: with 260 rows and max 250, the subquery picks the 250 newest ids and the other 10
        // rows are deleted. With max 0 the subquery is empty and every row is deleted, and a
        // negative LIMIT means no limit in SQLite, so nothing is deleted.
        getWritableDatabase().execSQL("DELETE FROM " + TABLE_VIDEO_HISTORY + " WHERE video_id NOT IN (SELECT video_id FROM "
                + TABLE_VIDEO_HISTORY + " ORDER BY watched_at DESC LIMIT ?)", new Object[]{max});
    }

    public void insertArticleBookmark(int categoryId, ContentModel article) {
        ContentValues values = new ContentValues();
        values.put("id", article.getId());
        values.put("cat_id", categoryId);
        values.put("title", article.getTitle());
        values.put("date", article.getDate());
        values.put("pdf", article.getPdf());
        // Replacing by id means bookmarking the same article again, even under another category,
        // overwrites its row and its cat_id.
        getWritableDatabase().insertWithOnConflict(TABLE_ARTICLE_BOOKMARK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteArticleBookmark(int id) {
        getWritableDatabase().delete(TABLE_ARTICLE_BOOKMARK, "id = ?", new String[]{String.valueOf(id)});
    }

    public boolean isArticleBookmarked(int id) {
        // True when at least one row has this id.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_ARTICLE_BOOKMARK, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public List<ContentModel> getArticleBookmarks(int categoryId) {
        List<ContentModel> articles = new ArrayList<>();
        // The projection order id, title, date, pdf fixes the cursor indexes 0 to 3 used below;
        // rows come sorted by id ascending, and try-with-resources closes the cursor.
        try (Cursor cursor = getReadableDatabase().query(TABLE_ARTICLE_BOOKMARK, new String[]{"id", "title", "date", "pdf"},
                "cat_id = ?", new String[]{String.valueOf(categoryId)}, null, null, "id")) {
            while (cursor.moveToNext()) {
                // The constructor arguments follow the projection order.
                articles.add(new ContentModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return articles;
    }
}
