/*
 * Builds and opens the SQLite database behind LogPointDao, creates the LogPoint table on first
 * open, validates that the table on disk matches the columns the DAO expects, and hands out one
 * shared DAO. createOpenHelper wires a RoomOpenHelper delegate into the SQLite open helper, and
 * that delegate's hooks run creation, validation and the registered callbacks. The invalidation
 * tracker watches the single LogPoint table, and clearAllTables empties that table and compacts
 * the file.
 */
package com.draradex.regerakit.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogPointDatabase_Impl extends LogPointDatabase {
  // volatile so that the double-checked lock in logPointDao publishes a fully built DAO to other
  // threads.
  private volatile LogPointDao _logPointDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the identity hash passed after this delegate must equal the one
    // createAllTables writes into room_master_table, or Room treats the file as a different
    // schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These column definitions must agree with onValidateSchema below and with the INSERT
        // column list in LogPointDao_Impl; changing one without the others breaks validation or
        // inserts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LogPoint` (`gatewaySn` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connectionName` TEXT NOT NULL, `communicationMode` TEXT NOT NULL, `childDeviceSensor` TEXT NOT NULL, `functionName` TEXT NOT NULL, `orderName` TEXT NOT NULL, `orderType` TEXT NOT NULL, `orderContent` TEXT NOT NULL, `orderStatus` TEXT NOT NULL, `errorReason` TEXT NOT NULL, `costMillis` INTEGER NOT NULL, `requestTime` INTEGER NOT NULL, `collectorModel` TEXT NOT NULL, `appName` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `phoneBrand` TEXT NOT NULL, `phoneModel` TEXT NOT NULL, `phoneSystemVersion` TEXT NOT NULL, `uid` TEXT NOT NULL, `country` TEXT NOT NULL, `operateTime` INTEGER NOT NULL, `responseTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores this schema's identity hash in a single fixed row, so later opens can compare it
        // with the hash given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e56528f547f05d74021d47b85e785c39')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LogPoint`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the registered callbacks run, so
        // those callbacks can already query through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers Room uses to keep FTS tables in sync, so a migration can alter
        // tables without those triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLogPoint = new HashMap<String, TableInfo.Column>(23);
        _columnsLogPoint.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The 1 marks id as the first and only primary-key column; every other column uses 0.
        _columnsLogPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("connectionName", new TableInfo.Column("connectionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("communicationMode", new TableInfo.Column("communicationMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("childDeviceSensor", new TableInfo.Column("childDeviceSensor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("functionName", new TableInfo.Column("functionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("orderName", new TableInfo.Column("orderName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("orderType", new TableInfo.Column("orderType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("orderContent", new TableInfo.Column("orderContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("orderStatus", new TableInfo.Column("orderStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("errorReason", new TableInfo.Column("errorReason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("costMillis", new TableInfo.Column("costMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("requestTime", new TableInfo.Column("requestTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("collectorModel", new TableInfo.Column("collectorModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("phoneBrand", new TableInfo.Column("phoneBrand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("phoneModel", new TableInfo.Column("phoneModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("phoneSystemVersion", new TableInfo.Column("phoneSystemVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("operateTime", new TableInfo.Column("operateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("responseTime", new TableInfo.Column("responseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for LogPoint.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogPoint = new TableInfo("LogPoint", _columnsLogPoint, _foreignKeysLogPoint, _indicesLogPoint);
        final TableInfo _existingLogPoint = TableInfo.read(_db, "LogPoint");
        if (! _infoLogPoint.equals(_existingLogPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "LogPoint(com.draradex.regerakit.entity.LogPoint).\n"
                  + " Expected:\n" + _infoLogPoint + "\n"
                  + " Found:\n" + _existingLogPoint);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e56528f547f05d74021d47b85e785c39", "8964a7144df4a3802f1fbc12b10da477");
    // Takes the name and context from the Room configuration; the factory in that configuration
    // decides which open helper is built.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker watches only the LogPoint table
    // for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LogPoint");
  }

  @Override
  public void clearAllTables() {
    // This is blocking database work, so it throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LogPoint`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while the caller still holds
      // an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LogPointDao.class, LogPointDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs exist for this schema, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations are registered, so an empty list is returned.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public LogPointDao logPointDao() {
    if (_logPointDao != null) {
      return _logPointDao;
    } else {
      synchronized(this) {
        if(_logPointDao == null) {
          _logPointDao = new LogPointDao_Impl(this);
        }
        return _logPointDao;
      }
    }
  }
}
