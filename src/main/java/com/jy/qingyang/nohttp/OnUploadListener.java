package com.jy.qingyang.nohttp;

/**
 * <p>UPload listener.</p>
 *
 */
public abstract class OnUploadListener {

    /**
     * Every hook is empty by default, so subclasses override only the events they need.
     */
    public void onStart(int what) {
        // Start upload, the current thread of execution.
    }

    public void onCancel(int what) {
        // Cancel upload, the cancel call start execution.
    }

    public void onProgress(int what, int progress) {
        // Progress change execution.
    }

    public void onFinish(int what) {
        // Finish upload, the current thread of execution.
    }

    public void onError(int what, Exception exception) {
        // Mistakes made upload, the current thread of execution.
    }

}
