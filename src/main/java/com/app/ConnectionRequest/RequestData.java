/*
 * Wraps one Volley string GET. The constructor stores the callback, tag and URL; getNetworkData
 * builds the request and queues it on the shared AppContoller queue under that tag. The callback
 * then gets either the body with false or the error text with true, together with the tag.
 */
package com.app.ConnectionRequest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.app.AppController.AppContoller;
import com.app.InterfaceRadio.CallbackVolley;

// Performs a GET request and reports the result to the callback.
public class RequestData {
    private CallbackVolley responce;
    private String TAG;
    private String URL;
    private StringRequest stringRequest;

    public RequestData(CallbackVolley responce, String TAG, String URL) {
        this.responce = responce;
        this.TAG = TAG;
        this.URL = URL;
    }

    /**
     * Goes through the shared queue, so it cancels every request carrying this tag, not just this
     * object's.
     */
    public void cancelRequest(Object tag) {
        AppContoller.getInstance().cancelRequest(tag);
    }

    /**
     * Cancels this request alone, so its callback never runs.
     */
    public void cancel() {
        // The field is null until getNetworkData runs, so a cancel before that does nothing.
        if (stringRequest != null) stringRequest.cancel();
    }

    public void getNetworkData() {
        // Each call replaces the field, so cancel reaches only the most recently built request.
        stringRequest = new StringRequest(
                Request.Method.GET, URL,
                response -> {
                    responce.getResponce(response, false, TAG);
                },
                error -> responce.getResponce(error.toString(), true, TAG));
        AppContoller.getInstance().addToRequestQueue(stringRequest, TAG);
    }


}
