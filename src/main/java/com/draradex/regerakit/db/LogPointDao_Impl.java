/*
 * Stores, deletes and lists LogPoint rows in the LogPoint SQLite table through the Room database
 * passed to the constructor. The constructor builds one insert adapter and one delete adapter.
 * Each adapter holds a SQL string and a bind routine that copies entity fields into numbered
 * placeholders, and insertLogPoint and deleteLogPoint each run their adapter inside its own
 * transaction. getAllLogPoint reads every row back: it resolves column positions by name once,
 * then fills one LogPoint per cursor row. All three methods start by asserting that no suspending
 * transaction is active, so calling them from inside one fails.
 */
package com.draradex.regerakit.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draradex.regerakit.entity.LogPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogPointDao_Impl implements LogPointDao {
  // The shared database whose transactions and statement pool every method here uses; both
  // adapters are bound to this same instance.
  private final RoomDatabase __db;

  // Reused for every insert; its statement has 23 placeholders, which bind fills in the column
  // order of createQuery.
  private final EntityInsertionAdapter<LogPoint> __insertionAdapterOfLogPoint;

  // Used only with a DELETE keyed on id, so only the id of a passed entity affects which row goes.
  private final EntityDeletionOrUpdateAdapter<LogPoint> __deletionAdapterOfLogPoint;

  public LogPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogPoint = new EntityInsertionAdapter<LogPoint>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite's AUTOINCREMENT assigns a fresh id;
        // any other id is stored as given, and OR REPLACE then overwrites a row that already holds
        // that id. For example, id 0 inserts a new row, while id 7 replaces row 7 if it exists.
        return "INSERT OR REPLACE INTO `LogPoint` (`gatewaySn`,`id`,`connectionName`,`communicationMode`,`childDeviceSensor`,`functionName`,`orderName`,`orderType`,`orderContent`,`orderStatus`,`errorReason`,`costMillis`,`requestTime`,`collectorModel`,`appName`,`appVersion`,`phoneBrand`,`phoneModel`,`phoneSystemVersion`,`uid`,`country`,`operateTime`,`responseTime`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogPoint value) {
        if (value.getGatewaySn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGatewaySn());
        }
        // Bound unchanged; the nullif in the SQL, not this code, decides whether it becomes a new
        // id.
        stmt.bindLong(2, value.getId());
        if (value.getConnectionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConnectionName());
        }
        if (value.getCommunicationMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCommunicationMode());
        }
        if (value.getChildDeviceSensor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChildDeviceSensor());
        }
        if (value.getFunctionName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFunctionName());
        }
        if (value.getOrderName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOrderName());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOrderType());
        }
        if (value.getOrderContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOrderContent());
        }
        if (value.getOrderStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrderStatus());
        }
        if (value.getErrorReason() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getErrorReason());
        }
        // Numeric fields have no null branch and are bound straight as longs.
        stmt.bindLong(12, value.getCostMillis());
        stmt.bindLong(13, value.getRequestTime());
        if (value.getCollectorModel() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCollectorModel());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAppName());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAppVersion());
        }
        if (value.getPhoneBrand() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPhoneBrand());
        }
        if (value.getPhoneModel() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPhoneModel());
        }
        if (value.getPhoneSystemVersion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPhoneSystemVersion());
        }
        if (value.getUid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUid());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCountry());
        }
        stmt.bindLong(22, value.getOperateTime());
        stmt.bindLong(23, value.getResponseTime());
      }
    };
    this.__deletionAdapterOfLogPoint = new EntityDeletionOrUpdateAdapter<LogPoint>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so a LogPoint that still has id 0 deletes nothing unless a row with
        // id 0 exists.
        return "DELETE FROM `LogPoint` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogPoint value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertLogPoint(final LogPoint logPoint) {
    // Fails fast when called inside a suspending transaction, which this blocking transaction
    // cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogPoint.insert(logPoint);
      __db.setTransactionSuccessful();
    } finally {
      // Always reached, so the transaction is closed even on failure; without the success mark it
      // rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLogPoint(final LogPoint logPoint) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLogPoint.handle(logPoint);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LogPoint> getAllLogPoint() {
    // SQLite table names are case-insensitive, so logPoint reaches the LogPoint table.
    final String _sql = "select * from logPoint";
    // Taken from a shared pool with zero bound arguments; it is released in finally so the pool
    // gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, so it stays backed by the database until closed;
    // null means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, before the loop; a missing column throws here rather
      // than failing row by row.
      final int _cursorIndexOfGatewaySn = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewaySn");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConnectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionName");
      final int _cursorIndexOfCommunicationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "communicationMode");
      final int _cursorIndexOfChildDeviceSensor = CursorUtil.getColumnIndexOrThrow(_cursor, "childDeviceSensor");
      final int _cursorIndexOfFunctionName = CursorUtil.getColumnIndexOrThrow(_cursor, "functionName");
      final int _cursorIndexOfOrderName = CursorUtil.getColumnIndexOrThrow(_cursor, "orderName");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
      final int _cursorIndexOfOrderContent = CursorUtil.getColumnIndexOrThrow(_cursor, "orderContent");
      final int _cursorIndexOfOrderStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "orderStatus");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfCostMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "costMillis");
      final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "requestTime");
      final int _cursorIndexOfCollectorModel = CursorUtil.getColumnIndexOrThrow(_cursor, "collectorModel");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfPhoneBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneBrand");
      final int _cursorIndexOfPhoneModel = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneModel");
      final int _cursorIndexOfPhoneSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneSystemVersion");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfOperateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "operateTime");
      final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTime");
      // Presized to the row count so the list does not grow while it is filled.
      final List<LogPoint> _result = new ArrayList<LogPoint>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogPoint _item;
        final String _tmpGatewaySn;
        // Each String column is tested with isNull first, so a stored NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfGatewaySn)) {
          _tmpGatewaySn = null;
        } else {
          _tmpGatewaySn = _cursor.getString(_cursorIndexOfGatewaySn);
        }
        // gatewaySn goes through the constructor, and every other field is applied by a setter
        // afterwards.
        _item = new LogPoint(_tmpGatewaySn);
        // id and the numeric columns are read without an isNull test, unlike the String columns.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpConnectionName;
        if (_cursor.isNull(_cursorIndexOfConnectionName)) {
          _tmpConnectionName = null;
        } else {
          _tmpConnectionName = _cursor.getString(_cursorIndexOfConnectionName);
        }
        _item.setConnectionName(_tmpConnectionName);
        final String _tmpCommunicationMode;
        if (_cursor.isNull(_cursorIndexOfCommunicationMode)) {
          _tmpCommunicationMode = null;
        } else {
          _tmpCommunicationMode = _cursor.getString(_cursorIndexOfCommunicationMode);
        }
        _item.setCommunicationMode(_tmpCommunicationMode);
        final String _tmpChildDeviceSensor;
        if (_cursor.isNull(_cursorIndexOfChildDeviceSensor)) {
          _tmpChildDeviceSensor = null;
        } else {
          _tmpChildDeviceSensor = _cursor.getString(_cursorIndexOfChildDeviceSensor);
        }
        _item.setChildDeviceSensor(_tmpChildDeviceSensor);
        final String _tmpFunctionName;
        if (_cursor.isNull(_cursorIndexOfFunctionName)) {
          _tmpFunctionName = null;
        } else {
          _tmpFunctionName = _cursor.getString(_cursorIndexOfFunctionName);
        }
        _item.setFunctionName(_tmpFunctionName);
        final String _tmpOrderName;
        if (_cursor.isNull(_cursorIndexOfOrderName)) {
          _tmpOrderName = null;
        } else {
          _tmpOrderName = _cursor.getString(_cursorIndexOfOrderName);
        }
        _item.setOrderName(_tmpOrderName);
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        _item.setOrderType(_tmpOrderType);
        final String _tmpOrderContent;
        if (_cursor.isNull(_cursorIndexOfOrderContent)) {
          _tmpOrderContent = null;
        } else {
          _tmpOrderContent = _cursor.getString(_cursorIndexOfOrderContent);
        }
        _item.setOrderContent(_tmpOrderContent);
        final String _tmpOrderStatus;
        if (_cursor.isNull(_cursorIndexOfOrderStatus)) {
          _tmpOrderStatus = null;
        } else {
          _tmpOrderStatus = _cursor.getString(_cursorIndexOfOrderStatus);
        }
        _item.setOrderStatus(_tmpOrderStatus);
        final String _tmpErrorReason;
        if (_cursor.isNull(_cursorIndexOfErrorReason)) {
          _tmpErrorReason = null;
        } else {
          _tmpErrorReason = _cursor.getString(_cursorIndexOfErrorReason);
        }
        _item.setErrorReason(_tmpErrorReason);
        _item.setCostMillis(_cursor.getLong(_cursorIndexOfCostMillis));
        _item.setRequestTime(_cursor.getLong(_cursorIndexOfRequestTime));
        final String _tmpCollectorModel;
        if (_cursor.isNull(_cursorIndexOfCollectorModel)) {
          _tmpCollectorModel = null;
        } else {
          _tmpCollectorModel = _cursor.getString(_cursorIndexOfCollectorModel);
        }
        _item.setCollectorModel(_tmpCollectorModel);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        _item.setAppName(_tmpAppName);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _item.setAppVersion(_tmpAppVersion);
        final String _tmpPhoneBrand;
        if (_cursor.isNull(_cursorIndexOfPhoneBrand)) {
          _tmpPhoneBrand = null;
        } else {
          _tmpPhoneBrand = _cursor.getString(_cursorIndexOfPhoneBrand);
        }
        _item.setPhoneBrand(_tmpPhoneBrand);
        final String _tmpPhoneModel;
        if (_cursor.isNull(_cursorIndexOfPhoneModel)) {
          _tmpPhoneModel = null;
        } else {
          _tmpPhoneModel = _cursor.getString(_cursorIndexOfPhoneModel);
        }
        _item.setPhoneModel(_tmpPhoneModel);
        final String _tmpPhoneSystemVersion;
        if (_cursor.isNull(_cursorIndexOfPhoneSystemVersion)) {
          _tmpPhoneSystemVersion = null;
        } else {
          _tmpPhoneSystemVersion = _cursor.getString(_cursorIndexOfPhoneSystemVersion);
        }
        _item.setPhoneSystemVersion(_tmpPhoneSystemVersion);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _item.setCountry(_tmpCountry);
        _item.setOperateTime(_cursor.getLong(_cursorIndexOfOperateTime));
        _item.setResponseTime(_cursor.getLong(_cursorIndexOfResponseTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the type converters this DAO needs, empty because every column maps to a String or a
  // number; the database class reports it through getRequiredTypeConverters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
