/*
 * Declares two Retrofit POST calls whose full address is passed on each call; both hand back an
 * unparsed ResponseBody for the caller to read.
 */
package com.draradex.regerakit.service

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {

    @FormUrlEncoded
    @POST
    fun login(
        @Url url: String,
        @Field("grant_type") type: String,
        @Field("identity_type") identityType: Int,
        @Field("username") userName: String,
        @Field("password") password: String,
        @Field("clear_text_pwd") clearTextPwd: String,
        @Field("client_id") clientId: String
    ): Call<ResponseBody>


    /**
     * The token goes into the Authorization header exactly as given, with no prefix added.
     */
    @POST
    fun upload(
        @Url url: String,
        @Header("Authorization") token :String,
        @Body body: RequestBody
    ): Call<ResponseBody>

}
