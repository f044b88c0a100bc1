package com.draradex.regerakit.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draradex.regerakit.entity.LogPoint

/**
 * 寄存器日志信息
 */
@Dao
interface LogPointDao {

    /**
     * 获取寄存器日志信息列表
     */
    @Query("SELECT * FROM tab_logPoint")
    fun getAllLogPoint(): MutableList<LogPoint>

    /**
     * 插入寄存器日志信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLogPoint(logPoint: LogPoint)

    /**
     * 删除寄存器日志信息
     */
    @Delete
    fun deleteLogPoint(logPoint: LogPoint)
}
