/*
 * Reads a text file from the app's assets into one string; the extension form passes its receiver
 * Context as the first argument.
 */
package com.draradex.regerakit.util

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

fun readAssetsTxtFile(context: Context, fileName: String): String {
    val stream = context.assets?.open(fileName)
    val result = StringBuilder()
    BufferedReader(InputStreamReader(stream)).use { reader ->
        var line: String? = null
        while (reader.readLine()?.apply { line = this } != null) {
            // readLine drops line endings, so lines are joined with no separator: a file holding
            // "a", a newline and "b" gives "ab".
            result.append(line)
        }
    }
    return result.toString()
}

@JvmName("readAssetsTxtFileExtension")
fun Context.readAssetsTxtFile(fileName: String) = readAssetsTxtFile(this, fileName)
