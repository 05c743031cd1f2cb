/*
 * Persists the logged-in user as JSON in one SQLite table keyed by userId and reads back the most
 * recently written row. One helper instance is shared per application context. Saving replaces any
 * row that has the same userId, so the table holds at most one row per user.
 */
package com.welnetro.zhibo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnetro.zhibo.model.user.UserModel;
import com.welnetro.zhibo.util.JsonUtil;

/**
 * 登录用户的本地存储
 */
public class UserDao extends SQLiteOpenHelper {
    private static UserDao instance;
    private final Context context;

    private UserDao(Context context) {
        super(context, "aiai.db", null, 1);
        this.context = context;
    }

    public static synchronized UserDao getInstance(Context context) {
        // Any Context may be passed; the helper is rebuilt only when a different application
        // context is seen.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UserDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // userId is UNIQUE, so CONFLICT_REPLACE in saveOrUpdateUser deletes the old row and
        // inserts a new one with a fresh autoincrement id.
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, userId INTEGER UNIQUE, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 最近保存的用户，没有则为null
     */
    public UserModel getUser() {
        // Descending id picks the latest insert; because a replace gets a new id, this is the user
        // saved last.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM user ORDER BY id DESC LIMIT 1", null);
        try {
            return cursor.moveToFirst() ? JsonUtil.Json2T(cursor.getString(0), UserModel.class) : null;
        } finally {
            cursor.close();
        }
    }

    public void saveOrUpdateUser(UserModel user) {
        ContentValues values = new ContentValues();
        values.put("userId", user.getUserId());
        values.put("json", JsonUtil.Object2Json(user));
        getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
