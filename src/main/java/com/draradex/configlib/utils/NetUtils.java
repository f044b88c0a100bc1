/*
 * Checks whether the device is online, either from the Android ConnectivityManager's active
 * network or by running a ping command and reading its outcome. isAvailableByPing passes a ping to
 * ShellUtils.execCmd and logs its messages, while isNetworkOnline starts the process itself, reads
 * its output, then uses the exit status and the output text. No state is kept between calls.
 */
package com.draradex.configlib.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.draradex.commonutil.apputil.ShellUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetUtils {
    /**
     * 获取连接的NetworkInfo.
     *
     * @param activity 上下文
     * @return NetworkInfo 返回连接的网络状态
     */
    private static NetworkInfo getActiveNetworkInfo(Activity activity) {
        // 设置连接管理对象
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理对象
        NetworkInfo info = cm.getActiveNetworkInfo();

        return info;
    }

    /**
     * 判断是否已连接到网络
     *
     * @param activity 上下文
     * @return boolean true 连接，false 断开
     */
    public static boolean isConnected(Activity activity) {
        // 设置连接管理对象
        NetworkInfo info = getActiveNetworkInfo(activity);

        // A null info means there is no active network, so this returns false.
        return ((info != null) && (info.isConnected()));
    }

    /**
     * 判断当前网络是否可用（是否能访问外部网络）
     *
     * @return true:可用 false:不可用
     */
    public static boolean isAvailableByPing() {
        // A null ip makes the overload fall back to its fixed default address.
        return isAvailableByPing(null);
    }

    /**
     * 判断当前网络是否可用（是否能访问外部网络）
     *
     * @param ip ip
     * @return true:可用 false:不可用
     */
    public static boolean isAvailableByPing(String ip) {
        if (ip == null || ip.length() <= 0) {
            ip = "223.5.5.5";    // 若未设置IP，使用阿里巴巴的公共DNS
        }
        ShellUtils.CommandResult result = ShellUtils.execCmd(String.format("ping -c 1 %s", ip), false);
        // Only a result code of 0 counts as reachable; the messages below are just logged.
        boolean ret = result.result == 0;
        if (result.errorMsg != null) {
            // 输出该命令执行的错误信息
            Log.d("NetworkUtils", "isAvailableByPing() called" + result.errorMsg);
        }
        if (result.successMsg != null) {
            // 输出该命令执行的成功信息
            Log.d("NetworkUtils", "isAvailableByPing() called" + result.successMsg);
        }
        return ret;
    }

    /**
     * 通过ping指定地址判断网络是否连通
     *
     * @param ip 需要ping的地址
     * @return True means normal，False means unconnected
     */
    public static boolean isNetworkOnline(String ip) {
        boolean status = false;
        Runtime runtime = Runtime.getRuntime();
        Process processPing = null;
        try {
            // ip is not checked here; -c 4 -w 4 asks for four echoes within a four-second
            // deadline.
            processPing = runtime.exec(String.format("ping -c 4 -w 4 %s", ip));
            InputStream input = processPing.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // All output is read before waitFor, so the ping process cannot stall on a full output
            // pipe.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }

            int status2 = processPing.waitFor();
            if (status2 == 0) {
                return true;
            } else {
                if (!TextUtils.isEmpty(stringBuffer.toString())) {
                    // With a nonzero exit, any output lacking "100% packet loss" counts as online,
                    // e.g. a "75% packet loss" summary returns true.
                    status = !stringBuffer.toString().contains("100% packet loss");
                    return status;
                } else {
                    status = false;
                }
            }
        } catch (IOException | InterruptedException e) {
            // On failure status stays false and is returned below.
            e.printStackTrace();
        } finally {
            // finally also runs after the early returns, so the process is destroyed in every
            // path.
            if (processPing != null) {
                processPing.destroy();
            }
            runtime.gc();
        }
        return status;
    }
}
