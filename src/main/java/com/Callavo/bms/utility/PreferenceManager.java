/*
 * Wraps one private SharedPreferences file, "bms_pref", behind typed setters and getters for the
 * session flag and the user's ids and names; apart from the boolean login flag, every value is a
 * string under a fixed key. Writes use apply, which updates memory at once and disk later, so a
 * getter called right after a setter sees the new value.
 */
package com.Callavo.bms.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's session and details, kept in the app's shared preferences.
 * Every getter returns "" for a value that was never stored.
 */
public class PreferenceManager {

    private static final String PREF_NAME = "bms_pref";
    private static final String IS_LOGIN = "isLogin";

    private final SharedPreferences sharedPreferences;

    public PreferenceManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setLoginSession() {
        sharedPreferences.edit().putBoolean(IS_LOGIN, true).apply();
    }

    public boolean isLoginSession() {
        return sharedPreferences.getBoolean(IS_LOGIN, false);
    }

    /**
     * Removes only the login flag and leaves the stored ids and names; clearPreferences wipes
     * every key in the file.
     */
    public void deleteLoginsession() {
        sharedPreferences.edit().remove(IS_LOGIN).apply();
    }

    public void clearPreferences() {
        sharedPreferences.edit().clear().apply();
    }

    public void setKeyValueString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getKeyValueString(String key) {
        // The "" default means a stored empty string and a missing key look the same to callers.
        return sharedPreferences.getString(key, "");
    }

    public void setSocietyId(String societyId) {
        setKeyValueString("societyId", societyId);
    }

    public String getSocietyId() {
        return getKeyValueString("societyId");
    }

    public void setRegisteredUserId(String userId) {
        setKeyValueString("userId", userId);
    }

    public String getRegisteredUserId() {
        return getKeyValueString("userId");
    }

    public void setUnitId(String unitId) {
        setKeyValueString("unitId", unitId);
    }

    public String getUnitId() {
        return getKeyValueString("unitId");
    }

    public void setBlockId(String blockId) {
        setKeyValueString("blockId", blockId);
    }

    public String getBlockId() {
        return getKeyValueString("blockId");
    }

    public void setFloorId(String floorId) {
        setKeyValueString("floorId", floorId);
    }

    public String getFloorId() {
        return getKeyValueString("floorId");
    }

    /**
     * Unlike the other setters, this one takes the key from the caller; getUserName reads only
     * VariableBag.FULL_NAME, so a value stored here under any other key is not what it returns.
     */
    public void setUserFullName(String key, String value) {
        setKeyValueString(key, value);
    }

    public String getUserName() {
        return getKeyValueString(VariableBag.FULL_NAME);
    }

    public void setBlockUnitName(String blockUnitName) {
        setKeyValueString("blockUnitName", blockUnitName);
    }

    public String getBlockUnitName() {
        return getKeyValueString("blockUnitName");
    }
}
