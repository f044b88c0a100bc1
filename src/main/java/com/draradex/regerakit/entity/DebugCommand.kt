/*
 * Holds one debug log entry (direction, time and command text) and formats the command for display
 * by splitting it and rejoining the pieces.
 */
package com.draradex.regerakit.entity

import com.draradex.regerakit.util.splitStringToArray

data class DebugCommand(val isSend: Boolean, val time: String, val command: String) {
    fun commandContainSpaces() :String{
        // Any text containing "no" once spaces are removed is shown as "no data".
        if (command.replace(" ","").contains("no")){
            return "no data"
        }
        else
            if (command.length % 2 == 0) {
                val array = splitStringToArray(command)
                val builder = StringBuilder()
                var newCommand = ""
                for (s in array){
                    builder.append(s)
                    if (!command.contains("APN")&&!command.contains(",")){
                        builder.append(" ")
                    }
                }
                newCommand = builder.toString()
                // For commands with a comma, a leading "0" is dropped from the result.
                if (command.contains(",")&&newCommand.startsWith("0")){
                    return newCommand.substring(1,newCommand.length)
                }
                else{
                    return newCommand
                }
            }
            else{
                return command
            }
    }
}
