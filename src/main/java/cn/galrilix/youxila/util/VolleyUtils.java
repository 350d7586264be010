/*
 * Builds Volley's HttpURLConnection stack, changed only so that each opened connection gets the
 * application's user agent header.
 */
package cn.galrilix.youxila.util;

import android.content.Context;

import cn.galrilix.youxila.YXLAppliaction;

import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class VolleyUtils {

    /**
     * The HTTP stack of the app's request queue; every request carries the app's user agent.
     */
    public static HttpStack getHTTPClientStack(Context context) {
        return new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpURLConnection connection = super.createConnection(url);
                // Volley sets the request's own headers after this, so a request that sets
                // User-Agent replaces this value.
                connection.setRequestProperty("User-Agent", YXLAppliaction.getUserAgent());
                return connection;
            }
        };
    }
}
