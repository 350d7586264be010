/*
 * Response types implementing this fill themselves from raw JSON instead of Gson.
 */
package cn.galrilix.youxila.response;

import org.json.JSONObject;

public interface Parseable {
    void parse(JSONObject json);
}
