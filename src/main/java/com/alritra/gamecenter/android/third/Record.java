/*
 * Keeps a map of cached purchases keyed by string and mirrors it to SharedPreferences as Gson
 * JSON. The constructor loads the map from the preference file named after the app package, under
 * huawei_purchase plus the given suffix. Each adding or removing method then rewrites the whole
 * map under that key.
 */
package com.alritra.gamecenter.android.third;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.gamesdk.api.SDKWrapper;

import java.util.HashMap;
import java.util.Map;

public class Record {

    private String extraName="";
    private Map<String,HwIapManager.CachePurchase> mPurchaseMap;
    private SharedPreferences mSharedPreferences;
    /**
     * Joined with extraName: the suffix "_test" gives the key "huawei_purchase_test", so different
     * suffixes keep separate maps in the same file.
     */
    private static String keyName = "huawei_purchase";

    public Record(Context context,String key){
        extraName = key;
        mSharedPreferences = context.getSharedPreferences(SDKWrapper.getInstance().getPackageName(),Context.MODE_PRIVATE);
        String sp = mSharedPreferences.getString(keyName+extraName,"");
        mPurchaseMap = new HashMap<>();
        if (!TextUtils.isEmpty(sp)){
            Gson gson = new Gson();
            mPurchaseMap = gson.fromJson(sp, new TypeToken<Map<String, HwIapManager.CachePurchase>>() {
            }.getType());
        }
    }

    public Map<String,HwIapManager.CachePurchase> getmPurchaseMap(){
        if (mPurchaseMap==null){
            return getSp();
        }
        return mPurchaseMap;
    }

    public String getOneOfPurchase(String key){
        // An empty map gives "", while a missing key in a non-empty map serialises null and gives
        // the text "null".
        if (mPurchaseMap.isEmpty())
            return "";
        Gson gson = new Gson();
        return gson.toJson(mPurchaseMap.get(key));
    }

    public void setmPurchaseMap(Map<String,HwIapManager.CachePurchase> map){
        // An empty map is ignored, so this cannot clear the store; removeAllPurchase does that.
        if (!map.isEmpty()) {
            this.mPurchaseMap = map;
            saveSp();
        }
    }

    /**
     * Only this method is synchronized; the add and remove methods change the map without the
     * lock.
     */
    public synchronized HwIapManager.CachePurchase getPurchase(String key){
        if (mPurchaseMap==null){
            return getSp().get(key);
        }
        return mPurchaseMap.get(key);
    }

    public void addPurchase(String key , HwIapManager.CachePurchase cachePurchase){
        // A null key is ignored; otherwise the entry is added or replaced and the whole map is
        // saved again.
        if (key != null) {
            mPurchaseMap.put(key, cachePurchase);
            saveSp();
        }
    }

    public void removePurchase(String key){
        if (mPurchaseMap!=null && mPurchaseMap.containsKey(key)) {
            mPurchaseMap.remove(key);
            saveSp();
        }
    }

    public void removeAllPurchase(){
        mPurchaseMap = new HashMap<>();
        saveSp();
    }

    private void saveSp(){
        if (mSharedPreferences!=null) {
            // apply queues the write in the background, so the stored JSON can trail the in-memory
            // map for a short time.
            mSharedPreferences.edit().putString(keyName+extraName,new Gson().toJson(mPurchaseMap)).apply();
        }
    }

    /**
     * Rereads the stored JSON into a fresh map and replaces mPurchaseMap with it; an empty or
     * missing value gives an empty map.
     */
    private Map<String,HwIapManager.CachePurchase> getSp(){
        if (mSharedPreferences!=null) {
            String sp = mSharedPreferences.getString(keyName+extraName,"");
            mPurchaseMap = new HashMap<>();
            if (!TextUtils.isEmpty(sp)){
                Gson gson = new Gson();
                mPurchaseMap = gson.fromJson(sp, new TypeToken<Map<String,HwIapManager.CachePurchase>>() {
                }.getType());
            }
            return mPurchaseMap;
        }
        return new HashMap<>();
    }
}
