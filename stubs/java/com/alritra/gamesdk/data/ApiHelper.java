package com.alritra.gamesdk.data;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Stand-in for the platform SDK's server client (the platform server is the maker's, not to be
 * had). It keeps and prints each post; the answer comes later on the main thread, as a server's
 * reply would, and is a JSON error body.
 */
public class ApiHelper {
    private static final ApiHelper INSTANCE = new ApiHelper();

    private final List<Bundle> posts = new ArrayList<>();

    public static ApiHelper getInstance() {
        return INSTANCE;
    }

    public Observable<JSONObject> post(final String url, Bundle params) {
        synchronized (posts) {
            posts.add(params);
        }
        System.out.println("ApiHelper POST " + url + " " + params);
        return Observable.create(subscriber -> new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject body = new JSONObject();
            try {
                body.put("code", 1).put("msg", "no platform server here: " + url);
            } catch (JSONException e) {
                subscriber.onError(e);
                return;
            }
            subscriber.onNext(body);
            subscriber.onCompleted();
        }));
    }

    public List<Bundle> getPosts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }
}
