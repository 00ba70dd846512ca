/*
 * A Volley request that POSTs a caller-supplied form map and delivers the reply as an org.json
 * JSONObject. The constructor stores the map and the success listener. Volley then calls getParams
 * to build the body and parseNetworkResponse to decode the bytes with the charset from the reply
 * headers and parse them as JSON. deliverResponse hands the parsed object to the listener, while
 * decode or parse failures become ParseError results sent to the error listener.
 */
package com.cn.privomex.frame.volley.fastjson;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyFastjson extends Request<JSONObject>{
    private Response.Listener<JSONObject> listener;
    private Map<String,String> map;
    public VolleyFastjson(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,Map<String,String> map) {
        // The method is fixed to POST, so getParams supplies the form body for every request of
        // this type.
        super(Method.POST, url, errorListener);
        this.map=map;
        this.listener=listener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
         // The map is returned as given, and Volley encodes its entries as the form body.
         return map;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject js=new JSONObject(jsonString);
            // Cache headers from the reply are attached so Volley's cache can store the result
            // according to the server's headers.
            result = Response.success(js, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        }catch (JSONException e){
            result=Response.error(new ParseError(e));
        }

        return result;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
