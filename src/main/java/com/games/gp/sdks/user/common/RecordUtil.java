/*
 * Reads, writes and removes values in named private SharedPreferences files, with the caller
 * passing the file name and key on every call. Each public method delegates to a private helper
 * that opens the file through Context.getSharedPreferences in MODE_PRIVATE each time, so the class
 * keeps no state of its own. Writes and removals go through Editor.apply, which updates the
 * in-memory copy at once and saves to disk in the background.
 */
package com.games.gp.sdks.user.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.utils.Logger;

import java.util.HashMap;

public class RecordUtil {

    

    /**
     * 保存String 键值对数据到SharedPreferences
     * @param recordFileName
     * @param recordKey
     * @param recordValue
     */
    public static void writeRecord(Context context,String recordFileName, String recordKey, String recordValue) {
        writeSharedPreferences(context,recordFileName, recordKey, recordValue);
    }

    /**
     * 保存Long 键值对数据到SharedPreferences
     * @param recordFileName
     * @param recordKey
     * @param recordValue
     */
    public static void writeRecord(Context context,String recordFileName, String recordKey, long recordValue) {
        // Stored with putLong, so the key has to be read back with readLong; readRecord on the
        // same key makes getString throw a ClassCastException.
        writeSharedPreferences(context,recordFileName, recordKey, recordValue);
    }

    /**
     * 删除对应的 SharedPreferences文件对应的键 
     * @param recordFileName
     * @param recordKey
     */
    public static void removeRecord(Context context,String recordFileName, String recordKey) {
        removeSharedPreferences(context,recordFileName, recordKey);
    }
    
    /**
     * 读取SharedPreferences文件
     * @param recordFileName
     * @param recordKey
     * @return
     */
    public static String readRecord(Context context,String recordFileName,String recordKey){
        // Returns null when the key is absent.
        return readSharedPreferences(context, recordFileName, recordKey);
    }
    
    /**
     * 读取SharedPreferences文件
     * @param recordFileName
     * @param recordKey
     * @return
     */
    public static long readLong(Context context,String recordFileName,String recordKey){
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
        // value.
        return readSharedPreferencesLong(context, recordFileName, recordKey);
    }

    /**
     * 读取SharedPreferences文件
     * @param recordFileName
     * @return HashMap
     */
    public static HashMap<String, String> readAllRecord(Context context, String recordFileName){
       return readAllSharedPreferences(context, recordFileName);
    }


    @SuppressWarnings("unchecked")
    private static HashMap<String, String> readAllSharedPreferences(Context context ,String spName){
        try {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // getAll returns every key in the file with values of their stored types; the unchecked
        // cast only changes the static type, so a long saved through writeRecord still comes back
        // as a Long inside this map.
        return (HashMap<String, String>) sp.getAll();
        }catch (Exception ex){
            // Any exception, such as a null context, is logged and becomes a null return, so
            // callers must check for null.
            Logger.printStackTrace(ex);
            return null;
        }
    }


    private static String readSharedPreferences(Context context ,String spName,String spKey){
        // Unlike readAllSharedPreferences, this helper and the ones below catch nothing, so a null
        // context throws straight to the caller.
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getString(spKey, null);
    }
    private static long readSharedPreferencesLong(Context context ,String spName,String spKey){
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getLong(spKey, -1);
    }

    private static void removeSharedPreferences(Context context,String spName,String spKey) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is not present leaves the file's contents unchanged.
        editor.remove(spKey);
        editor.apply();
    }

    private static void writeSharedPreferences(Context context,String spName,String spKey,String spValue) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(spKey, spValue);
        editor.apply();
    }

    private static void writeSharedPreferences(Context context,String spName,String spKey,long spValue) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(spKey, spValue);
        editor.apply();
    }
}
