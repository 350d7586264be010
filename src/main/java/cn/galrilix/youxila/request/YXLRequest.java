/*
 * Builds GET URLs for the feed, category, actor, program and search endpoints and sends them
 * through the shared Volley queue. Results go out on the default EventBus, not through callbacks.
 * Calls routed through the four-argument request may first post a disk-cached copy and then save
 * the fresh JSON to disk, while load-more, program and search calls skip both. Each reply is
 * parsed into the given BaseResponse subclass, stamped with its UpdateAction, turned into a UI
 * model by obtainUIModel and posted; any failure is posted as a RequestError instead. Requests
 * carry the caller's tag so cancelRequestByTag can drop them.
 */
package cn.galrilix.youxila.request;

import android.text.TextUtils;

import cn.galrilix.util.AppLog;
import cn.galrilix.youxila.YXLAppliaction;
import cn.galrilix.youxila.response.ActorInfoResponse;
import cn.galrilix.youxila.response.ActorResponse;
import cn.galrilix.youxila.response.BaseResponse;
import cn.galrilix.youxila.response.CategoryInfoResponse;
import cn.galrilix.youxila.response.CategoryResponse;
import cn.galrilix.youxila.response.FocusInfoResponse;
import cn.galrilix.youxila.response.Parseable;
import cn.galrilix.youxila.response.ProgramInfoResponse;
import cn.galrilix.youxila.response.SearchActorResponse;
import cn.galrilix.youxila.response.SearchProgramResponse;
import cn.galrilix.youxila.util.SaveJson2File;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

import org.json.JSONObject;

public class YXLRequest {

    private static final String HOST = "http://www.opera.example";
    private static final String ICON_HOST = "http://www.opera.example/static/";

    public static final String SHARE_URL = "http://www.opera.example/opera/program/";

    /**
     * With init true a saved disk copy is posted before the network reply, and the reply is
     * written back to disk.
     */
    public static void requestFocus(boolean init, Object tag) {
        request(FocusInfoResponse.class, init, getUrlMain(), tag);
    }

    public static void requestCate(boolean init, Object tag) {
        request(CategoryResponse.class, init, getUrlCate(), tag);
    }

    /**
     * A pid above zero is a later page: it goes through requestLoadMore, so init is ignored, the
     * disk is neither read nor written, and the result is tagged REQUEST_OLDER; page zero takes
     * the cached path, e.g. cid 3, pid 0 asks for /yxl/actors/3_0.
     */
    public static void requestActorList(boolean init, int cid, int pid, Object tag) {
        String url = getUrlActorCidAndPageId(cid, pid);
        if (pid > 0) {
            requestLoadMore(ActorResponse.class, url, tag);
        } else {
            request(ActorResponse.class, init, url, tag);
        }
    }

    /**
     * Same page split as requestActorList, against the category endpoint.
     */
    public static void requestCateInfo(boolean init, int cid, int pid, Object tag) {
        String url = getUrlCateWithCidWithPageId(cid, pid);
        if (pid > 0) {
            requestLoadMore(CategoryInfoResponse.class, url, tag);
        } else {
            request(CategoryInfoResponse.class, init, url, tag);
        }
    }

    public static void requestActorInfo(boolean init, String aid, Object tag) {
        request(ActorInfoResponse.class, init, getUrlActorInfo(aid), tag);
    }

    /**
     * Lookups by pid or by itemid both end in the private overload below, which never touches the
     * disk cache and always tags REQUEST_NEWER.
     */
    public static void requestProgramInfo(boolean init, String pid, Object tag) {
        String url = getUrlProgramWithPid(pid);
        requestProgramInfo(url, tag);
    }

    public static void requestProgramInfoByItemid(boolean init, String itemid, Object tag) {
        String url = getUrlProgramWithItemid(itemid);
        requestProgramInfo(url, tag);
    }

    private static void requestProgramInfo(String url, Object tag) {
        request(ProgramInfoResponse.class, false, url, false, UpdateAction.REQUEST_NEWER, tag);
    }

    public static void requestSearchProgram(String key, Object tag) {
        try {
            // URLEncoder uses form encoding, turning spaces into plus signs; the key goes into a
            // path segment, so they become %20, e.g. "a b" gives "a%20b"; a literal plus was
            // already encoded as %2B and is unaffected; if encoding throws, the raw key is used.
            key = URLEncoder.encode(key, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(SearchProgramResponse.class, false, getUrlSearchProgramWithKey(key), false,
                UpdateAction.REQUEST_NEWER, tag);
    }

    public static void requestSearchActor(String key, Object tag) {
        try {
            // Same path-segment encoding as requestSearchProgram.
            key = URLEncoder.encode(key, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(SearchActorResponse.class, false, getUrlSearchActorWithKey(key), false,
                UpdateAction.REQUEST_NEWER, tag);
    }

    /**
     * Every URL builder passes its result through here, and it returns the string unchanged.
     */
    private static String appendRequest(String url) {
        return url;
    }

    private static String getUrlMain() {
        return appendRequest(HOST + "/yxl/");
    }

    private static String getUrlCate() {
        return appendRequest(HOST + "/yxl/cate/");
    }

    private static String getUrlCateWithCidWithPageId(int cid, int pid) {
        return appendRequest(String.format(HOST + "/yxl/cate/%s_%s", cid, pid));
    }

    private static String getUrlActorCidAndPageId(int cid, int pid) {
        return appendRequest(String.format(HOST + "/yxl/actors/%s_%s", cid, pid));
    }

    private static String getUrlActorInfo(String aid) {
        return appendRequest(String.format(HOST + "/yxl/actor/%s", aid));
    }

    private static String getUrlProgramWithPid(String pid) {
        return appendRequest(String.format(HOST + "/yxl/program/%s", pid));
    }

    private static String getUrlProgramWithItemid(String itemid) {
        return appendRequest(String.format(HOST + "/yxl/program/itemid/%s", itemid));
    }

    private static String getUrlSearchProgramWithKey(String key) {
        return appendRequest(String.format(HOST + "/yxl/program/keyword/%s", key));
    }

    private static String getUrlSearchActorWithKey(String key) {
        return appendRequest(String.format(HOST + "/yxl/actor/keyword/%s", key));
    }

    private static String getUrlCp() {
        return appendRequest(HOST + "/cp.html");
    }

    public static String getIconHost() {
        return ICON_HOST;
    }

    /**
     * Reads the list saved by requestCate, keyed by the same URL.
     */
    public static CategoryResponse getCategoryCache() {
        return getFromDiskCache(getUrlCate(), CategoryResponse.class);
    }

    /**
     * Looks up Volley's own cache entry for url, decodes its bytes with the platform default
     * charset and maps them with Gson, marking the result CACHE; returns null when there is no
     * entry or anything throws, including a null Gson result reaching setType.
     */
    public static <T extends BaseResponse> T getFromVolleyCache(String url, Class<T> cla) {
        Cache.Entry entry = YXLAppliaction.requestQueue.getCache().get(url);
        if (entry != null) {
            try {
                String str = new String(entry.data);

                Gson gson = new Gson();
                T res = gson.fromJson(str, cla);
                res.setType(BaseResponse.DATA_TYPE.CACHE);
                return res;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppLog.d(AppLog.T.API, "getFromDiskCache 没有缓存数据");
        }
        return null;
    }

    /**
     * This returns null when no cached text exists, reading it throws or the stored text does not
     * parse.
     */
    public static <T extends BaseResponse> T getFromDiskCache(String url, Class<T> cla) {
        String str = null;
        try {
            str = SaveJson2File.cacheFile2Json(url, cla);
        } catch (Exception e) {
            e.printStackTrace();
        }
        T res = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                Gson gson = new Gson();
                // Gson yields null for blank text; setType then throws and the catch leaves res
                // null.
                res = gson.fromJson(str, cla);
                res.setType(BaseResponse.DATA_TYPE.CACHE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppLog.d(AppLog.T.API, "getFromDiskCache 没有缓存数据");
        }
        return res;
    }

    /**
     * Default path for first-page data: the reply is cached to disk and tagged REQUEST_NEWER.
     */
    private static <T extends BaseResponse> void request(final Class<T> cla, boolean init,
                                                         final String url, Object tag) {
        request(cla, init, url, true, UpdateAction.REQUEST_NEWER, tag);
    }

    /**
     * Later pages: init is false so nothing is read from disk, nothing is written, and the result
     * is tagged REQUEST_OLDER.
     */
    private static <T extends BaseResponse> void requestLoadMore(final Class<T> cla,
                                                                 final String url, Object tag) {
        request(cla, false, url, false, UpdateAction.REQUEST_OLDER, tag);
    }

    /**
     * The disk copy, if any, is posted on the calling thread before the network request is queued,
     * so one call may yield two events: the CACHE one first, then the NETWORK one.
     */
    private static <T extends BaseResponse> void request(final Class<T> cla, boolean init,
                                                         final String url, final boolean shouldCache,
                                                         final UpdateAction action, Object tag) {
        if (init) {
            T cache = getFromDiskCache(url, cla);
            if (cache != null) {
                EventBus.getDefault().post(cache.obtainUIModel());
            }
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppLog.i(AppLog.T.API, response.toString());
                        // The raw reply is saved before parsing, so even a body that later fails
                        // to parse replaces the disk copy.
                        if (shouldCache) {
                            SaveJson2File.cacheJson2File(url, response.toString(), cla);
                        }
                        T res = null;
                        Object obj = null;
                        boolean postSucc = false;
                        try {
                            // Parseable types are built through their no-arg constructor and fill
                            // themselves from the JSONObject; all others are mapped by Gson from
                            // the reply text.
                            if (Parseable.class.isAssignableFrom(cla)) {
                                res = cla.newInstance();
                                ((Parseable) res).parse(response);
                            } else {
                                Gson gson = new Gson();
                                res = gson.fromJson(response.toString(), cla);
                            }
                            if (res != null) {
                                // The action is set before obtainUIModel so a model derived from
                                // the response can read it.
                                res.setAction(action);
                                obj = res.obtainUIModel();
                                if (obj != null) {
                                    postSucc = true;
                                    EventBus.getDefault().post(obj);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Only a JsonSyntaxException reaches this fallback; any other
                            // exception goes to the general catch below and is reported as a
                            // failure.
                            e.printStackTrace();
                            // Fall back to the "system" block so the UI still learns the status
                            JSONObject sysObj = response.optJSONObject("system");
                            // With no system block nothing is posted here, and the check after the
                            // try reports a failure.
                            if (sysObj != null) {
                                try {
                                    Gson gson = new Gson();
                                    BaseResponse.ResSystem system = gson.fromJson(sysObj.toString(), BaseResponse.ResSystem.class);
                                    if (system != null) {
                                        // A fresh instance holds only the status block, so its
                                        // data stays null and subscribers get the code and message
                                        // without content.
                                        res = cla.newInstance();
                                        res.setSystem(system);
                                        res.setAction(action);
                                        obj = res.obtainUIModel();
                                        if (obj != null) {
                                            postSucc = true;
                                            EventBus.getDefault().post(obj);
                                        }
                                    }
                                } catch (Exception ee) {
                                    handleFailure(url, ee, action);
                                    ee.printStackTrace();
                                    return;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Returning skips the final check, so only one failure event is
                            // posted.
                            handleFailure(url, e, action);
                            return;
                        }
                        // res still null means parsing produced no object, and obj null means
                        // obtainUIModel returned nothing; the message also names the response
                        // class.
                        if (!postSucc) {
                            String msg = "原因未知";
                            if (res == null) {
                                msg = "json obj is empty，解析可能解析出错";
                            } else if (obj == null) {
                                msg = "obtainUIModel is empty，请处理对应的";
                            }
                            handleFailure(url, new Exception(msg + ", [" + cla + "]"), action);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // HTTP and network errors, timeouts included, arrive here and become a
                // RequestError.
                AppLog.i(AppLog.T.API, error.getMessage());
                handleFailure(url, error, action);
            }
        });
        // Volley's own cache is off here; persistence relies on SaveJson2File when shouldCache is
        // true.
        jsonObjectRequest.setShouldCache(false);
        // Once cancelRequestByTag cancels this tag, Volley calls neither listener.
        jsonObjectRequest.setTag(tag);
        YXLAppliaction.requestQueue.add(jsonObjectRequest);
    }

    /**
     * When the exception's message is null or empty, its toString is used instead, e.g. a bare
     * Exception gives its class name.
     */
    private static final <T extends BaseResponse> void handleFailure(String url, Exception e, UpdateAction action) {
        RequestError<T> re = new RequestError<>();
        String msg = e.getMessage();
        if (TextUtils.isEmpty(msg)) {
            msg = e.toString();
        }
        re.setError(msg);
        re.setAction(action);
        re.setUrl(url);

        EventBus.getDefault().post(re);
    }

    public static final void cancelRequestByTag(Object tag) {
        YXLAppliaction.requestQueue.cancelAll(tag);
    }

}
