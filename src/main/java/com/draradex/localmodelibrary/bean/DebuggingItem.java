/*
 * One line of the debugging log: its index, the time text and the command or reply content. send
 * marks the direction. loading and error start false and are set later through their setters.
 */
package com.draradex.localmodelibrary.bean;

/**
 * 调试记录：发送的指令或收到的应答
 */
public class DebuggingItem {

    private int index;
    private String date;
    private String content;
    private boolean send;       // true 发送，false 应答
    private boolean loading;
    private boolean error;

    public DebuggingItem(int index, String date, String content) {
        // The three-argument form always records a reply, since send is false.
        this(index, date, content, false);
    }

    public DebuggingItem(int index, String date, String content, boolean send) {
        this.index = index;
        this.date = date;
        this.content = content;
        this.send = send;
    }

    public int getIndex() {
        return index;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
