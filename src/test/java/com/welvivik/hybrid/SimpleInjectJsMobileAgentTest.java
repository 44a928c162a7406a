package com.welvivik.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleInjectJsMobileAgentTest {

    @Test
    public void pageMessagesReachTheirHandlers() {
        SimpleInjectJsMobileAgent agent = new SimpleInjectJsMobileAgent();
        boolean[] closed = {false};
        HashMap<String, String> page = new HashMap<>();
        agent.setCloseActionHandler(() -> closed[0] = true);
        agent.setGoPageActionHandler((pageName, arguments) -> {
            page.put("name", pageName);
            page.putAll(arguments);
        });

        agent.postMessage("{\"action\":\"goPage\",\"params\":{\"pageName\":\"order\",\"arguments\":\"{\\\"roNo\\\":\\\"R1\\\",\\\"type\\\":2}\"}}");
        agent.postMessage("{\"action\":\"close\"}");

        assertEquals("order", page.get("name"));
        assertEquals("R1", page.get("roNo"));
        assertEquals("2", page.get("type"));
        assertTrue(closed[0]);
    }
}
