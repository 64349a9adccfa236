/*
 * Keeps a device UUID, the logged-in user's JSON and a guest UID for the SDK. Each value is stored
 * after passing through Support.parse, in a SharedPreferences file named after the current
 * activity's package. The UUID and user data are also written to a Properties file whose path
 * getLocalCachePath builds. Reads try SharedPreferences first and fall back to the Properties
 * file, so a value is still found while either store holds it. setCurrentLoginUser holds the user
 * in memory and persists it, and getUserWithCache prefers that in-memory user over stored data.
 * Storage methods take their context from GlobalHelper.getmCurrentActivity, so an activity must be
 * set before they run.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.support.utils.Support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class UserMgr {

    private static Support mSupport = new Support();
    /**
     * Mode argument passed to Support.parse to produce the stored form of keys and values.
     * SUPPOR_decryption below is the mode used to turn them back.
     */
    private static int SUPPOR_Encryption = 100;
    private static int SUPPOR_decryption = 200;

    /**
     * Public wrapper over Support.parse in the SUPPOR_Encryption mode, the same transform this
     * class applies before storing values.
     */
    public static String revert(final String content){
        return  Support.parse(content, SUPPOR_Encryption);
    }
    /**
     * Public wrapper over Support.parse in the SUPPOR_decryption mode, the transform applied when
     * stored values are read back.
     */
    public static String deRevert(final String content){
        return Support.parse(content, SUPPOR_decryption);
    }

    /**
     * Fixed inputs from which lookup keys are derived. sdk_key_1 and sdk_key_2 go through the
     * SUPPOR_Encryption mode to form Properties-file keys. sdk_userdata and sdk_uuid go through
     * SUPPOR_decryption to form SharedPreferences keys.
     */
    private static final String sdk_key_1 = "r+XARzOdiEM3wmq2blD5f//hvOdbcQbl";
    private static final String sdk_key_2 = "SlAkBa0BY543wmq2blD5f//hvOdbcQbl";
    private static final String sdk_userdata = "Q8SqFaO0trIMbc5UsIapCw==";
    private static final String sdk_uuid = "7IZpgiA7fXoeblzTM3TOag==";

    /**
     * Returns the UUID stored in SharedPreferences, else the one in the Properties file, else a
     * newly generated random UUID that is then written to both stores. synchronized on the class
     * keeps two concurrent first calls from each generating and saving a different UUID.
     */
    public static synchronized String getUUID() {
        Context context = GlobalHelper.getmCurrentActivity();
        SharedPreferences sp =
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String uuid = sp.getString(Support.parse(sdk_uuid, SUPPOR_decryption), "");
        if (TextUtils.isEmpty(uuid)) {
            // A value found only in the file is returned but is not copied back into
            // SharedPreferences here, so the next call reads the file again.
            uuid = getFromLocal(sdk_key_1);
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // Both stores receive the transformed form rather than the plain UUID, which is why a
            // found value is parsed back in the else branch while a new one is returned as
            // generated.
            String _uuid = Support.parse(uuid, SUPPOR_Encryption);
            sp.edit().putString(Support.parse(sdk_uuid, SUPPOR_decryption), _uuid).apply();
            saveToLocal(sdk_key_1,_uuid);
        } else {
            uuid = Support.parse(uuid, SUPPOR_decryption);
        }
        return uuid;
    }

    /**
     * Stores the transformed JSON under the same SharedPreferences key and Properties key that
     * getUserInfo reads.
     */
    public static void saveUserInfo(String userData) {
        Context context = GlobalHelper.getmCurrentActivity();
        String _userData =  Support.parse(userData, SUPPOR_Encryption);
        SharedPreferences sp =
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putString(Support.parse(sdk_userdata, SUPPOR_decryption), _userData).apply();
        saveToLocal(sdk_key_2,_userData);
    }

    /**
     * Follows getUUID's lookup order without generating anything. Returns an empty string when
     * neither store has data, otherwise the JSON parsed back in SUPPOR_decryption mode.
     */
    private static String getUserInfo() {
        Context context = GlobalHelper.getmCurrentActivity();
        SharedPreferences sp =
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String userData = sp.getString(Support.parse(sdk_userdata,SUPPOR_decryption), "");
        if(TextUtils.isEmpty(userData)){
            userData = getFromLocal(sdk_key_2);
        }
        if (TextUtils.isEmpty(userData)) {
            return "";
        }
        return  Support.parse(userData, SUPPOR_decryption);
    }

    /**
     * Read-modify-write of the whole Properties file: it loads the existing entries, replaces one
     * key and rewrites the file, so the UUID and user-data entries that share the file are both
     * kept. Exceptions are printed and swallowed, so a failed write leaves only the
     * SharedPreferences copy.
     */
    private static void saveToLocal(String key, String value){
        try{
            Properties properties = getFromLocal();
            if(null == properties) properties = new Properties();
            properties.put( Support.parse(key, SUPPOR_Encryption), value );
            saveToLocal(properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns an empty string when no path exists, the key is absent or reading throws, so callers
     * treat all three cases as "not stored".
     */
    private static String getFromLocal(String key){
        try{
            Properties properties = getFromLocal();
            if(null == properties) return "";
            return properties.getProperty(Support.parse(key, SUPPOR_Encryption),"");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Returns null only when no path could be built. A missing or unreadable file gives back an
     * empty or partly loaded Properties, because load failures are caught and the same object is
     * returned.
     */
    private static Properties getFromLocal(){
        final String path = getLocalCachePath();
        if(TextUtils.isEmpty(path)) return null;
        Properties properties = new Properties();
        FileInputStream inputStream = null;
        try{
            inputStream = new FileInputStream(path);
            properties.load(inputStream);
            return properties;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(inputStream != null){
                try{
                    inputStream.close();
                }catch (Exception error){
                    error.printStackTrace();
                }
            }
        }
        return properties;
    }
    /**
     * Overwrites the file entirely with the given Properties, using the current time, formatted by
     * the pattern shown, as the header comment. Returns silently when no path is available.
     */
    private static void saveToLocal(Properties properties){
        final String path = getLocalCachePath();
        if(TextUtils.isEmpty(path)) return;
        FileOutputStream outputStream = null;
        try{
            outputStream = new FileOutputStream(path);
            properties.store(outputStream,  new SimpleDateFormat("yyyy-dd-MM HH:mm:ss").format(new Date()) );
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(outputStream != null){
                try{
                    outputStream.close();
                }catch (Exception error){
                    error.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the cache file path from the external storage root, the package name and two fixed
     * strings, each passed through Support.parse. It then creates any missing parent directories
     * and an empty file. A failure in one part leaves that part empty while the others are still
     * used; an outer failure is logged and the path built so far is returned.
     */
    public static String getLocalCachePath() {
        String path = "";
        try {
            // each part containing "/" is transformed once more with a running index
            int index = 1;
            String sprefPackage = "";
            try{
                // The package name goes through the SUPPOR_Encryption mode, while the two fixed
                // parts below go through SUPPOR_decryption.
                sprefPackage = Support.parse(GlobalHelper.getmCurrentActivity().getPackageName(), SUPPOR_Encryption);
                if(sprefPackage.contains("/")){
                    sprefPackage = Support.parse(sprefPackage, index++);
                }
            }catch (Exception f){
                f.printStackTrace();
            }
            String dir = "";
            try{
                // Root of shared external storage, so the file sits outside the app's
                // SharedPreferences.
                dir = Environment.getExternalStorageDirectory().getAbsolutePath();
                if(dir.contains("/")){
                    dir = Support.parse(dir, index++);
                }
            }catch (Exception f){
                f.printStackTrace();
            }
            String path2 = "";
            try{
                path2 = Support.parse("K4W8f5CViCQ=", SUPPOR_decryption);
                if(path2.contains("/")){
                    path2 = Support.parse(path2, index++);
                }
            }catch (Exception f){
                f.printStackTrace();
            }
            String path3 = "";
            try{
                path3 = Support.parse("O2YYSeUQ8V1RLW9PXJ7nnhW3v5dQXbGV", SUPPOR_decryption);
                if(path3.contains("/")){
                    path3 = Support.parse(path3, index++);
                }
            }catch (Exception f){
                f.printStackTrace();
            }
            try {
                // The joined path always contains a slash from the format string, so it is always
                // transformed with the current index. For example, if only dir and path3 contained
                // a slash, they were given indices 1 and 2 and the whole path is given 3.
                path = String.format("%s/%s%s/%s", dir, path2, sprefPackage, path3);
                if(path.contains("/")){
                    path = Support.parse(path, index);
                    index += 1;
                }
            }catch (Exception f){
                f.printStackTrace();
            }
            // Creating the file here means getFromLocal opens an existing, possibly empty, file on
            // first use.
            File file = new File(path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if(!file.exists()){
                file.createNewFile();
            }

        } catch (Exception e) {
            Logger.e("getLocalCachePath = " + e.getMessage());
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Count of one: the first non-null setCurrentLoginUser releases it, and later countDown calls
     * leave it at zero.
     */
    private static final CountDownLatch mLoginLock = new CountDownLatch(1);
    /**
     * In-memory user returned by getCurrentLoginUser; assigned only by setCurrentLoginUser.
     */
    private static UserData mCurUser = null;

    public static UserData getCurrentLoginUser() {
        return mCurUser;
    }

    /**
     * Returns the in-memory user if there is one. Otherwise it parses the stored JSON with
     * UserData.Parse(..., false) without assigning the result to mCurUser, so each call while
     * logged out reads storage again. Returns null when nothing is stored or parsing throws.
     */
    public static UserData getUserWithCache() {
        UserData localUserData = getCurrentLoginUser();
        if (null != localUserData) return localUserData;
        try {
            String newUserData = getUserInfo();
            if (TextUtils.isEmpty(newUserData)) return null;
            localUserData = UserData.Parse(newUserData, false);
            return localUserData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passing null clears only the in-memory user and keeps the stored data, so getUserWithCache
     * still returns the last saved user afterwards.
     */
    public static void setCurrentLoginUser(UserData curUser) {
        mCurUser = curUser;
        if (mCurUser == null) return;
        // Storage is written before the latch is released.
        saveUserInfo(mCurUser.toJson().toString());
        try {
            mLoginLock.countDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed input for the SharedPreferences key of the guest UID, derived the same way as
     * sdk_uuid. Unlike the UUID, the guest UID has no Properties-file copy.
     */
    private static final String sdk_guest_guid = "cpClBdkgYoMtf4LRGDV8uA==";

    /**
     * Reads only SharedPreferences and parses the stored value back in SUPPOR_decryption mode; no
     * second store is consulted.
     */
    public static String getCachedGuestUID() {
        Context context = GlobalHelper.getmCurrentActivity();
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String guestUID = sp.getString(Support.parse(sdk_guest_guid, SUPPOR_decryption), "");
        return Support.parse(guestUID, SUPPOR_decryption);
    }

    /**
     * Overwrites any previous guest UID. The value is stored in SUPPOR_Encryption form to match
     * the parse in getCachedGuestUID.
     */
    public static void cacheGuestUID(String guestUID) {
        String _guestUID = Support.parse(guestUID, SUPPOR_Encryption);
        Context context = GlobalHelper.getmCurrentActivity();
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putString(Support.parse(sdk_guest_guid, SUPPOR_decryption), _guestUID).apply();
    }
}
