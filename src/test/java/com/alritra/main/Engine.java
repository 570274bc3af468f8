package com.alritra.main;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test rule: what the program prints while a test runs (System.out, still echoed), above all what
 * reaches the engine through the Cocos2d-x bridge stand-in ("js> callNativeFunction {payload}").
 */
public class Engine extends ExternalResource {
    private PrintStream original;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** The hall as its launcher starts it. */
    public static GameActivity startHall() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Override
    protected void before() {
        original = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                original.write(b);
            }
        }, true));
    }

    @Override
    protected void after() {
        System.setOut(original);
    }

    public String printed() {
        return out.toString();
    }

    /** The payloads that reached the engine, in order, and forgets them. */
    public List<JSONObject> payloads() throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (String line : printed().split("\n")) {
            if (line.startsWith("js> callNativeFunction ")) {
                list.add(new JSONObject(line.substring("js> callNativeFunction ".length())));
            }
        }
        out.reset();
        return list;
    }

    /** The one payload that reached the engine. */
    public JSONObject only() throws JSONException {
        List<JSONObject> list = payloads();
        if (list.size() != 1) {
            throw new AssertionError("expected one payload, got " + list);
        }
        return list.get(0);
    }
}
