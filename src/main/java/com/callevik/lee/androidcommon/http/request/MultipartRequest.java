/*
 * Sends a POST whose body is a multipart entity built from MultipartRequestParams, and hands the
 * reply, parsed as a JSON object, to the listener. getBody builds the entity and keeps it in a
 * field, and getBodyContentType reads its content type from that field. parseNetworkResponse turns
 * the reply bytes into a JSONObject, and deliverResponse passes that object to the listener.
 */
package com.callevik.lee.androidcommon.http.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.callevik.lee.androidcommon.http.mime.MultipartRequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipartRequest extends RequestExtension<JSONObject> {

    /**
     * Post params
     */
    private MultipartRequestParams params;

    /**
     * Multi part request entity
     */
    private HttpEntity httpEntity;

    /**
     * Construct multipart request
     * @param url
     * @param params multipart request params
     * @param listener
     * @param errorListener
     */
    public MultipartRequest(String url, MultipartRequestParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The method is always POST, and the RequestExtension constructor also installs its own
        // ExtensionRetryPolicy.
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.params = params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = null;
        try {
            if (params != null) {
                // The entity is rebuilt on each call and kept in the field, because
                // getBodyContentType reads its content type from it.
                httpEntity = params.getEntity();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                httpEntity.writeTo(bos);
                return bos.toByteArray();
            }
            // Without multipart params, the body falls back to Volley's encoding of getParams,
            // which returns the map set through setParams when there is one.
            body = super.getBody();
        } catch (IOException e) {
            // The request fails instead of going out without its content.
            throw new AuthFailureError("multipart body not written", e);
        }
        return body;
    }

    @Override
    public String getBodyContentType() {
        // This is null until getBody has built an entity, so the content type is only known after
        // the body has been asked for.
        return httpEntity == null ? null : httpEntity.getContentType().getValue();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            // The bytes are decoded with the charset named in the response headers; a body that is
            // not a JSON object turns into a ParseError.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            result = Response.error(new ParseError(je));
        }
        return result;
    }

    /** The listener. */
    private final Response.Listener<JSONObject> mListener;

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }
}
