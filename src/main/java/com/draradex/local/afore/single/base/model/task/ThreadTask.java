/*
 * Runs one background job on its own HandlerThread and hands the result to the main thread, in the
 * manner of AsyncTask. execute stores the parameters, calls onPreExecute on the caller's thread
 * and posts a message to the worker looper. The worker's TaskHandler runs doInBackground and posts
 * the result to a second TaskHandler on the main looper. That handler calls onPostExecute unless
 * the task was cancelled, then quits the worker thread.
 */
package com.draradex.local.afore.single.base.model.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public abstract class ThreadTask<Params, Progress, Result> {

    private static final int MESSAGE_IN_BACKGROUND = 0;
    private static final int MESSAGE_POST_EXECUTE = 1;
    private static final int MESSAGE_PROGRESS = 2;

    /**
     * Each instance starts its own thread in the constructor, so the thread runs from construction
     * until cancel quits it or the result has been delivered.
     */
    private HandlerThread mHandlerThread = new HandlerThread("ThreadTask", Process.THREAD_PRIORITY_BACKGROUND);
    private TaskHandler mHandler;
    private TaskHandler mUIHandler;
    private Params[] mParams;
    private volatile boolean mCancelled;

    public ThreadTask() {
        this.mHandlerThread.start();
        this.mHandler = new TaskHandler(mHandlerThread.getLooper());
        this.mUIHandler = new TaskHandler(Looper.getMainLooper());
    }

    protected void onPreExecute() {}

    protected abstract Result doInBackground(Params... params);

    protected void onProgressUpdate(Progress... values) {}

    protected final void publishProgress(Progress... values) {
        mUIHandler.obtainMessage(MESSAGE_PROGRESS, values).sendToTarget();
    }

    protected void onPostExecute(Result result) {}

    protected void onCancelled() {}

    public final boolean isCancelled() {
        // Reports the worker thread's interrupt flag, which cancel sets; the mCancelled field is
        // not consulted here.
        return mHandlerThread.isInterrupted();
    }

    public final void cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        if (mHandlerThread.isInterrupted() == false) {
            try {
                mHandlerThread.quit();//请求退出线程
                mHandlerThread.interrupt();//中断线程
            } catch (SecurityException sx) {
                sx.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // onCancelled runs on whichever thread called cancel, not necessarily the main thread.
        onCancelled();
    }

    public void execute(Params... params) {
        mParams = params;
        onPreExecute();
        mHandler.sendEmptyMessage(MESSAGE_IN_BACKGROUND);
    }

    private class TaskHandler extends Handler {

        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_IN_BACKGROUND:
                    // This runs on the worker looper; the result, null included, travels to the
                    // main looper as the message object.
                    mUIHandler.obtainMessage(MESSAGE_POST_EXECUTE, doInBackground(mParams)).sendToTarget();
                    break;
                case MESSAGE_PROGRESS:
                    onProgressUpdate((Progress[]) msg.obj);
                    break;
                case MESSAGE_POST_EXECUTE:
                    if (!mCancelled) {
                        onPostExecute((Result) msg.obj);
                    }
                    mHandlerThread.quit();
                    break;
            }
        }
    }
}
