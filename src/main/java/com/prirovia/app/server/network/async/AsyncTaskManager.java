package com.prirovia.app.server.network.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.prirovia.app.server.network.http.HttpException;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests: doInBackground on a worker thread, then onSuccess or onFailure on the main
 * thread. Each request keeps its own listener, so requests sharing a request code (and requests
 * sent from timer threads) never get each other's results.
 */
public class AsyncTaskManager {

    /** doInBackground threw an HttpException (the exception is the failure result). */
    public static final int HTTP_ERROR_CODE = -200;
    /** There is no network (an HttpException saying so is the failure result). */
    public static final int HTTP_NULL_CODE = -400;

    /**
     * Shared by the whole process. getInstance replaces mContext on every call.
     */
    private static AsyncTaskManager instance;

    /**
     * Each request gets its own thread, and idle threads are reused. The threads are daemons, so
     * they never keep the process alive.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AsyncTaskManager");
        t.setDaemon(true);
        return t;
    });
    /**
     * Holds the tasks whose result is not yet delivered. It is concurrent because callers on any
     * thread add to it while the main thread removes from it.
     */
    private final Set<Task> mTasks = ConcurrentHashMap.newKeySet();
    /**
     * Volatile because getInstance may replace it on one thread while workers read it in
     * isNetworkConnected.
     */
    private volatile Context mContext;

    private AsyncTaskManager() {
    }

    /**
     * The manager is shared by the whole process; it keeps the application context.
     */
    public static synchronized AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncTaskManager();
        }
        // Falls back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext();
        instance.mContext = app != null ? app : context;
        return instance;
    }

    public void request(int requestCode, OnDataListener listener) {
        request(null, requestCode, listener);
    }

    /**
     * isShowDialog is accepted for the callers' sake; they show LoadDialog themselves.
     */
    public void request(int requestCode, boolean isShowDialog, OnDataListener listener) {
        // isShowDialog is ignored, and the parameter is always null here.
        request(null, requestCode, listener);
    }

    /**
     * parameter is handed to doInBackground as its second argument.
     */
    public void request(String parameter, int requestCode, OnDataListener listener) {
        Task task = new Task(parameter, requestCode, listener);
        // The task must be in mTasks before it runs. Otherwise deliver's remove would return false
        // and the result would be dropped.
        mTasks.add(task);
        mExecutor.execute(task);
    }

    /**
     * Drops every request still running: their listeners are not called any more.
     */
    public void cancelRequest() {
        // The flag and the clear both stop posted deliveries. A doInBackground already running is
        // not interrupted; only its callback is dropped.
        for (Task task : mTasks) {
            task.cancelled = true;
        }
        mTasks.clear();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private class Task implements Runnable {
        private final String parameter;
        private final int requestCode;
        private final OnDataListener listener;
        private volatile boolean cancelled;

        Task(String parameter, int requestCode, OnDataListener listener) {
            this.parameter = parameter;
            this.requestCode = requestCode;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Without a network, doInBackground is never called.
            if (!isNetworkConnected()) {
                deliver(() -> listener.onFailure(requestCode, HTTP_NULL_CODE, new HttpException("当前网络不可用")));
                return;
            }
            try {
                Object result = listener.doInBackground(requestCode, parameter);
                deliver(() -> listener.onSuccess(requestCode, result));
            } catch (HttpException e) {
                deliver(() -> listener.onFailure(requestCode, HTTP_ERROR_CODE, e));
            } catch (RuntimeException e) {
                if (e.getCause() instanceof HttpException) {
                    // SealAction methods called from listeners without a throws clause wrap it.
                    deliver(() -> listener.onFailure(requestCode, HTTP_ERROR_CODE, e.getCause()));
                } else {
                    // A bug in doInBackground crashes on the main thread, as it would on a device.
                    deliver(() -> {
                        // This throws on the main looper, so an unexpected bug crashes the app
                        // instead of being passed to onFailure.
                        throw e;
                    });
                }
            }
        }

        private void deliver(Runnable r) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // Removing the task first ensures each task delivers at most once. After
                // cancelRequest, remove returns false and nothing runs.
                if (mTasks.remove(this) && !cancelled) {
                    r.run();
                }
            });
        }
    }
}
