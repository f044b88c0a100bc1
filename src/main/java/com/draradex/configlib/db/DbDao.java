/*
 * Wraps one ORMLite Dao for entity type S with id type T and turns common inserts, deletes,
 * updates, counts and filtered queries into single calls. The constructor fetches the Dao through
 * the shared OrmLiteHelper. Every other method builds a DeleteBuilder, UpdateBuilder or
 * QueryBuilder on that Dao, adds eq, lt, in or or conditions, and runs it. Each method catches
 * SQLException, prints the stack trace and does not rethrow. A failure therefore shows up only as
 * a default result: nothing for writes, 0 or -1 for counts, and null for lookups and lists.
 */
package com.draradex.configlib.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class DbDao<S, T> {

    private OrmLiteHelper mOrmLiteHelper;
    /**
     * Protected so subclasses can make their own ORMLite calls; it stays null when the Dao lookup
     * in the constructor throws.
     */
    protected Dao<S, T> mDao;

    /**
     * The helper caches one Dao per entity class, so every DbDao built for the same class shares
     * the same Dao object.
     */
    public DbDao(Context context, Class<S> cls) {
        try {
            mOrmLiteHelper = OrmLiteHelper.getInstance(context);
            mDao = mOrmLiteHelper.getDao_(cls);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * createIfNotExists first looks the row up by its id and inserts only when none is found, so
     * adding an entity whose id is already stored leaves the stored row unchanged.
     */
    public void add(S t) {
        try {
            mDao.createIfNotExists(t);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts every element through Dao.create(Collection); unlike the single add, no element is
     * checked for an existing id first.
     */
    public void add(List<S> t) {
        try {
            mDao.create(t);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // A DeleteBuilder with no where clause deletes every row of the table.
            DeleteBuilder<S, T> deleteBuilder = mDao.deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(T data) {
        try {
            mDao.deleteById(data);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    public <M> void deleteBycondition(String column, M value) {
        try {
            // The where object belongs to the builder, so the condition set on it is applied when
            // delete() runs.
            DeleteBuilder<S, T> deleteBuilder = mDao.deleteBuilder();
            Where<S, T> where = deleteBuilder.where();
            where.eq(column, value);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public <M> void deleteByconditionAnd(String column1, M value1,
                                         String column2, M value2) {
        try {
            DeleteBuilder<S, T> deleteBuilder = mDao.deleteBuilder();
            Where<S, T> where = deleteBuilder.where();
            where.eq(column1, value1).and().eq(column2, value2);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public <M> void deleteByconditionAnd2(String column1, M value1,
                                         String column2, M value2,
                                         String column3, M value3) {
        try {
            DeleteBuilder<S, T> deleteBuilder = mDao.deleteBuilder();
            Where<S, T> where = deleteBuilder.where();
            where.eq(column1, value1).and().eq(column2, value2).and().eq(column3, value3);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public <M> void deleteByconditionltAnd(String column1, M value1,
                                         String column2, M value2) {
        try {
            DeleteBuilder<S, T> deleteBuilder = mDao.deleteBuilder();
            Where<S, T> where = deleteBuilder.where();
            where.lt(column1, value1).and().eq(column2, value2);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public <M> void deleteWhereIn(String column, M... values) {
        try {
            DeleteBuilder<S, T> deleteBuilder = mDao.deleteBuilder();
            Where<S, T> where = deleteBuilder.where();
            where.in(column, (Object[])values);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteWhereIn(String column, Iterable<?> objects){
        try {
            DeleteBuilder<S, T> deleteBuilder = mDao.deleteBuilder();
            Where<S, T> where = deleteBuilder.where();
            where.in(column, objects);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public <M> void updateRowAll(String column, M value) {
        try {
            UpdateBuilder<S, T> updateBuilder = mDao.updateBuilder();
            // No where clause is set, so the column gets the value on every row.
            updateBuilder.updateColumnValue(column, value).update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first pair selects rows and the second pair is written: updateRowById("id", 5, "state",
     * 1) sets state to 1 where id is 5.
     */
    public <M, N> void updateRowById(String column1, M value1, String column2, N value2) {
        try {
            UpdateBuilder<S, T> updateBuilder = mDao.updateBuilder();
            updateBuilder.updateColumnValue(column2, value2);
            Where<S, T> where = updateBuilder.where();
            where.eq(column1, value1);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public <L, M, N> void updateRowByCondition(String table, String condition1, L value1,
                                               String condition2, M value2, String updateTo, N value3) {

        // Table and column names are joined into the text as given, so ("t", "a", 1, "b", 2, "c",
        // 3) gives UPDATE t SET c = ? where a = ? AND b = ?, bound to "3", "1", "2". The argument
        // order value3, value1, value2 must match the placeholder order. String.valueOf turns a
        // null value into the text null.
        try {
            // values are bound as arguments instead of being quoted into the statement
            String updateStatement = "UPDATE " + table + " SET " + updateTo + " = ?"
                    + " where " + condition1 + " = ? AND "
                    + condition2 + " = ?";
            mDao.executeRaw(updateStatement, String.valueOf(value3), String.valueOf(value1),
                    String.valueOf(value2));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // select count(*) from tableName;
    public Long queryAllCountInTable() {
        // Starts at 0, so a failed count returns 0; countof below returns -1 instead.
        Long count = 0L;
        try {
            count = mDao.countOf();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public <P> Long queryCountByIndex(String key, P value) {
        Long count = 0L;

        try {
            QueryBuilder<S, T> builder = mDao.queryBuilder();
            // setCountOf makes the prepared query select count(*) rather than rows, which is the
            // form Dao.countOf(PreparedQuery) needs.
            builder.setCountOf(true);
            PreparedQuery<S> preparedQuery = builder.where().eq(key, value).prepare();
            count = mDao.countOf(preparedQuery);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public List<S> queryAllRecord() {
        // Null means the query failed; a table with no rows gives an empty list instead.
        List<S> result = null;
        try {
            result = mDao.queryForAll();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    public S queryRecordById(T id) {
        S result = null;
        try {
            // Returns null both when no row has this id and when the lookup fails.
            result = mDao.queryForId(id);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public <M> List<S> getRecordByCondition(String column, M value) {
        // As in the other list queries, null signals a failure and an empty list means no row
        // matched.
        List<S> work = null;
        try {
            QueryBuilder<S, T> builder = mDao.queryBuilder();
            Where<S, T> where = builder.where();
            where.eq(column, value);
            work = builder.query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return work;
    }

    public <M> List<S> getRecordByConditionAnd(String column1, M value1,
                                               String column2, M value2) {
        List<S> work = null;
        try {
            QueryBuilder<S, T> builder = mDao.queryBuilder();
            Where<S, T> where = builder.where();
            where.eq(column1, value1).and().eq(column2, value2);
            work = builder.query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return work;
    }

    public <M> List<S> getRecordByConditionltAnd(String column1, M value1,
                                               String column2, M value2) {
        List<S> work = null;
        try {
            // Rows must have column1 strictly below value1 and column2 equal to value2; both
            // values share the type M.
            QueryBuilder<S, T> builder = mDao.queryBuilder();
            Where<S, T> where = builder.where();
            where.lt(column1, value1).and().eq(column2, value2);
            work = builder.query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return work;
    }

    public <M> List<S> getRecordByConditionltAnd2(String column1, M value1,
                                                 String column2, M value2
                                                 , String column3, M value3) {
        List<S> work = null;
        try {
            // Adds a third equality to the lt-and-eq filter, and all three conditions must hold.
            QueryBuilder<S, T> builder = mDao.queryBuilder();
            Where<S, T> where = builder.where();
            where.lt(column1, value1).and().eq(column2, value2).and().eq(column3, value3);
            work = builder.query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return work;
    }

    public <M> List<S> getRecordWithLimit(long limit){
        List<S> work = null;
        try {
            QueryBuilder<S, T> builder = mDao.queryBuilder();
            // limit caps how many rows come back; with no orderBy, they are whichever rows the
            // database returns first, so limit 10 on a 50-row table yields 10 rows.
            builder = builder.limit(limit);
            work = builder.query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return work;
    }

    public <M> List<S> getRecordByConditionWithLimit(String column1, M value1, long limit){
        List<S> work = null;
        try {
            QueryBuilder<S, T> builder = mDao.queryBuilder();
            // The limit is set before the where here and after it in
            // getRecordByConditionAndWithLimit; the builder keeps both until query(), so the order
            // makes no difference.
            builder = builder.limit(limit);
            Where<S, T> where = builder.where();
            where.eq(column1, value1);
            work = builder.query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return work;
    }

    public <M> List<S> getRecordByConditionltAndWithLimit(String column1, M value1,
                                                          String column2, M value2, long limit) {
        List<S> work = null;
        try {
            QueryBuilder<S, T> builder = mDao.queryBuilder();
            builder = builder.limit(limit);
            Where<S, T> where = builder.where();
            where.lt(column1, value1).and().eq(column2, value2);
            work = builder.query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return work;
    }

    public <M> List<S> getRecordByConditionAndWithLimit(String column1, M value1, String column2, M value2, long limit) {
        List<S> work = null;
        try {
            QueryBuilder<S, T> builder = mDao.queryBuilder();
            Where<S, T> where = builder.where();
            where.eq(column1, value1).and().eq(column2, value2);
            builder = builder.limit(limit);
            work = builder.query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return work;
    }

    public List<S> queryRecordByConditionAND(String column1, S value1, String column2, S value2) {
        List<S> work = null;
        try {
            QueryBuilder<S, T> builder = mDao.queryBuilder();
            // Both equalities must match, and the compared values are passed as the entity type S.
            Where<S, T> where = builder.where();
            where.eq(column1, value1).and().eq(column2, value2);

            work = builder.query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return work;
    }

    public <P> List<S> queryRecordByCondition(String column, P value) {
        List<S> work = null;
        try {
            QueryBuilder<S, T> builder = mDao.queryBuilder();
            Where<S, T> where = builder.where();
            where.eq(column, value);
            work = builder.query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return work;
    }

    public List<S> getListByUserIdAndTitleOR(String column1, S arg1, String column2, S arg2) {
        List<S> work = null;
        try {
            QueryBuilder<S, T> builder = mDao.queryBuilder();
            // or() returns rows that match either equality, unlike the AND queries, which need
            // both to match.
            Where<S, T> where = builder.where();
            where.eq(column1, arg1).or().eq(column2, arg2);

            work = builder.query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return work;
    }

    public long countof(){
        try {
            return mDao.countOf();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        // Returns -1 when counting fails, so callers can tell a failure from an empty table, which
        // counts 0.
        return -1;
    }
}
