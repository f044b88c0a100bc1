/*
 * Reads a text file from the app's assets and returns all its lines joined into one string; I/O
 * errors pass to the caller.
 */
package com.draradex.solar.baselib.util

import android.content.Context

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class FileUitl {
    companion object {
        //读取assets文件夹下的TXT文件内容
        @Throws(IOException::class)
        fun readAssetsTxtFile(context: Context?, fileName: String): String {
            //获取输入流
            val inp: InputStream? = context?.assets?.open(fileName)
            val result = StringBuilder()
            // use closes the reader, and with it the asset stream, even if reading throws.
            BufferedReader(InputStreamReader(inp)).use {
                //一直读到文件末尾
                while (true) {
                    val line = it.readLine() ?: break
                    // Line breaks are not kept, so lines run straight together.
                    result.append(line)
                }
            }
            //输出字符串
            return result.toString()
        }
    }


}
