/*
 * Opens the localtoolconfig.db SQLite database through ORMLite as one shared helper and creates
 * the LoggerBean table when the database is first made. It hands out Daos that it caches per
 * entity class, so each class gets a single Dao.
 */
package com.draradex.configlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.draradex.configlib.bean.LoggerBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class OrmLiteHelper extends OrmLiteSqliteOpenHelper  {
    private static final String DB_NAME = "localtoolconfig.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Daos keyed by the entity class's simple name; it is read and written only inside the
     * synchronized getDao and getDao_.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();
    private static OrmLiteHelper mInstance;

    private OrmLiteHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    public static OrmLiteHelper getInstance(Context context) {
        synchronized (OrmLiteHelper.class) {
            // Using the application context keeps the long-lived singleton from holding an
            // Activity; the class lock ensures only one instance is ever built.
            context = context.getApplicationContext();
            if (mInstance == null) {
                synchronized (OrmLiteHelper.class) {
                    if (mInstance == null) {
                        mInstance = new OrmLiteHelper(context);
                    }
                }
            }
            return mInstance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // createTableIfNotExists leaves an existing LoggerBean table untouched.
        try {

            // tables created here
            TableUtils.createTableIfNotExists(connectionSource, LoggerBean.class);

        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized Dao getDao(Class cls) throws SQLException {
        // Returns the Dao cached under the class's simple name, otherwise asks ORMLite for one and
        // stores it; synchronized so two threads cannot store separate Daos for one class.
        Dao dao = null;
        String className = cls.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }

        if (dao == null) {
            dao = super.getDao(cls);
            daos.put(className, dao);
        }
        return dao;
    }

    /**
     * Same cache as getDao, typed to the caller's entity and id types; DbDao gets its Dao here.
     */
    public synchronized <M, N> Dao<M, N> getDao_(Class<M> cls) throws SQLException {
        Dao dao = null;
        String className = cls.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }

        if (dao == null) {
            dao = super.getDao(cls);
            daos.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();

        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }
}
