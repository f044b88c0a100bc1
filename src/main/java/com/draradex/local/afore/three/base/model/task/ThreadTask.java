/*
 * Runs doInBackground on a background HandlerThread owned by each instance and delivers the result
 * and progress on the main looper. execute calls onPreExecute on the caller's thread and posts to
 * the worker handler; the worker computes the result and posts it to the UI handler, which calls
 * onPostExecute unless cancel ran, then quits the worker.
 */
package com.draradex.local.afore.three.base.model.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public abstract class ThreadTask<Params, Progress, Result> {
    private static final int MESSAGE_IN_BACKGROUND = 0x0;
    private static final int MESSAGE_POST_EXECUTE = 0x1;
    private static final int MESSAGE_PROGRESS = 0x2;
    /**
     * The thread starts in the constructor, so each instance holds a live thread until its result
     * is delivered or cancel quits it.
     */
    private HandlerThread mHandlerThread = new HandlerThread("ThreadTask", Process.THREAD_PRIORITY_BACKGROUND);
    private TaskHandler mHandler;
    private TaskHandler mUIHandler;
    private Params[] mParams;
    /**
     * Volatile because cancel writes it on the caller's thread while the main thread reads it
     * before onPostExecute.
     */
    private volatile boolean mCancelled;

    public ThreadTask() {
        mHandlerThread.start();
        mHandler = new TaskHandler(mHandlerThread.getLooper());
        mUIHandler = new TaskHandler(Looper.getMainLooper());
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    protected final void publishProgress(Progress... values) {
        // Posted to the main looper, so onProgressUpdate runs there rather than on the worker
        // thread.
        mUIHandler.obtainMessage(MESSAGE_PROGRESS, values).sendToTarget();
    }

    public final boolean isCancelled() {
        return mHandlerThread.isInterrupted();
    }

    public final void cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        if (!mHandlerThread.isInterrupted()) {
            try {
                mHandlerThread.quit();
                mHandlerThread.interrupt();
            } catch (SecurityException e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        onCancelled();
    }

    public void execute(Params... params) {
        this.mParams = params;
        onPreExecute();
        mHandler.sendEmptyMessage(MESSAGE_IN_BACKGROUND);
    }

    private class TaskHandler extends Handler {
        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_IN_BACKGROUND:
                    // Runs on the worker thread; the result travels as the message object and is
                    // cast back to Result on the main thread.
                    mUIHandler.obtainMessage(MESSAGE_POST_EXECUTE, doInBackground(mParams)).sendToTarget();
                    break;
                case MESSAGE_POST_EXECUTE:
                    if (!mCancelled) {
                        onPostExecute((Result) msg.obj);
                    }
                    mHandlerThread.quit();
                    break;
                case MESSAGE_PROGRESS:
                    onProgressUpdate((Progress[]) msg.obj);
                    break;
            }
        }
    }
}
