/*
 * Holds process-wide static state for the SDK: the current activity, a main-thread Handler,
 * pluggable user and connection implementations, and a set of IParam objects that add fields to
 * outgoing JSON. setCurrentActivity records the activity, stamps the start time on its first call
 * and runs doInit once, which loads the IParam classes that match the app id. fillParams later
 * lets each of those objects write into a JSONObject. getGameUser uses the same app id to choose
 * its implementation class by reflection, with defaults when loading fails. UI work is funneled
 * through one Handler on the main looper.
 */
package com.games.gp.sdks.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.games.gp.sdks.inf.IConnect;
import com.games.gp.sdks.inf.IGameUser;
import com.games.gp.sdks.inf.IGetter;
import com.games.gp.sdks.inf.IParam;
import com.games.gp.sdks.inf.IUser;
import com.games.gp.sdks.utils.internal.DefConnect;
import com.games.gp.sdks.utils.internal.DefGameUser;
import com.games.gp.sdks.utils.internal.DefUser;
import com.obtalor.sdk.base.SDKConfig;
import com.unity3d.player.UnityPlayer;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class GlobalHelper {

    public static boolean ishorizontal = false;

    /**
     * -1 means not yet set; setCurrentActivity sets it once, to the wall-clock time of its first
     * call, and getGameTimeForSencods measures from it.
     */
    private static long startTime = -1;
    public static long regTime = -1;
    public static long curTime = 1;
    public static int totalPrice = 0;
    public static String activityList = "";

    /**
     * Last activity passed to setCurrentActivity; getmCurrentActivity returns it only while it is
     * not destroyed.
     */
    private static Activity mCurrentActivity;
    private static volatile GetterCache<IUser> mUserGetter;
    private static IGameUser mGameUserImpl=null;
    /**
     * Filled by addParamImpl, mostly from doInit; as a HashSet it gives fillParams its entries in
     * no defined order.
     */
    private static Set<IParam> paramList = new HashSet<>();
    /**
     * Created lazily by getHandler.
     */
    private static Handler _mHandler=null;
    /**
     * Null means not set; getConnectImpl then substitutes a DefConnect.
     */
    private static IConnect mConnectImpl = null;

    /**
     * Wraps the getter in a new GetterCache, replacing any earlier one.
     */
    public static void setUserImpl(IGetter<IUser> impl) {
        mUserGetter = new GetterCache<>(impl);
    }

    /**
     * Returns what the cached getter yields; when no getter was set or it yields null, a new
     * DefUser is built on each such call, so the returned object need not be the same between
     * calls.
     */
    public static IUser getUserImpl(){
        IUser impl = mUserGetter == null?null:mUserGetter.get();
        if(impl == null)
            impl = new DefUser();
        return impl;
    }

    /**
     * Creates one IGameUser under the class lock so concurrent first calls share a single
     * instance; after that the same object is returned.
     */
    public static IGameUser getGameUser(){
        synchronized (GlobalHelper.class){
            if(mGameUserImpl==null){
                try {
                    // pick the game specific user implementation by app id
                    String clsName = "";
                    // The app id comes from the current activity, or the Unity activity as
                    // fallback; an id with no case gets the common implementation.
                    switch (Utils.getAppId(getmCurrentActivity())){
                        case 100100:
                        case 160197:
                            clsName = "com.games.gp.sdks.user.ultrmanHero.UltrmanGameUser";
                            break;
                        case 160135:
                            clsName = "com.games.gp.sdks.dreamcastle.account.DreamCastleGameUser";
                            break;
                        case 160194:
                        case 160247:
                            clsName = "com.games.gp.sdks.dreamfarm.account.DreamFarmGameUser";
                            break;
                        case 160196:
                        case 160201:
                            clsName = "com.games.gp.sdks.simfarm.account.SimFarmGameUser";
                            break;
                        case 160213:
                            clsName = "com.games.gp.sdks.mergecity.account.MergecityGameUser";
                            break;
                        case  160187:
                            clsName = "com.games.gp.sdks.game.theroad.account.TheroadGameUser";
                            break;
                        case 160198:
                        case 160241:
                            clsName = "com.games.gp.sdks.forgeshop.account.ForgeShopGameUser";
                            break;
                        case 160211:
                            clsName = "com.obtalor.sdk.game.shooting.account.ShootingGameUser";
                            break;
                        case 160243:
                            clsName = "com.obtalor.sdk.game.shoot2d.account.ShootingGameUser";
                            break;
                        case 160239:
                            clsName = "com.obtalor.sdk.game.skelogue.account.SkelogueGameUser";
                            break;
                        case 160240:
                            clsName = "com.obtalor.sdk.game.zombieshoot.account.ZombieshootGameUser";
                            break;
                        case 160249:
                            clsName = "com.obtalor.sdk.game.monopolygame.account.MonopolyGameUser";
                            break;
                        case 160214:
                            clsName = "com.obtalor.sdk.game.sfm2.account.SimShopGameUser";
                            break;
                        case 160307:
                            clsName = "com.obtalor.sdk.game.atmhero.AtmHeroGameUser";
                            break;
                        case 16000:
                        case 160200:
                        case 160250:
                            clsName = "com.games.gp.sdks.commonlogin.account.CommonLoginGameUser";
                            break;
                        default:
                            clsName = "com.games.gp.sdks.user.common.CommGameUser";
                            break;
                    }
                    // The instance comes from the first public constructor, called with no
                    // arguments; any failure, such as the class not being on the classpath, is
                    // swallowed and leaves the field null.
                    Class<?> cls = Class.forName (clsName);
                    mGameUserImpl = (IGameUser) cls.getConstructors()[0].newInstance();
                } catch (Exception e) {
                }
                // Guarantees a non-null result: DefGameUser is used when reflection failed, and it
                // is cached too, so the lookup is not tried again.
                if(mGameUserImpl ==null){
                    mGameUserImpl = new DefGameUser();
                }
            }
            return mGameUserImpl;
        }
    }

    /**
     * Loads the named class and adds one new instance to paramList; a missing class or a
     * constructor that needs arguments throws, which is ignored, so nothing is added.
     */
    public static void addParamImpl(String param){
        try {
            Class<?> cls = Class.forName (param);

            IParam iParam = (IParam) cls.getConstructors()[0].newInstance();
            paramList.add(iParam);
        } catch (Exception e) {
        }
    }

    /**
     * Lets each registered IParam write into the given object in turn; an exception from one is
     * dropped so the rest still run.
     */
    public static void fillParams(JSONObject params){
        for(IParam param : paramList){
            try {
                param.fillParam(params);
            }catch (Exception e){
            }
        }
    }

    /**
     * Builds the main-looper Handler on first use and reuses it afterwards; all posting in this
     * class goes through it.
     */
    private static Handler getHandler(){
        Logger.i("获取_mHandler 值");
        if(_mHandler==null){
            Logger.i("_mHandler 赋值");
            _mHandler=new Handler(Looper.getMainLooper());
        }
        return _mHandler;
    }

    /**
     * Prefers the stored activity while it is alive; when it is null or destroyed, the activity
     * tracked by the Unity player is returned instead.
     */
    public static Activity getmCurrentActivity() {
        if(mCurrentActivity != null && !mCurrentActivity.isDestroyed())
            return mCurrentActivity;
        else
            return UnityPlayer.currentActivity;
    }

    /**
     * Also hands the activity's Application to SDKConfig and triggers the one-time doInit; the
     * start time is set only on the first call, so later activity changes do not reset the game
     * clock.
     */
    public static void setCurrentActivity(Activity mCurrentActivity) {
        GlobalHelper.mCurrentActivity = mCurrentActivity;
        SDKConfig.setApplication(mCurrentActivity.getApplication());
        if(startTime<0){
            startTime = System.currentTimeMillis();
        }
        doInit();
    }

    /**
     * Whole seconds since the first setCurrentActivity, by integer division: a start 2500 ms ago
     * gives 2.
     */
    public static long getGameTimeForSencods() {
        return (System.currentTimeMillis()-startTime)/1000;
    }

    public static void setConnectImpl(IConnect impl){
        mConnectImpl = impl;
    }

    /**
     * Never returns null: without a stored implementation a fresh DefConnect is built on each call
     * and is not stored.
     */
    public static IConnect getConnectImpl(){
        if(mConnectImpl == null)
            return new DefConnect();
        return mConnectImpl;
    }

    /**
     * Returns the stored implementation as is, null when none was set, so callers can tell the
     * default apart.
     */
    public static IConnect getConnectImplNoDef(){
        return mConnectImpl;
    }

    /**
     * Becomes true at the end of doInit, so the registrations happen once per process.
     */
    private static boolean isdoInit = false;
    /**
     * Registers the IParam classes for the current app id; an id matched by no branch registers
     * nothing. It reads mCurrentActivity directly, which setCurrentActivity has just set.
     */
    private static void doInit(){
        if(isdoInit)return;
        Logger.i("GlobalHelper doInit gameid="+Utils.getAppId(mCurrentActivity));
        if(Utils.getAppId(mCurrentActivity) == 160135){
            addParamImpl("com.games.gp.sdks.dreamcastle.DreamCastleParam");
        }
        if(Utils.getAppId(mCurrentActivity) == 160194 || Utils.getAppId(mCurrentActivity) == 160247){
            addParamImpl("com.games.gp.sdks.dreamfarm.DreamFarmParam");
        }
        if (Utils.getAppId(mCurrentActivity) == 160187) {
            addParamImpl("com.games.gp.sdks.game.theroad.param.TheroadParam");
        }
        if(Utils.getAppId(mCurrentActivity) == 160196 || Utils.getAppId(mCurrentActivity) == 160201){
            addParamImpl("com.games.gp.sdks.simfarm.SimFarmParam");
        }
        if(Utils.getAppId(mCurrentActivity) == 160213){
            addParamImpl("com.games.gp.sdks.mergecity.MergecityParam");
        }
        if(Utils.getAppId(mCurrentActivity) == 160307){
            addParamImpl("com.obtalor.sdk.game.atmhero.AtmHeroParam");
        }
        if(Utils.getAppId(mCurrentActivity) == 160198|| Utils.getAppId(mCurrentActivity) == 160241){
            addParamImpl("com.games.gp.sdks.forgeshop.ForgeShopParam");
        }
        if(Utils.getAppId(mCurrentActivity) == 160249){
            addParamImpl("com.obtalor.sdk.game.monopolygame.MonopolyParam");
        }
        if(Utils.getAppId(mCurrentActivity) == 160211){
            addParamImpl("com.obtalor.sdk.game.shooting.ShootingParam");
        }
        if(Utils.getAppId(mCurrentActivity) == 160243){
            addParamImpl("com.obtalor.sdk.game.shoot2d.ShootingParam");
        }
        if(Utils.getAppId(mCurrentActivity) == 160239){
            addParamImpl("com.obtalor.sdk.game.skelogue.SkelogueParam");
        }
        if(Utils.getAppId(mCurrentActivity) == 160240){
            addParamImpl("com.obtalor.sdk.game.zombieshoot.ZombieshootParam");
        }
        if (Utils.getAppId(mCurrentActivity) == 160214) {
            addParamImpl("com.obtalor.sdk.game.sfm2.SimShopParam");
        }
        if(Utils.getAppId(mCurrentActivity) == 16000 || Utils.getAppId(mCurrentActivity) == 160200 || Utils.getAppId(mCurrentActivity) == 160250){
            addParamImpl("com.games.gp.sdks.commonlogin.CommonLoginParam");
        }

        isdoInit = true;
    }

    /**
     * Always posts, even from the main thread, so the runnable runs on a later pass of the main
     * looper rather than inline.
     */
    public static void runOnUIThread(Runnable runnable) {
        getHandler().post(runnable);
    }

    /**
     * Runs the runnable on the main thread after at least millis milliseconds.
     */
    public static void waitForMillIs(Runnable runnable,long millis){
        getHandler().postDelayed(runnable,millis);
    }

    /**
     * Reads a stored channel value, passing "none" as the default for an absent key.
     */
    public static String getChannelSource(String key) {
        return DataCenter.GetStringFromSp(key,"none");
    }
    public static void setChannelValue(String key, String value) {
        DataCenter.SetStringToSp(key,value);
    }

    public static String getChannelName() {
        return getChannelSource("utm_source");
    }

    /**
     * Posted to the main thread because a Toast needs a looper; the activity is looked up when the
     * runnable runs, not when showToast is called.
     */
    public static void showToast(final String message) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GlobalHelper.getmCurrentActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
