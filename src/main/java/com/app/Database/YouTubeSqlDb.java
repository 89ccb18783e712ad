/*
 * Keeps a single app-wide SQLite store of saved radio entries and playlists. Callers fetch the
 * eager singleton and call init once with a Context, which opens the database and builds the table
 * facades. After that, reads and writes go through playlists() or videos(type). The three entry
 * tables share one column layout, so one Videos class serves all of them and differs only by table
 * name, while Playlists works on the playlists table. Every facade reaches the database through
 * the one shared helper, which creates all five tables on first open and on any version change.
 */
package com.app.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.app.Model.RadioModel;

import java.util.ArrayList;

public class YouTubeSqlDb {


    /**
     * Log tag used when videos() receives a type it does not map.
     */
    private static final String TAG = "SMEDIC TABLE SQL";

    /**
     * Assigned by init and null until then, so any query method called before init fails with a
     * NullPointerException.
     */
    private YouTubeDbHelper dbHelper;

    /**
     * Built eagerly when the class loads, but it holds no database until init runs.
     */
    private static YouTubeSqlDb ourInstance = new YouTubeSqlDb();


    public static YouTubeSqlDb getInstance() {
        return ourInstance;
    }

    /**
     * Counts rows in the download table by fetching every row and reading the cursor's count, so
     * an empty table gives 0. The cursor is closed before returning so it is not left open.
     */
    public int getItemCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_DOWNLOAD_LIST, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Table name and column keys for the download list, whose table onCreate builds with id as an
     * integer primary key, paused as an integer and progress as a real.
     */
    private static final String TABLE_DOWNLOAD_LIST = "DownloadList";


    private static final String KEY_URL_IMG = "img";
    private static final String KEY_ID = "id";
    private static final String KEY_URL = "url";
    private static final String KEY_FILENAME = "filename";
    private static final String KEY_PAUSED = "paused";
    private static final String KEY_PROGRESS = "progress";

    /**
     * Must run before any other instance method. Calling getWritableDatabase here forces the file
     * open, so onCreate, onUpgrade or onDowngrade runs now rather than on the first query.
     */
    public void init(Context context) {
        dbHelper = new YouTubeDbHelper(context);
        dbHelper.getWritableDatabase();
        playlists = new Playlists();
        favoriteVideos = new Videos(FAVORITES_TABLE_NAME);
        recentlyWatchedVideos = new Videos(RECENTLY_WATCHED_TABLE_NAME);
        listOfAll = new Videos(LIST_TABLE_NAME);
    }

    /**
     * Created in init. As inner-class instances they read the outer dbHelper, so all four share
     * one helper.
     */
    private Playlists playlists;
    private Videos favoriteVideos;
    private Videos recentlyWatchedVideos;
    private Videos listOfAll;

    public Playlists playlists() {
        return playlists;
    }

    /**
     * Maps each enum value to its facade. All three constants are handled, so the error branch is
     * reached only with a null argument, which logs and returns null. Before init, every type also
     * yields null.
     */
    public Videos videos(VIDEOS_TYPE videosType) {
        if (videosType == VIDEOS_TYPE.FAVORITE) {
            return favoriteVideos;
        } else if (videosType == VIDEOS_TYPE.RECENTLY_WATCHED) {
            return recentlyWatchedVideos;
        } else if (videosType == VIDEOS_TYPE.LIST) {
            return listOfAll;
        } else {
            Log.e(TAG, "Error. Unknown video type!");
            return null;
        }
    }

    /**
     * Public table names, each handed to a Videos instance as the table it works on.
     */
    public static final String FAVORITES_TABLE_NAME = "favorites_videos";
    public static final String RECENTLY_WATCHED_TABLE_NAME = "recently_watched_videos";
    public static final String LIST_TABLE_NAME = "list_table";

    //Sql database name
    private static final String DATABASE_NAME = "YouTubeDb.db";

    //Sql database version
    private static final int DATABASE_VERSION = 7;

    /**
     * Column names and DDL shared by the three entry tables. The column keyed COLUMN_CATNAME is
     * named duration and holds the category name, and the one keyed COLUMN_BITRATE is named TYPE
     * and holds the value from getPubdate.
     */
    public static abstract class YouTubeVideoEntry implements BaseColumns {
        public static final String COLUMN_ENTRY_ID = BaseColumns._ID;
        public static final String COLUMN_VIDEO_ID = "video_id";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_CATNAME = "duration";
        public static final String COLUMN_THUMBNAIL_URL = "thumbnail_url";
        public static final String COLUMN_SUBTITLE = "SUBTITLE";
        public static final String COLUMN_BITRATE = "TYPE";

        /**
         * Passed to insert as the null-column hack. It only matters when the values are empty,
         * which create and createRecent never produce.
         */
        public static final String COLUMN_NAME_NULLABLE = "null";

        /**
         * video_id is UNIQUE, so a second insert with the same id fails and insert returns -1;
         * create checks first so it can return false without reaching the constraint.
         * AUTOINCREMENT keeps _id strictly rising even after deletes, which the ordering in
         * readAll and readAllRecent depends on.
         */
        private static final String DATABASE_FAVORITES_TABLE_CREATE =
                "CREATE TABLE " + FAVORITES_TABLE_NAME + "(" +
                        COLUMN_ENTRY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        COLUMN_VIDEO_ID + " TEXT NOT NULL UNIQUE," +
                        COLUMN_TITLE + " TEXT NOT NULL," +
                        COLUMN_CATNAME + " TEXT," +
                        COLUMN_THUMBNAIL_URL + " TEXT," +
                        COLUMN_SUBTITLE + " TEXT," +
                        COLUMN_BITRATE + " TEXT)";


        /**
         * Same layout as the favorites table; only the table name differs.
         */
        private static final String DATABASE_RECENTLY_WATCHED_TABLE_CREATE =
                "CREATE TABLE " + RECENTLY_WATCHED_TABLE_NAME + "(" +
                        COLUMN_ENTRY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        COLUMN_VIDEO_ID + " TEXT NOT NULL UNIQUE," +
                        COLUMN_TITLE + " TEXT NOT NULL," +
                        COLUMN_CATNAME + " TEXT," +
                        COLUMN_THUMBNAIL_URL + " TEXT," +

                        COLUMN_SUBTITLE + " TEXT," +

                        COLUMN_BITRATE + " TEXT)";

        private static final String DATABASE_LIST_TABLE_CREATE =
                "CREATE TABLE " + LIST_TABLE_NAME + "(" +
                        COLUMN_ENTRY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        COLUMN_VIDEO_ID + " TEXT NOT NULL UNIQUE," +
                        COLUMN_TITLE + " TEXT NOT NULL," +
                        COLUMN_CATNAME + " TEXT," +
                        COLUMN_THUMBNAIL_URL + " TEXT," +
                        COLUMN_SUBTITLE + " TEXT," +
                        COLUMN_BITRATE + " TEXT)";

        /**
         * A plain DROP TABLE fails if the table is absent, unlike the IF EXISTS form used for the
         * download table below.
         */
        public static final String DROP_QUERY_FAVORITES = "DROP TABLE " + FAVORITES_TABLE_NAME;
        public static final String DROP_QUERY_RECENTLY_WATCHED = "DROP TABLE " + RECENTLY_WATCHED_TABLE_NAME;
        public static final String DROP_QUERY_LIST = "DROP TABLE " + LIST_TABLE_NAME;

    }

    /**
     * Chooses which of the three entry tables videos() returns.
     */
    public enum VIDEOS_TYPE {
        FAVORITE,
        RECENTLY_WATCHED,
        LIST
    }

    /**
     * playlist_id is UNIQUE, so a delete by id removes at most one row.
     */
    public static abstract class YouTubePlaylistEntry implements BaseColumns {
        public static final String COLUMN_PLAYLIST_ID = "playlist_id";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_NAME_NULLABLE = "null";
        public static final String COLUMN_VIDEOS_NUMBER = "videos_number";
        public static final String COLUMN_THUMBNAIL_URL = "thumbnail_url";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_ENTRY_ID = BaseColumns._ID;
        public static final String TABLE_NAME = "playlists";

        private static final String DATABASE_TABLE_CREATE =
                "CREATE TABLE " + TABLE_NAME + "(" +
                        COLUMN_ENTRY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        COLUMN_PLAYLIST_ID + " TEXT NOT NULL UNIQUE," +
                        COLUMN_TITLE + " TEXT NOT NULL," +
                        COLUMN_VIDEOS_NUMBER + " INTEGER," +
                        COLUMN_THUMBNAIL_URL + " TEXT," +
                        COLUMN_STATUS + " TEXT);";

        public static final String DROP_QUERY = "DROP TABLE " + TABLE_NAME;
        public static final String DROP_QUERY_TABLE_DOWNLOAD = "DROP TABLE IF EXISTS " + TABLE_DOWNLOAD_LIST;
        /**
         * Newest first, since a larger _id means a later insert.
         */
        public static final String SELECT_QUERY_ORDER_DESC = "SELECT * FROM " + TABLE_NAME + " ORDER BY " +
                COLUMN_ENTRY_ID + " DESC";
    }

    /**
     * An inner class so it can read the outer constants; a new one is built on each init call.
     */
    private final class YouTubeDbHelper extends SQLiteOpenHelper {
        private YouTubeDbHelper(Context context) {
            // If the file's stored version differs from this constant, opening it triggers
            // onUpgrade or onDowngrade.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Each statement has its own try so one failure does not skip the rest. When reached from
         * onUpgrade, CREATE TABLE on a table that already exists throws and is caught, so that
         * table and its rows stay as they are.
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            //on creation of brand new db, we create tables
            try {
                sqLiteDatabase.execSQL(YouTubeVideoEntry.DATABASE_FAVORITES_TABLE_CREATE);
            } catch (Exception e) {
                e.getMessage();
            }
            try {
                sqLiteDatabase.execSQL(YouTubeVideoEntry.DATABASE_RECENTLY_WATCHED_TABLE_CREATE);
            } catch (Exception e) {
                e.getMessage();
            }
            try {
                sqLiteDatabase.execSQL(YouTubePlaylistEntry.DATABASE_TABLE_CREATE);
            } catch (Exception e) {
                e.getMessage();
            }
            try {
                sqLiteDatabase.execSQL(YouTubeVideoEntry.DATABASE_LIST_TABLE_CREATE);
            } catch (Exception e) {
                e.getMessage();
            }
            try {
                // The download table is built inline from the KEY constants instead of from an
                // entry class.
                sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_DOWNLOAD_LIST + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_URL + " TEXT," + KEY_FILENAME + " TEXT," + KEY_PAUSED + " INTEGER," + KEY_PROGRESS + " REAL," + KEY_URL_IMG + " TEXT" + ")");
            } catch (Exception e) {
                e.getMessage();
            }


        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            //create any tables that are still missing, existing ones are kept
            try {
                onCreate(sqLiteDatabase);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        /**
         * SQLiteOpenHelper's default onDowngrade throws, so delegating here lets a file with a
         * higher stored version still open, handled the same way as an upgrade.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onUpgrade(db, oldVersion, newVersion);
        }
    }

    public class Playlists {
        /**
         * Private, so only init creates the instance.
         */
        private Playlists() {
        }

        /**
         * Returns true when a row was removed and false for an unknown id. String.valueOf turns a
         * null id into the text "null" instead of throwing.
         */
        public boolean delete(String playlistID) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String where = YouTubeSqlDb.YouTubePlaylistEntry.COLUMN_PLAYLIST_ID + "=?";
            int i = db.delete(YouTubePlaylistEntry.TABLE_NAME, where, new String[]{String.valueOf(playlistID)});
            return i > 0;
        }

        public boolean deleteAll() {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // With the where clause "1" the delete matches every row and returns how many were
            // removed, so the method returns false only when the table was already empty.
            String where = "1";
            int i = db.delete(YouTubePlaylistEntry.TABLE_NAME, where, null);
            return i > 0;
        }
    }

    /**
     * One instance per entry table. Every method builds its SQL from tableName, so the same code
     * serves favorites, recently watched and the list.
     */
    public class Videos {
        private String tableName;

        private Videos(String tableName) {
            this.tableName = tableName;
        }

        /**
         * Binds the id as a query parameter and counts the matching rows. Because video_id is
         * unique, the count is 0 or 1. A null id is bound as the text "null".
         */
        public boolean checkIfExists(String videoID) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT * FROM " + tableName + " WHERE" + " "
                    + YouTubeVideoEntry.COLUMN_VIDEO_ID + "=?";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(videoID)});
            if (c.getCount() <= 0) {
                c.close();
                return false;
            } else {
                c.close();
                return true;
            }
        }

        /**
         * Runs the same query as checkIfExists, matching on the video_id column.
         */
        public boolean checkIfExistsUrl(String videoID) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT * FROM " + tableName + " WHERE" + " "
                    + YouTubeVideoEntry.COLUMN_VIDEO_ID + "=?";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(videoID)});
            if (c.getCount() <= 0) {
                c.close();
                return false;
            } else {
                c.close();
                return true;
            }
        }

        /**
         * Keyed by getRadioURL, which is stored in video_id. If the entry is already present it is
         * left unchanged and false is returned. insert gives -1 on failure and row ids start at 1,
         * so id > 0 means the row was written.
         */
        public boolean create(RadioModel radioModel) {
            if (checkIfExists(radioModel.getRadioURL())) {
                return false;
            }

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(YouTubeVideoEntry.COLUMN_VIDEO_ID, radioModel.getRadioURL());
            values.put(YouTubeVideoEntry.COLUMN_TITLE, radioModel.getRadioName());
            values.put(YouTubeVideoEntry.COLUMN_CATNAME, radioModel.getCatName());
            values.put(YouTubeVideoEntry.COLUMN_THUMBNAIL_URL, radioModel.getLogoImg());

            values.put(YouTubeVideoEntry.COLUMN_SUBTITLE, radioModel.getRadioName_H());

            values.put(YouTubeVideoEntry.COLUMN_BITRATE, radioModel.getPubdate());

            long id = db.insert(tableName, YouTubeVideoEntry.COLUMN_NAME_NULLABLE, values);
            return id > 0;
        }

        /**
         * Unlike create, an existing entry is deleted and inserted again, so it gets a new, higher
         * _id and sorts first in readAllRecent. Example: with A at _id 1 and B at _id 2,
         * createRecent(A) removes A and reinserts it as _id 3, so readAllRecent returns A, then B.
         */
        public boolean createRecent(RadioModel radioModel) {
            if (checkIfExists(radioModel.getRadioURL())) {
                delete(radioModel.getRadioURL());
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(YouTubeVideoEntry.COLUMN_VIDEO_ID, radioModel.getRadioURL());
            values.put(YouTubeVideoEntry.COLUMN_TITLE, radioModel.getRadioName());
            values.put(YouTubeVideoEntry.COLUMN_CATNAME, radioModel.getCatName());
            values.put(YouTubeVideoEntry.COLUMN_THUMBNAIL_URL, radioModel.getLogoImg());

            values.put(YouTubeVideoEntry.COLUMN_SUBTITLE, radioModel.getRadioName_H());

            values.put(YouTubeVideoEntry.COLUMN_BITRATE, radioModel.getPubdate());


            long id = db.insert(tableName, YouTubeVideoEntry.COLUMN_NAME_NULLABLE, values);
            return id > 0;
        }

        /**
         * Returns true exactly when the table holds at least one row. The RadioModel built from
         * that row serves only the size check.
         */
        public boolean dataAvailable() {
            String selectQuery = "SELECT * FROM " + tableName + " ORDER BY " +
                    YouTubeVideoEntry.COLUMN_ENTRY_ID + " DESC";

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            ArrayList<RadioModel> videoInfos = new ArrayList<>();
            Cursor idCursor = db.rawQuery(selectQuery, null);
            // only the first row is needed to know whether the table has data
            if (idCursor.moveToNext()) {
                String idValue = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_VIDEO_ID));
                String titleValue = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_TITLE));
                String thumbnailUrl = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_THUMBNAIL_URL));
                String subTitle = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_SUBTITLE));

                videoInfos.add(new RadioModel(thumbnailUrl, idValue, titleValue, subTitle, ""));
            }
            idCursor.close();
            if (videoInfos.size() > 0) {
                return true;
            } else {
                return false;
            }
        }


        /**
         * video_id is unique, so at most one row is removed; returns true when one was.
         */
        public boolean delete(String videoID) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String where = YouTubeVideoEntry.COLUMN_VIDEO_ID + "=?";
            int i = db.delete(tableName, where, new String[]{String.valueOf(videoID)});
            return i > 0;
        }


        /**
         * Uses the same "1" clause as Playlists.deleteAll, so it returns true only when rows
         * existed.
         */
        public boolean deleteAll() {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String where = "1";
            int i = db.delete(tableName, where, null);
            return i > 0;
        }


        /**
         * Returns every row oldest first by ascending _id, and an empty table gives an empty list.
         * Column indices are looked up by name on each row, and getColumnIndexOrThrow throws if
         * the table lacks a column.
         */
        public ArrayList<RadioModel> readAll(String playlistID) {
            String selectQuery = "SELECT * FROM " + tableName + " ORDER BY " +
                    YouTubeVideoEntry.COLUMN_ENTRY_ID + " ASC";

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            ArrayList<RadioModel> videoInfos = new ArrayList<>();
            Cursor idCursor = db.rawQuery(selectQuery, null);
            while (idCursor.moveToNext()) {
                String idValue = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_VIDEO_ID));
                String titleValue = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_TITLE));
                String thumbnailUrl = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_THUMBNAIL_URL));
                String subTitle = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_SUBTITLE));
                String bitrate = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_BITRATE));
                String catName = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_CATNAME));

                // The TYPE column's value is passed as both the fifth and the sixth constructor
                // argument.
                videoInfos.add(new RadioModel(thumbnailUrl, idValue, titleValue, subTitle, bitrate, bitrate, catName));
            }
            idCursor.close();
            return videoInfos;

        }

        /**
         * Same row mapping as readAll but newest first, so entries refreshed by createRecent lead
         * the list.
         */
        public ArrayList<RadioModel> readAllRecent(String playlistID) {
            String selectQuery = "SELECT * FROM " + tableName + " ORDER BY " +
                    YouTubeVideoEntry.COLUMN_ENTRY_ID + " DESC";

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            ArrayList<RadioModel> videoInfos = new ArrayList<>();
            Cursor idCursor = db.rawQuery(selectQuery, null);
            while (idCursor.moveToNext()) {
                String idValue = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_VIDEO_ID));
                String titleValue = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_TITLE));
                String thumbnailUrl = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_THUMBNAIL_URL));
                String subTitle = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_SUBTITLE));
                String bitrate = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_BITRATE));
                String catName = idCursor.getString(idCursor.getColumnIndexOrThrow(YouTubeVideoEntry.COLUMN_CATNAME));

                videoInfos.add(new RadioModel(thumbnailUrl, idValue, titleValue, subTitle, bitrate, "05-02-2019", catName));
            }
            idCursor.close();
            return videoInfos;
        }

    }


}
