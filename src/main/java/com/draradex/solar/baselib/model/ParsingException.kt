package com.draradex.solar.baselib.model

/**
 * Sealed, so a when over these three cases can be exhaustive without an else branch; extending
 * Throwable lets them be thrown or passed as failures.
 */
sealed class ParsingException : Throwable() {

    /**
     * No needed reply command
     * @param errorCode error code
     */
    data class NoReplyException(val errorCode: Int) : ParsingException()

    /**
     * Unable to obtain a field
     * @param fieldName field name
     */
    data class NoFieldException(val fieldName: String) : ParsingException()

    /**
     * Abnormal reply command
     * @param errorMessage error description
     */
    data class AbnormalReplyException(val errorMessage: String) : ParsingException()
}
