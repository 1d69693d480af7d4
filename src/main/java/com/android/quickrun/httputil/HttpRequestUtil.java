/*
 * Sends a POST to a given URI with a single form field, "param", holding the value that
 * Encryption.encrypt returns for the caller's string, and hands the outcome to an optional
 * listener. The Context from the constructor is kept and passed to each AsyncHttpClient.post call.
 * A new client is built for every request, so no settings or connections carry over between calls.
 * Response bytes are turned into Strings before the listener sees them.
 */
package com.android.quickrun.httputil;

import android.content.Context;

import com.kp.security.Encryption;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/** 发送网络请求的工具类
 */

public class HttpRequestUtil {
    Context context;

    public HttpRequestUtil(Context con) {
        this.context = con;
    }

    /**
     * @param uri
     * @param params     请求时所需要的参数
     * @param listener   按照需求设置该监听,为成功和失败结果添加监听 如果不需要回调则为空
     */
    public void post(String uri, String params, final OnRequestListener listener) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 1000 * 100 gives 100 seconds.
        client.setTimeout(1000 * 100);
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.put("param", Encryption.encrypt(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
         // This call returns at once and the handler runs later, so post() itself gives nothing
         // back to its caller.
         client.post(context, uri, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(
                    int statusCode, Header[] headers, byte[] responseBody) {
                String data = "";
                if (responseBody != null) {
                    try {
                        data = new String(responseBody, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (listener != null) {
                    listener.onSuccess(statusCode, data);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                String errorData = null;
                if (errorResponse != null) {
                    // Decodes with the platform default charset, whereas onSuccess decodes as
                    // UTF-8.
                    errorData = new String(errorResponse);
                }
                if (listener != null) {
                    listener.onFailure(statusCode, errorData, e);
                }
            }
        });
    }

    /**
     * Callback for post(). data is empty and errorData null when the server sent no body.
     */
    public interface OnRequestListener {
        void onSuccess(int statusCode, String data);

        void onFailure(int statusCode, String errorData, Throwable e);
    }

}
