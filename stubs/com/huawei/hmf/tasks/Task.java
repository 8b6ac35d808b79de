/* Stand-in for Huawei's task library (not served by any registry): a result that arrives once, handed to its listeners. */
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    /**
     * Listeners run at once on the calling thread here, both for an already complete task and in
     * finish, whereas the library delivers them through its main-thread executor.
     */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (complete) {
            if (exception == null) {
                listener.onSuccess(result);
            }
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (complete) {
            if (exception != null) {
                listener.onFailure(exception);
            }
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public TResult getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    void finish(TResult result, Exception exception) {
        if (complete) {
            return;
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        if (exception == null) {
            for (OnSuccessListener<TResult> listener : successListeners) {
                listener.onSuccess(result);
            }
        } else {
            for (OnFailureListener listener : failureListeners) {
                listener.onFailure(exception);
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
