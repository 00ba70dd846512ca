/*
 * Builds the JSON answer for each API name from the ApiServer's tables, which are JSON arrays of
 * JSON objects reached through s.table. answer dispatches on the name and holds the server's lock
 * while it does, so reads and in-place edits of shared rows (users, follows, posts, videos,
 * verification codes, uploads) run one request at a time. Handlers share the lookups find, user
 * and top and the answer builders list, book, member and profile. Most replies take the shape
 * {"val": ...} or {"code": ...}, with the codes listed at each handler. Names that match no case
 * raise ApiServer.Failure with status 404.
 */
package com.cn.privomex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.cn.privomex.stub.ApiServer.object;

/**
 * The stand-in server's answers, one per API name, computed from its data and what earlier
 * requests changed.
 */
class Api {

    /**
     * Locking on s means every handler sees and changes the tables atomically with respect to any
     * other code that synchronizes on the same server.
     */
    static Object answer(ApiServer s, String name, ApiServer.Call c) {
        synchronized (s) {
            switch (name) {
                case "banner":
                    JSONArray banner = new JSONArray();
                    for (Object image : s.table("banner")) {
                        banner.add(object("imageurl", s.image((String) image)));
                    }
                    return object("val", banner);
                // An unknown user and a wrong password give the same message with val null; the
                // password is compared as an exact string.
                case "login":
                    JSONObject u = find(s.table("users"), "username", c.get("mobile"));
                    boolean ok = u != null && u.getString("password").equals(c.get("password"));
                    return ok ? object("val", profile(u)) : object("msg", "用户名或密码错误", "val", null);
                case "myinfo":
                    JSONObject me = user(s, c.get("userid"));
                    return object("val", me == null ? null : profile(me));
                case "updatemyinfo":
                    return updateMyInfo(s, c);
                case "tel":
                    return sendCode(s, c.get("mobile"));
                case "regist":
                    return regist(s, c);
                case "forgetpwd":
                    return forgetpwd(s, c);
                case "qiandao":
                    return qiandao(s, c.get("userid"));
                case "yjfk":
                    return yjfk(s, c);
                // Both names list the regions whose parentid equals linkageid, so one level of the
                // region tree is returned per request.
                case "linkage":
                case "childlinkage":
                    return regions(s, c.get("linkageid"));
                // A null grade selects the followed-users feed in posts, while a grade id selects
                // the grade feed.
                case "showalldongtai":
                    return posts(s, c.get("userid"), null);
                case "showxxdongtai":
                    return posts(s, c.get("userid"), c.get("gradeid"));
                case "huifulist":
                    return replies(s, c.get("dongtaiid"));
                case "huifu":
                    return reply(s, c);
                case "xfphb":
                    return ranking(s);
                case "baokan":
                    return newspapers(s);
                case "shop_book_list":
                    return shopBooks(s);
                case "shop_book_info":
                    return shopBook(s, c.get("book_id"));
                // A null id lists all of the user's orders; an id narrows the list to that order
                // and adds the delivery fields.
                case "orderlist":
                    return orders(s, c.get("userid"), null);
                case "orderinfo":
                    return orders(s, c.get("userid"), c.get("id"));
                case "learned":
                    return learned(s, c.get("userid"));
                case "cylist":
                    return studiedBooks(s, c.get("userid"));
                case "myguanzhu":
                    return follows(s, c.get("uid"), true);
                case "otherguanzhu":
                    return follows(s, c.get("uid"), false);
                case "guanzhu":
                    return follow(s, c.get("uid"), c.get("aid"));
                case "qxguanzhu":
                    return unfollow(s, c.get("uid"), c.get("aid"));
                case "searchnickuser":
                    return search(s, "nickname", c.get("nickname"), c.get("page"), c.get("userid"));
                case "searchschooluser":
                    return search(s, "school", c.get("school"), c.get("page"), c.get("userid"));
                case "subject":
                    return list(s.table("subjects"), "");
                case "grade":
                    return object("val", s.table("grades"));
                case "type":
                    return object("val", s.table("types"));
                // Hot videos come nested under data and sorted by hits; new videos come flat and
                // sorted by addtime; both are capped by limit.
                case "hotvideo":
                    return object("val", videos(s, "hits", c.get("limit"), true));
                case "newvideo":
                    return object("val", videos(s, "addtime", c.get("limit"), false));
                case "hotcat":
                    return list(books(s, "hits", c.get("limit")), "");
                case "zxcat":
                    return list(books(s, "addtime", c.get("limit")), "");
                case "allcat":
                    return allcat(s, c.get("gengduo"));
                case "cat":
                    return cat(s, c);
                case "catinfo":
                    return catinfo(s, c.get("catid"));
                case "bookinfo":
                    return bookinfo(s, c.get("catid"));
                case "videolist":
                    return videolist(s, c.get("catid"));
                case "videoinfo":
                    return videoinfo(s, c.get("id"), c.get("userid"));
                case "pf":
                    return pf(s, c);
                default:
                    throw new ApiServer.Failure(404, "no such call: " + name);
            }
        }
    }

    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    /** Makes a fresh code for the number and logs it in place of an SMS. */
    private static Object sendCode(ApiServer s, String mobile) {
        // The number must be exactly eleven digits; anything else is answered with status 400
        // before a code is made.
        if (!mobile.matches("\\d{11}")) {
            throw new ApiServer.Failure(400, "bad number");
        }
        // The code is zero-padded to six digits, so a draw of 4217 becomes "004217". Storing it
        // replaces any earlier code for the number, so only the latest one can be used.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.codes.put(mobile, code);
        System.out.println("[api stand-in] SMS code for " + mobile + ": " + code);
        return object("code", "1");
    }

    /** Whether the code is the one last sent to the number; a code serves once. */
    private static boolean useCode(ApiServer s, String mobile, String code) {
        // A two-argument remove deletes the entry only when the number maps to exactly this code,
        // so a code is consumed by its first successful use and an older code fails after a
        // resend; an empty code is refused outright.
        return !code.isEmpty() && s.codes.remove(mobile, code);
    }

    /**
     * The registered-number check runs before the code is used, so trying to register an existing
     * number does not consume its code.
     */
    private static Object regist(ApiServer s, ApiServer.Call c) {
        String mobile = c.get("mobilephone");
        if (find(s.table("users"), "username", mobile) != null) {
            return object("msg", "号码已注册", "val", null);
        }
        if (!useCode(s, mobile, c.get("id_code"))) {
            return object("msg", "验证码错误", "val", null);
        }
        // The new id is one more than the highest existing id, so ids 1, 2 and 7 give "8", and an
        // empty table gives "1".
        int next = 0;
        for (Object o : s.table("users")) {
            next = Math.max(next, ((JSONObject) o).getIntValue("userid"));
        }
        JSONObject u = object("userid", String.valueOf(next + 1), "username", mobile,
                "password", c.get("password"), "nickname", c.get("nickname"), "sex", "0", "gradeid", "",
                "gradename", "", "school", "", "city", "", "thumb", "", "amount", "0");
        s.table("users").add(u);
        return object("val", profile(u));
    }

    /**
     * Answers with code 0 for an unknown number, 1 for a wrong or used code, and 2 once the
     * password is replaced.
     */
    private static Object forgetpwd(ApiServer s, ApiServer.Call c) {
        JSONObject u = find(s.table("users"), "username", c.get("mobilephone"));
        if (u == null) {
            return object("code", 0);
        }
        if (!useCode(s, c.get("mobilephone"), c.get("id_code"))) {
            return object("code", 1);
        }
        u.put("password", c.get("password"));
        return object("code", 2);
    }

    /** The first check-in of a day adds credits. */
    private static Object qiandao(ApiServer s, String userid) {
        JSONObject u = user(s, userid);
        // The ISO date of the server's clock is stored in the user's signed field; a second
        // check-in on the same date, or an unknown user, gets code 1.
        String today = java.time.LocalDate.now().toString();
        if (u == null || today.equals(u.getString("signed"))) {
            return object("code", 1);
        }
        u.put("signed", today);
        // Credits are kept as a string, so "10" becomes "15".
        u.put("amount", String.valueOf(u.getIntValue("amount") + SIGN_CREDITS));
        return object("code", 2);
    }

    static final int SIGN_CREDITS = 5;

    /**
     * Answers "0" for an unknown user or empty content; otherwise the feedback row is stored and
     * "1" returned.
     */
    private static Object yjfk(ApiServer s, ApiServer.Call c) {
        if (user(s, c.get("userid")) == null || c.get("content").isEmpty()) {
            return object("code", "0");
        }
        s.table("feedback").add(object("userid", c.get("userid"), "content", c.get("content")));
        return object("code", "1");
    }

    private static Object regions(ApiServer s, String parent) {
        JSONArray out = new JSONArray();
        for (Object o : s.table("regions")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("parentid").equals(parent)) {
                out.add(object("linkageid", r.getString("linkageid"), "name", r.getString("name")));
            }
        }
        return object("val", out);
    }

    /**
     * Linear scan of the follows table for a row where uid follows aid; used for feeds, follow and
     * the is_guanzhu mark in search.
     */
    static boolean follows(ApiServer s, String uid, String aid) {
        for (Object o : s.table("follows")) {
            JSONObject f = (JSONObject) o;
            if (f.getString("uid").equals(uid) && f.getString("aid").equals(aid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts, newest first: without a grade those of the user and of whom the user follows, with
     * one those by users of that grade.
     */
    private static Object posts(ApiServer s, String userid, String gradeid) {
        JSONArray out = new JSONArray();
        // An empty limit makes top return every post, sorted by addtime with the newest first.
        for (JSONObject post : top(s.table("posts"), "addtime", "")) {
            JSONObject author = user(s, post.getString("uid"));
            boolean shown = gradeid == null
                    ? author.getString("userid").equals(userid) || follows(s, userid, author.getString("userid"))
                    : author.getString("gradeid").equals(gradeid);
            if (shown) {
                // Both uid and aid carry the author's id.
                out.add(object("id", post.getString("id"), "uid", author.getString("userid"),
                        "aid", author.getString("userid"), "nickname", author.getString("nickname"),
                        "thumb", author.getString("thumb"), "content", post.getString("content"),
                        "pic", post.getString("pic"), "addtime", post.getString("addtime"),
                        "huifu", replyList(s, post)));
            }
        }
        return object("val", out);
    }

    /**
     * Replies keep their stored order; each carries its author's nickname and thumb, looked up by
     * uid.
     */
    private static JSONArray replyList(ApiServer s, JSONObject post) {
        JSONArray out = new JSONArray();
        for (Object o : post.getJSONArray("replies")) {
            JSONObject r = (JSONObject) o;
            JSONObject by = user(s, r.getString("uid"));
            out.add(object("id", r.getString("id"), "huifu", r.getString("huifu"), "addtime", r.getString("addtime"),
                    "user", object("nickname", by.getString("nickname"), "thumb", by.getString("thumb"))));
        }
        return out;
    }

    /**
     * An unknown post gives an empty list, which list turns into {"val": ""}.
     */
    private static Object replies(ApiServer s, String postid) {
        JSONObject post = find(s.table("posts"), "id", postid);
        return list(post == null ? new JSONArray() : replyList(s, post), "");
    }

    private static Object reply(ApiServer s, ApiServer.Call c) {
        JSONObject post = find(s.table("posts"), "id", c.get("id"));
        if (post == null || user(s, c.get("uid")) == null || c.get("huifu").isEmpty()) {
            return object("val", "0");
        }
        JSONArray replies = post.getJSONArray("replies");
        // Reply ids are the post id times 100 plus the new count, so the third reply to post 3
        // gets "303"; addtime is Unix seconds.
        replies.add(object("id", String.valueOf(post.getLongValue("id") * 100 + replies.size() + 1), "uid", c.get("uid"),
                "huifu", c.get("huifu"), "addtime", String.valueOf(System.currentTimeMillis() / 1000)));
        return object("val", "1");
    }

    /**
     * Every user is ranked by credits, highest first, with no limit.
     */
    private static Object ranking(ApiServer s) {
        JSONArray out = new JSONArray();
        for (JSONObject u : top(s.table("users"), "amount", "")) {
            out.add(object("nickname", u.getString("nickname"), "amount", u.getString("amount"),
                    "thumb", u.getString("thumb")));
        }
        return list(out, "");
    }

    private static Object newspapers(ApiServer s) {
        JSONArray out = new JSONArray();
        for (JSONObject n : top(s.table("newspapers"), "inputtime", "")) {
            out.add(object("id", n.getString("id"), "title", n.getString("title"),
                    "inputtime", n.getString("inputtime"), "thumb", s.image("paper" + n.getString("id"))));
        }
        return list(out, "");
    }

    /** A shop book in the list shape, with extra fields when asked. */
    static JSONObject shopItem(ApiServer s, JSONObject b, String... extra) {
        JSONObject o = object("book_id", b.getString("book_id"), "book_name", b.getString("book_name"),
                "book_money", b.getString("book_money"), "book_hover", s.image("shop" + b.getString("book_id")),
                "gradeid", b.getString("gradeid"), "cbs", b.getString("cbs"));
        for (String field : extra) {
            o.put(field, b.getString(field));
        }
        return o;
    }

    private static Object shopBooks(ApiServer s) {
        JSONArray out = new JSONArray();
        for (Object o : s.table("shopbooks")) {
            out.add(shopItem(s, (JSONObject) o));
        }
        return object("val", out);
    }

    private static Object shopBook(ApiServer s, String bookid) {
        JSONObject b = find(s.table("shopbooks"), "book_id", bookid);
        if (b == null) {
            return object("val", null);
        }
        JSONObject o = shopItem(s, b, "cbsname", "description");
        // The grade name is looked up in the grades table by the book's gradeid.
        o.put("gradename", find(s.table("grades"), "gradeid", b.getString("gradeid")).getString("name"));
        return object("val", o);
    }

    /** The user's orders, or the one with the given id, with the book's name, press and price. */
    private static Object orders(ApiServer s, String userid, String id) {
        JSONArray out = new JSONArray();
        // Orders come newest first; only the caller's are kept, and the press comes from the
        // book's cbsname.
        for (JSONObject o : top(s.table("orders"), "addtime", "")) {
            if (o.getString("userid").equals(userid) && (id == null || o.getString("id").equals(id))) {
                JSONObject book = find(s.table("shopbooks"), "book_id", o.getString("book_id"));
                JSONObject order = object("id", o.getString("id"), "order_sn", o.getString("order_sn"),
                        "book_name", book.getString("book_name"), "cbs", book.getString("cbsname"),
                        "book_money", book.getString("book_money"), "book_hover", s.image("shop" + book.getString("book_id")),
                        "ps_status", o.getString("ps_status"), "addtime", o.getString("addtime"));
                if (id != null) {
                    order.put("shr", o.getString("shr"));
                    order.put("tel", o.getString("tel"));
                    order.put("address", o.getString("address"));
                }
                out.add(order);
            }
        }
        return object("val", out);
    }

    /**
     * Inserting at the front reverses table order; study appends rows, so the newest study comes
     * first.
     */
    private static List<JSONObject> studies(ApiServer s, String userid) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.table("studies")) {
            if (((JSONObject) o).getString("userid").equals(userid)) {
                out.add(0, (JSONObject) o);
            }
        }
        return out;
    }

    private static Object learned(ApiServer s, String userid) {
        JSONArray out = new JSONArray();
        for (JSONObject st : studies(s, userid)) {
            out.add(object("id", st.getString("id"), "shuben", st.getString("shuben"), "zhangjie", st.getString("zhangjie"),
                    "lession", st.getString("lession"), "title", st.getString("title"), "addtime", st.getString("addtime")));
        }
        return object("val", out);
    }

    private static Object studiedBooks(ApiServer s, String userid) {
        JSONArray out = new JSONArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JSONObject st : studies(s, userid)) {
            // A set of book ids keeps only the first, most recent study of each book, so books are
            // ordered by when they were last studied.
            if (seen.add(st.getString("book"))) {
                out.add(book(s, find(s.table("books"), "catid", st.getString("book"))));
            }
        }
        return object("val", out);
    }

    static JSONObject member(JSONObject u) {
        return object("userid", u.getString("userid"), "nickname", u.getString("nickname"), "school", u.getString("school"),
                "gradename", u.getString("gradename"), "sex", u.getString("sex"), "thumb", u.getString("thumb"));
    }

    /** Whom uid follows (mine) or who follows uid. */
    private static Object follows(ApiServer s, String uid, boolean mine) {
        JSONArray out = new JSONArray();
        for (Object o : s.table("follows")) {
            JSONObject f = (JSONObject) o;
            if (f.getString(mine ? "uid" : "aid").equals(uid)) {
                out.add(object("memberinfo", member(user(s, f.getString(mine ? "aid" : "uid")))));
            }
        }
        return object("val", out);
    }

    /**
     * Answers "1" when the follow exists already, "0" for an unknown user or a self-follow, and
     * "2" once the row is added.
     */
    private static Object follow(ApiServer s, String uid, String aid) {
        if (follows(s, uid, aid)) {
            return object("code", "1");
        }
        if (user(s, uid) == null || user(s, aid) == null || uid.equals(aid)) {
            return object("code", "0");
        }
        s.table("follows").add(object("uid", uid, "aid", aid));
        return object("code", "2");
    }

    private static Object unfollow(ApiServer s, String uid, String aid) {
        for (Object o : s.table("follows")) {
            JSONObject f = (JSONObject) o;
            if (f.getString("uid").equals(uid) && f.getString("aid").equals(aid)) {
                // Returning right after the removal ends the iteration, so the list changed during
                // the for-each is never read on.
                s.table("follows").remove(f);
                return object("code", "1");
            }
        }
        return object("code", "0");
    }

    static final int PAGE_SIZE = 20;

    /** Other users whose field contains the text, a page at a time, marked when userid follows them. */
    private static Object search(ApiServer s, String field, String text, String page, String userid) {
        JSONArray out = new JSONArray();
        // Pages are zero-based, so page "2" skips 40 matches, and an empty page means the first
        // page.
        int skip = (page.isEmpty() ? 0 : Integer.parseInt(page)) * PAGE_SIZE;
        for (Object o : s.table("users")) {
            JSONObject u = (JSONObject) o;
            // skip is counted down only for matching users other than the caller, and the old
            // value is compared: with skip 20, matches 1 to 20 are passed over and the 21st is the
            // first taken; at most twenty are kept while the scan continues.
            if (!u.getString("userid").equals(userid) && u.getString(field).contains(text) && skip-- <= 0
                    && out.size() < PAGE_SIZE) {
                JSONObject found = member(u);
                found.put("is_guanzhu", follows(s, userid, u.getString("userid")) ? "1" : "0");
                out.add(found);
            }
        }
        return object("val", out);
    }

    /** {"val": items}, or {"val": empty} when there are none. */
    static JSONObject list(JSONArray items, Object empty) {
        return object("val", items.isEmpty() ? empty : items);
    }

    /** The rows of a table, highest value of the numeric field first, at most limit of them. */
    static List<JSONObject> top(JSONArray table, String field, String limit) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : table) {
            rows.add((JSONObject) o);
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue(field), a.getLongValue(field)));
        return limit.isEmpty() ? rows : rows.subList(0, Math.min(rows.size(), Integer.parseInt(limit)));
    }

    static JSONObject book(ApiServer s, JSONObject b) {
        return object("catid", b.getString("catid"), "catname", b.getString("catname"),
                "image", s.image("book" + b.getString("catid")));
    }

    static JSONArray books(ApiServer s, String order, String limit) {
        JSONArray out = new JSONArray();
        for (JSONObject b : top(s.table("books"), order, limit)) {
            out.add(book(s, b));
        }
        return out;
    }

    /** Videos in the hot shape (title and thumb under data) or the flat one. */
    static JSONArray videos(ApiServer s, String order, String limit, boolean nested) {
        JSONArray out = new JSONArray();
        for (JSONObject v : top(s.table("videos"), order, limit)) {
            String thumb = s.image("video" + v.getString("id"));
            out.add(nested
                    ? object("id", v.getString("id"), "catid", v.getString("lesson"),
                            "data", object("title", v.getString("title"), "thumb", thumb))
                    : object("id", v.getString("id"), "catid", v.getString("lesson"),
                            "title", v.getString("title"), "thumb", thumb));
        }
        return out;
    }

    /**
     * gengduo "1" lists books by hits and "2" books by addtime; "4" lists videos by hits, and any
     * other value lists videos by addtime.
     */
    private static Object allcat(ApiServer s, String gengduo) {
        switch (gengduo) {
            case "1":
                return object("val", books(s, "hits", ""));
            case "2":
                return object("val", books(s, "addtime", ""));
            default:
                JSONArray all = videos(s, "4".equals(gengduo) ? "hits" : "addtime", "", false);
                // catid is removed from the objects that videos just built, not from table rows;
                // an empty video list answers {"val": ""}.
                for (Object v : all) {
                    ((JSONObject) v).remove("catid");
                }
                return list(all, "");
        }
    }

    /**
     * The book's subject must equal catid, while an empty typeid or gradeid leaves that filter
     * off.
     */
    private static Object cat(ApiServer s, ApiServer.Call c) {
        JSONArray out = new JSONArray();
        for (Object o : s.table("books")) {
            JSONObject b = (JSONObject) o;
            if (b.getString("subject").equals(c.get("catid"))
                    && (c.get("typeid").isEmpty() || b.getString("typeid").equals(c.get("typeid")))
                    && (c.get("gradeid").isEmpty() || b.getString("gradeid").equals(c.get("gradeid")))) {
                out.add(book(s, b));
            }
        }
        return object("val", out);
    }

    /**
     * Returns the first row whose key equals value as a string, or null when none does.
     */
    static JSONObject find(JSONArray table, String key, String value) {
        for (Object o : table) {
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * An unknown book answers an empty array instead of null.
     */
    private static Object catinfo(ApiServer s, String catid) {
        JSONObject b = find(s.table("books"), "catid", catid);
        if (b == null) {
            return object("val", new JSONArray());
        }
        return object("val", object("catname", b.getString("catname"),
                "grade", find(s.table("grades"), "gradeid", b.getString("gradeid")).getString("name"),
                "description", b.getString("description"), "image", s.image("book" + catid)));
    }

    /**
     * Each lesson's num is the count of videos whose lesson matches it; an unknown book gives no
     * chapters.
     */
    private static Object bookinfo(ApiServer s, String catid) {
        JSONObject b = find(s.table("books"), "catid", catid);
        JSONArray chapters = new JSONArray();
        for (Object o : b == null ? new JSONArray() : b.getJSONArray("chapters")) {
            JSONObject chapter = (JSONObject) o;
            JSONArray lessons = new JSONArray();
            for (Object l : chapter.getJSONArray("lessons")) {
                String lesson = ((JSONObject) l).getString("catid");
                lessons.add(object("catid", lesson, "catname", ((JSONObject) l).getString("catname"),
                        "num", String.valueOf(lessonVideos(s, lesson).size())));
            }
            chapters.add(object("catid", chapter.getString("catid"), "catname", chapter.getString("catname"),
                    "lession", lessons));
        }
        return object("val", chapters);
    }

    static List<JSONObject> lessonVideos(ApiServer s, String lesson) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.table("videos")) {
            if (((JSONObject) o).getString("lesson").equals(lesson)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static Object videolist(ApiServer s, String lesson) {
        JSONArray out = new JSONArray();
        for (JSONObject v : lessonVideos(s, lesson)) {
            out.add(object("id", v.getString("id"), "title", v.getString("title")));
        }
        return object("val", out);
    }

    /**
     * Every view raises hits, which moves the video in hot lists; a view by a known user is also
     * recorded as a study. An unknown id answers val "".
     */
    private static Object videoinfo(ApiServer s, String id, String userid) {
        JSONObject v = find(s.table("videos"), "id", id);
        if (v == null) {
            return object("val", "");
        }
        v.put("hits", String.valueOf(v.getLongValue("hits") + 1));
        if (user(s, userid) != null) {
            study(s, v, userid);
        }
        JSONArray pics = new JSONArray();
        for (Object pic : v.getJSONArray("daanpic")) {
            pics.add(object("fileurl", s.image((String) pic)));
        }
        JSONArray comments = new JSONArray();
        for (Object o : v.getJSONArray("comments")) {
            JSONObject comment = (JSONObject) o;
            JSONObject by = user(s, comment.getString("userid"));
            comments.add(object("nickname", by.getString("nickname"), "thumb", by.getString("thumb"),
                    "score", comment.getString("score"), "content", comment.getString("content")));
        }
        return object("val", object("video", v.getString("video"), "daan", v.getString("daan"),
                "daanpic", pics, "comment", comments));
    }

    /** Records that the user watched the video, with its book, chapter and lesson. */
    private static void study(ApiServer s, JSONObject video, String userid) {
        for (Object o : s.table("books")) {
            for (Object ch : ((JSONObject) o).getJSONArray("chapters")) {
                JSONObject lesson = find(((JSONObject) ch).getJSONArray("lessons"), "catid", video.getString("lesson"));
                if (lesson != null) {
                    s.table("studies").add(object("userid", userid, "id", video.getString("id"),
                            "book", ((JSONObject) o).getString("catid"),
                            "shuben", ((JSONObject) o).getString("catname"),
                            "zhangjie", ((JSONObject) ch).getString("catname"),
                            "lession", lesson.getString("catname"), "title", video.getString("title"),
                            "addtime", String.valueOf(System.currentTimeMillis() / 1000)));
                    return;
                }
            }
        }
    }

    /**
     * Answers 0 for an unknown video or user or for empty content; otherwise the comment is stored
     * on the video row, where videoinfo shows it.
     */
    private static Object pf(ApiServer s, ApiServer.Call c) {
        JSONObject v = find(s.table("videos"), "id", c.get("id"));
        if (v == null || user(s, c.get("userid")) == null || c.get("content").isEmpty()) {
            return object("val", 0);
        }
        v.getJSONArray("comments").add(object("userid", c.get("userid"), "score", c.get("score"),
                "content", c.get("content")));
        return object("val", 1);
    }

    static JSONObject user(ApiServer s, String userid) {
        return find(s.table("users"), "userid", userid);
    }

    /** A user as myinfo, login and regist answer it. */
    static JSONObject profile(JSONObject u) {
        return object("userid", u.getString("userid"), "username", u.getString("username"),
                "nickname", u.getString("nickname"), "sex", u.getString("sex"),
                "gradename", u.getString("gradename"), "school", u.getString("school"),
                "city", u.getString("city"), "thumb", u.getString("thumb"), "amount", u.getString("amount"));
    }

    /**
     * Each request changes one thing: a thumb upload first, then gradeid, then the first of
     * nickname, school, sex and city present. It answers "2" on a change, and "1" for an unknown
     * user, an unknown grade or nothing to change.
     */
    private static Object updateMyInfo(ApiServer s, ApiServer.Call c) {
        JSONObject u = user(s, c.get("userid"));
        if (u == null) {
            return object("code", "1");
        }
        byte[] thumb = c.files.get("thumb");
        if (thumb != null) {
            // The uploaded image is stored under the user id and System.nanoTime, so each upload
            // gets its own name.
            String file = "u" + u.getString("userid") + "_" + System.nanoTime() + ".jpg";
            s.uploads.put(file, thumb);
            u.put("thumb", file);
            return object("code", "2");
        }
        if (c.params.containsKey("gradeid")) {
            JSONObject grade = find(s.table("grades"), "gradeid", c.get("gradeid"));
            // gradeid is accepted either as a grade id or as a grade name.
            grade = grade != null ? grade : find(s.table("grades"), "name", c.get("gradeid"));
            if (grade == null) {
                return object("code", "1");
            }
            u.put("gradeid", grade.getString("gradeid"));
            u.put("gradename", grade.getString("name"));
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
