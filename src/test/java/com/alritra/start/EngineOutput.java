package com.alritra.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * For tests: captures what the engine stand-ins print and waits for it, running the main looper
 * (and its clock) meanwhile.
 */
public class EngineOutput extends ExternalResource {
    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream saved;

    @Override
    protected void before() {
        saved = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @Override
    protected void after() {
        System.setOut(saved);
    }

    public String text() {
        return out.toString(StandardCharsets.UTF_8);
    }

    public void clear() {
        out.reset();
    }

    /** Runs the main looper for ms of its clock. */
    public static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first printed line containing text, waiting up to 10 s; fails when none comes. */
    public String await(String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            run(50);
            for (String line : text().split("\n")) {
                if (line.contains(text)) {
                    return line;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("never printed: " + text + "\n" + text());
    }

    /** The JSON message of the first line carrying "cmd":"<cmd>" (obj.method(json)). */
    public JSONObject message(String cmd) throws Exception {
        String line = await("\"cmd\":\"" + cmd + "\"");
        return new JSONObject(line.substring(line.indexOf('(') + 1, line.lastIndexOf(')')));
    }
}
