/*
 * A lazily created singleton that owns an OrmLite helper built on the application context.
 * insertOrUpdate writes ChatReturnItemInfo rows, creating or updating each one by its id field.
 * The chat table is created together with the database at version 1.
 */
package com.dj.health.tools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dj.drawbill.utils.CLog;
import com.dj.health.DJHealthApplication;
import com.dj.health.bean.ChatReturnItemInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库：聊天记录摘要表chat(ChatReturnItemInfo，每个预约一行)
 */
public class DJHealthDao {
    private static final String TAG = "DJHealthDao";
    private static final String DB_NAME = "dj_health.db";
    private static final int DB_VERSION = 1;
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile DJHealthDao instance;
    private final DBHelper helper;

    private DJHealthDao(Context context) {
        helper = new DBHelper(context);
    }

    /**
     * The first call needs DJHealthApplication's instance to exist, since the helper is built on
     * it.
     */
    public static DJHealthDao getInstance() {
        if (instance == null) {
            synchronized (DJHealthDao.class) {
                if (instance == null) {
                    instance = new DJHealthDao(DJHealthApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * 按reservationId插入，已存在则更新
     */
    public synchronized void insertOrUpdate(ChatReturnItemInfo info) {
        // A null record is ignored silently.
        if (info == null) {
            return;
        }
        try {
            Dao<ChatReturnItemInfo, String> dao = helper.getDao(ChatReturnItemInfo.class);
            // createOrUpdate matches on the entity's id: an absent row is inserted and an existing
            // one is updated. SQL errors are only logged, and synchronized keeps concurrent writes
            // in order.
            dao.createOrUpdate(info);
        } catch (SQLException e) {
            CLog.e(TAG, "insertOrUpdate失败:" + e.getMessage());
        }
    }

    private static class DBHelper extends OrmLiteSqliteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                // Runs only when the database file is first created, so the table exists before
                // any insertOrUpdate.
                TableUtils.createTableIfNotExists(connectionSource, ChatReturnItemInfo.class);
            } catch (SQLException e) {
                CLog.e(TAG, "建表失败:" + e.getMessage());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }
}
