/*
 * Performs blocking GET requests and form or JSON POST requests with HttpURLConnection on the
 * calling thread, and reports through an HttpReceiveListener; it also builds Basic Authorization
 * header values. Both request methods set fixed timeouts and default headers, then append the
 * caller's headers. They read the reply only on status 200, passing the body to onReceive(true,
 * ...); other statuses give onReceive(false, ""), and any exception is printed and passed to
 * onException. The connection is disconnected in finally whatever the outcome.
 */
package com.draradex.configlib.socket.http;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpUtil {
    public static void doGet(String serverUrl, HashMap<String, String> headers, HttpReceiveListener listener) {
        // An empty or null URL returns at once with no callback, so the listener hears nothing.
        if (TextUtils.isEmpty(serverUrl)) return;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(serverUrl);
            boolean isHttps = serverUrl.startsWith("https");
            if (isHttps) {
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            if (conn != null) {
                conn.setRequestMethod("GET");
                //设置连接超时和读取超时时间。
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                //设置不使用缓存
                conn.setUseCaches(false);
                //设置是否长连接
                conn.setRequestProperty("Connection","keep-alive");
                //设置客户端可接收的媒体类型
                conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                conn.setRequestProperty("Accept", "application/json;charset=utf-8");
                // addRequestProperty appends instead of replacing, so a caller's Accept header is
                // sent alongside the default one set just above.
                if (headers != null && !headers.isEmpty()) {
                    for (String field : headers.keySet()) {
                        conn.addRequestProperty(field, headers.get(field));
                    }
                }
                conn.connect();
                if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                    InputStream inputStream = conn.getInputStream();
                    // No charset is given, so the reader uses the platform default, which is UTF-8
                    // on Android.
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder strBuf = new StringBuilder();
                    String line = "";
                    // readLine drops line endings, so a body of "a\nb" is delivered as "ab".
                    while ((line = br.readLine()) != null) {
                        strBuf.append(line);
                    }
                    br.close();
                    if (listener != null) {
                        listener.onReceive(true, strBuf.toString());
                    }
                } else {
                    if (listener != null) {
                        // Any status other than 200, including other 2xx codes, is reported as
                        // failure with an empty message.
                        listener.onReceive(false, "");
                    }
                }
            }else {
                if (listener != null) {
                    listener.onException(new Exception("conn is null"));
                }
            }
        } catch(Exception e){
            // This also catches exceptions thrown by the listener itself, so an onReceive that
            // throws is followed by an onException call.
            e.printStackTrace();
            if (listener != null) {
                listener.onException(e);
            }
        }finally{
            if(conn != null){
                conn.disconnect();
            }
        }
    }
    /**
     * params and body are optional and are written in that order to one stream with no separator
     * between them, so params {a=1} plus a form body {b=2} go out as a=1b=2.
     */
    public static void doPost(String serverUrl, HashMap<String, String> headers, HashMap<String, String> params, JSONObject body, boolean useJson, HttpReceiveListener listener) {
        if (TextUtils.isEmpty(serverUrl)) return;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(serverUrl);
            boolean isHttps = serverUrl.startsWith("https");
            if (isHttps) {
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            if (conn != null) {
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoInput(true);
                // setDoOutput must be true before getOutputStream can be used below.
                conn.setDoOutput(true);
                //设置不使用缓存
                conn.setUseCaches(false);
                //设置是否长连接
                conn.setRequestProperty("Connection","keep-alive");
                if (useJson) {
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                conn.setRequestProperty("Accept", "application/json;charset=utf-8");
                if (headers != null && !headers.isEmpty()) {
                    for (String field : headers.keySet()) {
                        conn.addRequestProperty(field, headers.get(field));
                    }
                }
                if (params != null && !params.isEmpty()) {
                    // Each pair is prefixed with & and substring(1) drops the first one, so {a=1,
                    // b=2} becomes a=1&b=2; order follows HashMap iteration and values are not
                    // escaped.
                    StringBuilder content = new StringBuilder();
                    for (String key : params.keySet()) {
                        content.append("&");
                        content.append(key).append("=").append(params.get(key));
                    }
                    OutputStream urlOutPut = conn.getOutputStream();
                    byte[] dataByes = content.substring(1).getBytes(StandardCharsets.UTF_8);
                    urlOutPut.write(dataByes);
                }
                if (body != null) {
                    OutputStream urlOutPut = conn.getOutputStream();
                    if (useJson) {
                        urlOutPut.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        // The JSON keys become form fields in iterator order, each value read with
                        // getString.
                        Iterator<String> ite = body.keys();
                        while (ite.hasNext()) {
                            String key = ite.next();
                            stringBuilder.append("&");
                            stringBuilder.append(key).append("=").append(body.getString(key));
                        }
                        // An empty body object leaves the builder empty, so substring(1) throws
                        // and the request ends in onException.
                        byte[] dataByes = stringBuilder.substring(1).getBytes(StandardCharsets.UTF_8);
                        urlOutPut.write(dataByes);
                    }
                }
                // getOutputStream connects if that has not happened yet, so a POST with neither
                // params nor body still goes out with an empty body, and the connect() below has
                // no further effect.
                OutputStream urlOutPut = conn.getOutputStream();
                urlOutPut.flush();
                conn.connect();
                if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder strBuf = new StringBuilder();
                    String line = "";
                    while ((line = br.readLine()) != null) {
                        strBuf.append(line);
                    }
                    br.close();
                    if (listener != null) {
                        listener.onReceive(true, strBuf.toString());
                    }
                } else {
                    if (listener != null) {
                        listener.onReceive(false, "");
                    }
                }
            }else {
                if (listener != null) {
                    listener.onException(new Exception("conn is null"));
                }
            }
        } catch(Exception e){
            e.printStackTrace();
            if (listener != null) {
                listener.onException(e);
            }
        }finally{
            if(conn != null){
                conn.disconnect();
            }
        }
    }

    /***
     * 针对type为Basic Auth的认证方式
     */
    public static String parseAuthorization() {
        return parseAuthorization("admin", "admin");
    }


    public static String parseAuthorization(String user, String pwd) {
        // The pair is joined with a colon before encoding, so user u and password p give "Basic
        // dTpw".
        String authorization = user + ":" + pwd;
        // 注意encodeToString后编码里加入了换行符!!!
        String encodeUrl = "Basic " + Base64.encodeToString(authorization.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        // Base64.DEFAULT wraps long output and ends it with a newline; CRLF is removed first, then
        // any bare LF, leaving a single header line.
        return encodeUrl.replace("\r\n", "").replace("\n", "");
    }
}
