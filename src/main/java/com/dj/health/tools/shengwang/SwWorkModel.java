/*
 * Owns at most one WorkerThread. initWorkerThread creates and starts it and blocks until its loop
 * is ready. getWorkerThread returns it, or null before init and after deinit. deInitWorkerThread
 * stops it and waits for it to finish. All three are synchronized on this object.
 */
package com.dj.health.tools.shengwang;

import com.dj.health.DJHealthApplication;
import com.dj.health.tools.shengwang.model.WorkerThread;

/**
 * 管理声网工作线程的创建与退出
 */
public class SwWorkModel {

    private WorkerThread mWorkerThread;

    public synchronized void initWorkerThread() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(DJHealthApplication.getInstance());
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
    }

    public synchronized WorkerThread getWorkerThread() {
        return mWorkerThread;
    }

    public synchronized void deInitWorkerThread() {
        if (mWorkerThread != null) {
            mWorkerThread.exit();
            try {
                // Waits until the thread's loop has ended. If interrupted, the field is still
                // cleared even though the thread may still be running.
                mWorkerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mWorkerThread = null;
        }
    }
}
