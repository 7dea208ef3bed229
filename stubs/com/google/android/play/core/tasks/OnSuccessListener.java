/* Stand-in for the Play Core task success listener, which can't be had here. */
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
