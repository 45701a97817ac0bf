/*
 * Keeps the signed-in user as a JSON string under the "USER" key in the app's default
 * SharedPreferences and hands out one lazily created instance that caches a User parsed from it.
 * The constructor reads storage once, so the cached user reflects storage only as of the first
 * getInstance call. Later saveUser or deleteUser calls change storage alone, and setCurrentUser
 * must be called to bring the cache in line. The string "nouser", matched in any letter case,
 * marks the absence of a user for both readers.
 */
package com.quavevan.driver.ontaps.Models;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.appsupport.CustomApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class DataManager {

    public static DataManager instance = null;
    private User currentUser;
    private Boolean shouldShowPasswordChange;


    private DataManager() {
        currentUser = getUser();
    }

    /**
     * Builds the instance on the first call and resets the password-change flag to false. If
     * anything there throws, the error is only logged, this call returns null, and the next call
     * tries again.
     */
    public static DataManager getInstance() {
        if(instance == null) {
            try {
                instance = new DataManager();
                instance.setShouldShowPasswordChange(false);
            } catch (Exception e) {
                Log.i("Gz", e.toString());
            }
        }
        return instance;
    }

    /**
     * Reads storage afresh on each call, apart from the cache. Returns null when no user is stored
     * or when the string is not valid JSON. A JSONException also shows the parse-error prompt,
     * while any other exception is only logged.
     */
    public static User getUser(){
        User user = null;
        try{
            SharedPreferences loginPreferences = PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext());
            String userJsonString = loginPreferences.getString("USER", "nouser");
            if(!(userJsonString.equalsIgnoreCase("nouser"))) {
                JSONObject userJson = null;
                try {
                    userJson = new JSONObject(userJsonString);
                    user = new User();
                    user.initilize(userJson);
                } catch (JSONException e) {
                    ErrorMessages.showPromptForJSONParse(CustomApplication.getAppContext());
                }
            }
        }catch(Exception e){
            Log.i("onTaps", e.toString());
        }
        return user;
    }

    /**
     * Does the same lookup as getUser but returns the parsed object without building a User, so
     * User's required keys do not matter here. Returns null when nothing is stored or the text
     * cannot be parsed.
     */
    public JSONObject getUserJson(){

        try{
            SharedPreferences loginPreferences = PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext());
            String userJsonString = loginPreferences.getString("USER", "nouser");
            if(!(userJsonString.equalsIgnoreCase("nouser"))) {
                JSONObject userJson = null;
                try {
                    userJson = new JSONObject(userJsonString);
                    return  userJson;
                } catch (JSONException e) {
                    ErrorMessages.showPromptForJSONParse(CustomApplication.getAppContext());
                }
            }
        }catch(Exception e){
            Log.i("onTaps", e.toString());
        }
        return null;
    }

    /**
     * Writes the "nouser" sentinel rather than removing the key, so both readers treat it as
     * empty. commit writes synchronously, and the cached currentUser is left untouched.
     */
    public void deleteUser(){
        SharedPreferences.Editor loginPrefsEditor = PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext()).edit();
        loginPrefsEditor.putString("USER", "nouser");
        loginPrefsEditor.commit();
    }

    /**
     * Stores the whole object, so a later getUser needs every key that User.initilize reads.
     * commit blocks until the write finishes.
     */
    public void saveUser(JSONObject userJSON){
        String userJSONString = userJSON.toString();
        SharedPreferences.Editor loginPrefsEditor = PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext()).edit();
        loginPrefsEditor.putString("USER", userJSONString);
        loginPrefsEditor.commit();
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    public Boolean getShouldShowPasswordChange() {
        return shouldShowPasswordChange;
    }

    public void setShouldShowPasswordChange(Boolean shouldShowPasswordChange) {
        this.shouldShowPasswordChange = shouldShowPasswordChange;
    }
}
