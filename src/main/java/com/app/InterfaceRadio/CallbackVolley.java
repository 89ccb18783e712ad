/*
 * Callback that receives a response body, an error flag and a request type tag.
 */
package com.app.InterfaceRadio;

public interface CallbackVolley {

    public void getResponce(String onSuccessResponce, boolean mError,String requestType);

}
