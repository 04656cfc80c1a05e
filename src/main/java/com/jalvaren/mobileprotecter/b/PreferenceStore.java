/*
 * Wraps one private SharedPreferences file, protect_flow.xml, behind a process-wide singleton. It
 * offers typed get and put methods keyed by string. Getters return the supplied default when a key
 * is absent.
 */
package com.jalvaren.mobileprotecter.b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

/**
 * 封装SharedPreferences 方便使用
 */
public class PreferenceStore {


    private SharedPreferences preferences;

    private Context context;

    private static PreferenceStore instance;


    private PreferenceStore(Context context) {
        // Only the application context is kept, so the singleton never holds on to the Activity or
        // Service that first asked for it.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("protect_flow.xml", Context.MODE_PRIVATE);
    }


    /**
     * Synchronized so that two threads cannot both create an instance. Any context passed after
     * the first call is ignored.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }


    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }


    @SuppressLint("CommitPrefEdits")
	public void putInt(String key, int value) {
        // commit() writes synchronously and blocks the caller until the file is saved; every put
        // method does the same.
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * @param listener 偏好变化时的回调
     */
    public void registerListener(OnSharedPreferenceChangeListener listener){
        // SharedPreferences holds registered listeners only weakly, so the caller has to keep its
        // own reference or the callbacks can stop arriving.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    
    public long getLong(String key,long defValue){
        return preferences.getLong(key,defValue);
    }
    
    public void putLong(String key,long value){
        preferences.edit().putLong(key,value).commit();
    }
    
    public String getString(String key,String defValue){
        return preferences.getString(key,defValue);
    }
    
    public void putString(String key,String value){
        preferences.edit().putString(key,value).commit();
    }


    public boolean getBoolean(String key,boolean defValue){
        return preferences.getBoolean(key,defValue);
    }

    public void putBoolean(String key,boolean value){
        preferences.edit().putBoolean(key,value).commit();
    }
}
