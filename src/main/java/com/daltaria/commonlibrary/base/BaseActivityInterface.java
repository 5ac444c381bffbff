package com.daltaria.commonlibrary.base;

/**
 * An activity that can clear its push alias and tags before the app leaves.
 */
public interface BaseActivityInterface {

    /**
     * Clears the push alias and tags, then calls the listener.
     */
    void clearAliasAndTagsExit(OnFinishListener onFinishListener);

    interface OnFinishListener {
        void onFinish();
    }
}
