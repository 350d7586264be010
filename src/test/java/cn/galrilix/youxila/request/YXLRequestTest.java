/*
 * Checks what YXLRequest posts on the default EventBus. Events collects every CategoryResponse and
 * RequestError in arrival order, and next waits for the list to grow, so tests address events by
 * their position. The last test starts a local HTTP server on a free port and sets http.proxyPort
 * to that port, expecting the requests to reach it.
 */
package cn.galrilix.youxila.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.galrilix.youxila.AppTestBase;
import cn.galrilix.youxila.response.BaseResponse.DATA_TYPE;
import cn.galrilix.youxila.response.CategoryResponse;

import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What YXLRequest posts on EventBus for answers, failures, cached pages and unreadable bodies. */
public class YXLRequestTest extends AppTestBase {

    /**
     * The onEventMainThread methods follow EventBus's naming rule for delivery on the main thread.
     * got keeps responses and errors in one list, so their relative order is visible.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        public void onEventMainThread(CategoryResponse response) {
            got.add(response);
        }

        public void onEventMainThread(RequestError error) {
            got.add(error);
        }
    }

    private Events listen() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        return events;
    }

    /**
     * count is 1-based: next(events, 3) waits until at least three events have arrived and returns
     * the third.
     */
    private static Object next(Events events, int count) throws Exception {
        waitFor(() -> events.got.size() >= count);
        return events.got.get(count - 1);
    }

    @Test
    public void postsNetworkAnswerAndCachedAnswerFirst() throws Exception {
        Events events = listen();
        // Without cache (false), a single network answer with 4 categories arrives, tagged
        // REQUEST_NEWER.
        YXLRequest.requestCate(false, this);
        CategoryResponse net = (CategoryResponse) next(events, 1);
        assertEquals(4, net.getData().size());
        assertEquals(DATA_TYPE.NETWORK, net.getType());
        assertEquals(UpdateAction.REQUEST_NEWER, net.getAction());

        // With cache (true), the page stored by the first call is already posted when requestCate
        // returns, since index 1 is read without waiting. The network answer follows as the third
        // event.
        YXLRequest.requestCate(true, this);
        CategoryResponse cache = (CategoryResponse) events.got.get(1);
        assertEquals(DATA_TYPE.CACHE, cache.getType());
        assertEquals(4, cache.getData().size());
        assertEquals(DATA_TYPE.NETWORK, ((CategoryResponse) next(events, 3)).getType());
    }

    @Test
    public void failuresCarryTheirAction() throws Exception {
        Events events = listen();
        // The id 99 calls are expected to fail. Each error carries the action of its call:
        // REQUEST_OLDER here, and REQUEST_NEWER for the category info call with 0.
        YXLRequest.requestActorList(false, 99, 1, this);
        RequestError older = (RequestError) next(events, 1);
        assertEquals(UpdateAction.REQUEST_OLDER, older.getAction());
        assertFalse(older.getError().isEmpty());
        YXLRequest.requestCateInfo(false, 99, 0, this);
        assertEquals(UpdateAction.REQUEST_NEWER, ((RequestError) next(events, 2)).getAction());
    }

    @Test
    public void unreadableBodyKeepsItsSystemBlockOrFails() throws Exception {
        // The first body has a readable system block, but its data is an object where a list is
        // expected; the second body's data is a plain string. Math.min serves the first body once
        // and the second for every later request. served is a one-element array so the lambda can
        // increment it.
        String[] bodies = {"{\"system\":{\"code\":0,\"msg\":\"ok\"},\"data\":{\"x\":1}}", "{\"data\":\"x\"}"};
        int[] served = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = bodies[Math.min(served[0]++, 1)].getBytes(StandardCharsets.UTF_8);
            // A fixed length with Connection: close ends each exchange, so every request opens its
            // own connection.
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
            Events events = listen();
            YXLRequest.requestCate(false, this);
            // The first body still yields a CategoryResponse: its system message is kept and its
            // data is null.
            CategoryResponse partial = (CategoryResponse) next(events, 1);
            assertEquals("ok", partial.getSystem().getMsg());
            assertNull(partial.getData());
            // The second body yields a RequestError with a non-empty message. Even with cache
            // requested, the third event is an error rather than a cached page.
            YXLRequest.requestCate(false, this);
            assertFalse(((RequestError) next(events, 2)).getError().isEmpty());
            YXLRequest.requestCate(true, this);
            assertTrue(next(events, 3) instanceof RequestError);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
