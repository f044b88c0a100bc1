/*
 * Stores an Interaction in JSON as its integer value and turns such an integer back into an
 * Interaction through a fixed table.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.draradex.solar.baselib.constant.Interaction
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class InteractionAdapter {
    @ToJson
    @Suppress("unused")
    fun toJson(interaction: Interaction): Int = interaction.value

    @FromJson
    fun fromJson(value: Int): Interaction {
        // Codes 1 to 12 each map to one constant; any other number, such as 0, 13 or a negative,
        // falls to OTHER instead of failing the parse.
        return when (value) {
            1 -> Interaction.NORMAL
            2 -> Interaction.NORMAL_READ
            3 -> Interaction.NORMAL_WRITE
            4 -> Interaction.SINGLE_CHOICE
            5 -> Interaction.SINGLE_CHOICE_READ
            6 -> Interaction.SINGLE_CHOICE_WRITE
            7 -> Interaction.MULTIPLE_CHOICE
            8 -> Interaction.MULTIPLE_CHOICE_READ
            9 -> Interaction.MULTIPLE_CHOICE_WRITE
            10 -> Interaction.TIME
            11 -> Interaction.TIME_READ
            12 -> Interaction.TIME_WRITE
            else -> Interaction.OTHER
        }
    }
}
