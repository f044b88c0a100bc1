/*
 * Room database with LogPoint as its only entity, reached through one shared instance that hands
 * out the LogPointDao.
 */
package com.draradex.regerakit.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.draradex.regerakit.entity.LogPoint

/**
 * 寄存器日志数据库
 */
@Database(entities = [LogPoint::class], version = 1, exportSchema = false)
abstract class LogPointDatabase : RoomDatabase() {

    abstract fun logPointDao(): LogPointDao

    companion object {

        private var instance: LogPointDatabase? = null

        /**
         * Synchronized, so two threads calling at once still build one database; the application
         * context is used, so no activity is held.
         */
        @Synchronized
        fun getInstance(context: Context): LogPointDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    context.applicationContext, LogPointDatabase::class.java, "db_logPoint"
                ).build()
            }
            return instance!!
        }
    }
}
