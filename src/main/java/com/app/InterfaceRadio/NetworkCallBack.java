/*
 * Callback for a network result with body, error flag and integer state.
 */
package com.app.InterfaceRadio;

public interface NetworkCallBack {
    public void onSuccessResponce(String onSuccessResponce, boolean mError, int mState);
}
