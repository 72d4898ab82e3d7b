/*
 * Keeps a local SQLite table of invite and application messages and deletes rows by the other
 * party's id. Each DAO takes the one shared DbOpenHelper, which creates the table the first time
 * the database file is opened. deleteMessage then removes every row whose username column equals
 * the given id.
 */
package com.lanvovia.appdlg.hxim.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 环信邀请/申请消息的本地表，按对方环信id删除
 */
public class InviteMessgeDao {
    /**
     * Package-private so the nested helper's CREATE statement and the DAO's delete use exactly the
     * same table and column names.
     */
    static final String TABLE_NAME = "new_friends_msgs";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_FROM = "username";
    static final String COLUMN_NAME_GROUP_ID = "groupid";
    static final String COLUMN_NAME_REASON = "reason";
    static final String COLUMN_NAME_STATUS = "status";
    static final String COLUMN_NAME_TIME = "time";

    private final DbOpenHelper helper;

    public InviteMessgeDao(Context context) {
        // getInstance hands out one helper per process, so every DAO instance works on the same
        // database.
        helper = DbOpenHelper.getInstance(context);
    }

    /**
     * 删除和某人的邀请消息
     */
    public void deleteMessage(String from) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete runs only while the database reports itself open.
        if (db.isOpen()) {
            // The id is passed as a bound argument, not spliced into the where clause, so its
            // characters are matched literally.
            db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
        }
    }

    static class DbOpenHelper extends SQLiteOpenHelper {
        private static final int DATABASE_VERSION = 1;
        private static DbOpenHelper instance;

        private DbOpenHelper(Context context) {
            super(context, "hxim_invite.db", null, DATABASE_VERSION);
        }

        /**
         * synchronized so two threads calling at once cannot build two helpers; the application
         * context keeps the static helper from holding an Activity.
         */
        static synchronized DbOpenHelper getInstance(Context context) {
            if (instance == null) {
                instance = new DbOpenHelper(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created: id autoincrements, status is
            // stored as an integer and time as text.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                    + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NAME_FROM + " TEXT, "
                    + COLUMN_NAME_GROUP_ID + " TEXT, "
                    + COLUMN_NAME_REASON + " TEXT, "
                    + COLUMN_NAME_STATUS + " INTEGER, "
                    + COLUMN_NAME_TIME + " TEXT);");
        }

        /**
         * Empty, so raising DATABASE_VERSION leaves an existing table as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
