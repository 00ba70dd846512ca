package com.cn.privomex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.cn.privomex.stub.ApiServer.object;

/**
 * The stand-in server's answers, one per API name, computed from its data and what earlier
 * requests changed.
 */
class Api {

    static Object answer(ApiServer s, String name, ApiServer.Call c) {
        synchronized (s.data) {
            switch (name) {
                case "banner":
                    JSONArray banner = new JSONArray();
                    for (Object image : s.table("banner")) {
                        banner.add(object("imageurl", s.image((String) image)));
                    }
                    return object("val", banner);
                case "myinfo":
                    JSONObject me = user(s, c.get("userid"));
                    return object("val", me == null ? null : profile(me));
                case "updatemyinfo":
                    return updateMyInfo(s, c);
                default:
                    throw new ApiServer.Failure(404, "no such call: " + name);
            }
        }
    }

    static JSONObject user(ApiServer s, String userid) {
        for (Object o : s.table("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("userid").equals(userid)) {
                return u;
            }
        }
        return null;
    }

    /** A user as myinfo, login and regist answer it. */
    static JSONObject profile(JSONObject u) {
        return object("userid", u.getString("userid"), "username", u.getString("username"),
                "nickname", u.getString("nickname"), "sex", u.getString("sex"),
                "gradename", u.getString("gradename"), "school", u.getString("school"),
                "city", u.getString("city"), "thumb", u.getString("thumb"), "amount", u.getString("amount"));
    }

    private static Object updateMyInfo(ApiServer s, ApiServer.Call c) {
        JSONObject u = user(s, c.get("userid"));
        if (u == null) {
            return object("code", "1");
        }
        byte[] thumb = c.files.get("thumb");
        if (thumb != null) {
            String file = "u" + u.getString("userid") + "_" + System.nanoTime() + ".jpg";
            s.uploads.put(file, thumb);
            u.put("thumb", file);
            return object("code", "2");
        }
        for (String field : new String[] {"nickname", "school", "sex", "city"}) {
            if (c.params.containsKey(field)) {
                u.put(field, c.get(field));
                return object("code", "2");
            }
        }
        return object("code", "1");
    }
}
