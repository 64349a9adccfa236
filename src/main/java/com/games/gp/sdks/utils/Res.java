/*
 * Holds constants for resources packed under "assets/": folder prefixes, fixed view IDs, ARGB
 * colors, image paths and localization keys. The nested drawable paths are built by joining a
 * prefix with a file name, and the string constants are lookup keys rather than display text.
 * getString turns such a key into text through LocalizeUtil. On first use it loads the
 * localize.xml table from the classpath. isLanguageKey compares a Locale with the device's current
 * language and country.
 */
package com.games.gp.sdks.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Locale;

/**
 * 类Res.java的实现描述：assets中的资源路径、控件ID、颜色与本地化字符串
 */
public class Res {

    /**
     * Root prefix for classpath resources; it has the same value as PATH_XML.
     */
    private static final String PATH_RES = "assets/";
    /**
     * Prefix for XML resources; xml.localize joins it with the file name.
     */
    private static final String PATH_XML = "assets/";
    /**
     * Base folder for general images; for example PATH_DRAWABLE + "draw_top_bg.png" in the
     * drawable class gives "assets/pic/draw_top_bg.png".
     */
    public static final String PATH_DRAWABLE = "assets/pic/";
    public static final String PATH_DRAWABLE_ACTIVITY = "assets/activity/";
    public static final String PATH_DRAWABLE_AD = "assets/adImg/";
    public static final String PATH_DRAWABLE_ANIMATION = "assets/animation/";
    public static final String PATH_DRAWABLE_CENTER = "assets/center/";
    public static final String PATH_DRAWABLE_MAIL = "assets/mail/";

    /**
     * These sub-folder names omit the "assets/" prefix, so they are relative forms of the
     * PATH_DRAWABLE_* folders above.
     */
    public static final String PATH_ACTIVITY = "activity/";
    public static final String PATH_MAIL = "mail/";
    public static final String PATH_ANIMATION = "animation/";
    public static final String PATH_CENTER = "center/";
    public static final String PATH_ADIMG = "adImg/";
    
    
    /**
     * The private localize field can still be read by getString, because Java lets an enclosing
     * class see the private members of its nested classes.
     */
    public static final class xml {
        /**
         * Resolves to "assets/localize.xml", the classpath resource that getString opens when
         * LocalizeUtil has no instance yet.
         */
        private static final String localize = PATH_XML + "localize.xml";
    }

    /**
     * Fixed integer IDs, written in hex, for views built in code; they are compile-time constants,
     * so they are legal in this non-static inner class.
     */
    public final class id {

        public static final int listview = 0x100b;
        public static final int lay_top = 0x100c;
        public static final int lay_center = 0x100f;
        public static final int lay_bottom = 0x1012;

        public static final int rl_top = 0x1017;
        public static final int rl_center = 0x400c;
        public static final int rl_bottom = 0x0409;

        public static final int tab_title = 0x3020;
        public static final int item_content = 0x3013;

        public static final int shake_loading = 0x5010;
    }

    /**
     * Colors are packed ARGB ints with the alpha in the top byte; for example 0xffffffff is fully
     * opaque white, and 0xff in the top byte of every value here means no transparency.
     */
    public final class color {
    	public static final int progress_dialog_text = 0xffffffff;
    	public static final int toast_content = 0xffdcf4fe;
    	public static final int title = 0xffffffff;
    	public static final int tab_bg = 0xfff7f3e7;
    }

    /**
     * An empty holder, with no dimensions defined.
     */
    public static final class dimen {

    }

    /**
     * Full classpath paths of image assets; each value is put together at compile time from a
     * PATH_DRAWABLE_* prefix and a file name.
     */
    public final class drawable {

        /**
         * A literal path that uses no prefix constant; it points into "assets/ad/", not into the
         * "assets/adImg/" folder of PATH_DRAWABLE_AD.
         */
        public static final String draw_shell_close = "assets/ad/shell_close.png";

        public static final String draw_top_bg = PATH_DRAWABLE + "draw_top_bg.png";

        public static final String draw_btn_background_bg = PATH_DRAWABLE + "draw_btn_ck_bg.png";

        public static final String draw_pb_bg = PATH_DRAWABLE + "draw_pb_bg.png";

        public static final String draw_toast_top = PATH_DRAWABLE + "toast_top.png";

        public static final String draw_toast_bottom = PATH_DRAWABLE + "toast_bottom.png";

        public static final String draw_toast_center_v = PATH_DRAWABLE + "toast_center_v.png";

		public static final String draw_btn_confirm_cancel = PATH_DRAWABLE
				+ "draw_btn_confirm_cancel.png";

		public static final String draw_btn_yellow = PATH_DRAWABLE
				+ "draw_btn_yellow.png";

		public static final String draw_btn_yellow_ck = PATH_DRAWABLE
				+ "draw_btn_yellow_ck.png";
        
        // 站内信
    	public static final String draw_mail_bg = PATH_DRAWABLE_MAIL + "draw_mail_bg.png";
    	
    	/**
    	 * Landscape images have their own files, marked with the "_landscape" suffix, next to the
    	 * portrait ones.
    	 */
    	public static final String draw_mail_bg_landscape = PATH_DRAWABLE_MAIL + "draw_mail_bg_landscape.png";
		
		public static final String draw_mail_bottom_bg = PATH_DRAWABLE_MAIL + "draw_mail_bottom_bg.png";

		public static final String draw_mail_bottom_bg_landscape = PATH_DRAWABLE_MAIL + "draw_mail_bottom_bg_landscape.png";
		
		public static final String draw_mail_title = PATH_DRAWABLE_MAIL + "draw_mail_title.png";
    	
		public static final String draw_mail_close_btn = PATH_DRAWABLE_MAIL + "draw_mail_close_btn.png";
		public static final String draw_mail_close_btn11 = PATH_DRAWABLE_MAIL + "draw_mail_close_btn11.png";

		public static final String draw_mail_clear_btn = PATH_DRAWABLE_MAIL + "draw_mail_clear_btn.png";
		public static final String draw_mail_clear_btn11 = PATH_DRAWABLE_MAIL + "draw_mail_clear_btn11.png";

		public static final String draw_mail_item_bg_landscape = PATH_DRAWABLE_MAIL + "draw_mail_item_bg_landscape.png";

		public static final String draw_mail_item_read_bg_landscape = PATH_DRAWABLE_MAIL + "draw_mail_item_read_bg_landscape.png";

        // detail
        public static final String draw_mail_detail_bg = PATH_DRAWABLE_MAIL + "draw_mail_detail_bg.png";
		
		public static final String draw_mail_detail_content_bg = PATH_DRAWABLE_MAIL + "draw_mail_detail_content_bg.png";
        
		public static final String draw_mail_detail_close = PATH_DRAWABLE_MAIL + "draw_mail_detail_close.png";
		
		public static final String draw_mail_detail_close_btn = PATH_DRAWABLE_MAIL + "draw_mail_detail_close_btn.png";
		
		public static final String draw_mail_detail_canyu_btn = PATH_DRAWABLE_MAIL + "draw_mail_detail_canyu_btn.png";
		
		public static final String draw_mail_detail_chakan_btn = PATH_DRAWABLE_MAIL + "draw_mail_detail_chakan_btn.png";
		
		public static final String draw_mail_detail_goumai_btn = PATH_DRAWABLE_MAIL + "draw_mail_detail_goumai_btn.png";
		
		public static final String draw_mail_detail_lingqu_btn = PATH_DRAWABLE_MAIL + "draw_mail_detail_lingqu_btn.png";
		
		public static final String draw_mail_detail_xiangqing_btn = PATH_DRAWABLE_MAIL + "draw_mail_detail_xiangqing_btn.png";
        
		// AD
		public static final String draw_ad_top_9 = PATH_DRAWABLE_AD + "ad_top.9.png";

        public static final String draw_ad_title = PATH_DRAWABLE_AD + "ad_title.png";
        
        public static final String draw_ad_title_landscape = PATH_DRAWABLE_AD + "ad_title_landscape.png";
        
        public static final String draw_ad_loading = PATH_DRAWABLE_AD + "ad_loading.png";
        
        public static final String draw_ad_bg = PATH_DRAWABLE_AD + "ad_new_bg.png";
        
        public static final String draw_ad_close = PATH_DRAWABLE_AD + "chacha.png";
        
        public static final String draw_ad_close_landscape = PATH_DRAWABLE_AD + "ad_close_landscape.png";
        
        public static final String draw_ad_content_landscape = PATH_DRAWABLE_AD + "ad_content_landscape.png";
        
        public static final String draw_ad_baidian = PATH_DRAWABLE_AD + "ad_baidian.png";
        
        public static final String draw_ad_heidian = PATH_DRAWABLE_AD + "ad_heidian.png";
        
        public static final String draw_browser_bg = PATH_DRAWABLE_AD + "draw_browser_bg.png";
        
        public static final String draw_translate = PATH_DRAWABLE_AD + "translate.png";

        // ACTIVITY
        public static final String draw_activity_bg = PATH_DRAWABLE_ACTIVITY + "draw_activity_bg.png";
        public static final String draw_activity_libao = PATH_DRAWABLE_ACTIVITY + "draw_activity_libao_bg.png";
        public static final String draw_activity_close = PATH_DRAWABLE_ACTIVITY + "draw_activity_close.png";

        /**
         * Uses PATH_DRAWABLE_CENTER, so it resolves to "assets/center/draw_activity_center_bg.png"
         * even though it sits with the activity images.
         */
        public static final String draw_activity_center_bg = PATH_DRAWABLE_CENTER + "draw_activity_center_bg.png";
        
        public static final String draw_activity_guang = PATH_DRAWABLE_ACTIVITY + "draw_activity_guang.png";
        public static final String draw_activity_chenghao = PATH_DRAWABLE_ACTIVITY + "draw_activity_chenghao.png";
        /**
         * Ends in "_0" with no file extension, so it is a name prefix rather than a complete file
         * path.
         */
        public static final String draw_activity_shuzi = PATH_DRAWABLE_ACTIVITY + "draw_activity_shuzi_0";
        public static final String draw_activity_get = PATH_DRAWABLE_ACTIVITY + "draw_activity_get.png";
        public static final String draw_activity_paopao = PATH_DRAWABLE_ACTIVITY + "draw_activity_paopao.png";
        
        // ANIMATION
        public static final String draw_animation_center_gif = PATH_DRAWABLE_ANIMATION + "draw_animation_center.gif";
        public static final String draw_animation_zuanshi = PATH_DRAWABLE_ANIMATION + "draw_animation_zuanshi.png";
        /**
         * Like draw_activity_shuzi, this and draw_animation_prop end in "_" without an extension,
         * so they are prefixes and not complete file names.
         */
        public static final String draw_animation_font = PATH_DRAWABLE_ANIMATION + "draw_animation_font_";
        public static final String draw_animation_prop = PATH_DRAWABLE_ANIMATION + "draw_animation_prop_";
        public static final String draw_animation_paopao = PATH_DRAWABLE_ANIMATION + "draw_animation_paopao.png";
        public static final String draw_animation_btn = PATH_DRAWABLE_ANIMATION + "draw_animation_btn.png";
        public static final String draw_animation_guang = PATH_DRAWABLE_ANIMATION + "draw_animation_guang.png";
    }

    /**
     * Each value equals its own field name and serves as a key for getString, which returns the
     * localized text for it.
     */
    public final class string {
    	public static final String lab_confirm = "lab_confirm";
        public static final String lab_cancel = "lab_cancel";
        
        public static final String lab_update_notice = "lab_update_notice";
        public static final String lab_update_msg = "lab_update_msg";
        public static final String lab_update_tips = "lab_update_tips";
        public static final String lab_update_content = "lab_update_content";
        public static final String lab_update_content_gp = "lab_update_content_gp";
        
        public static final String lab_download_process = "lab_download_process";
        public static final String lab_download_continue = "lab_download_continue";
        public static final String lab_download_finish = "lab_download_finish";
        public static final String lab_download_cancel = "lab_download_cancel";
        public static final String lab_download_start = "lab_download_start";
        public static final String lab_download_failed = "lab_download_failed";
        public static final String lab_download_speed = "lab_download_speed";
      
        public static final String lab_wait = "lab_wait";
        public static final String load_image_fail = "load_image_fail";
        public static final String loading = "loading";
        
        public static final String game_ad_notice = "game_ad_notice";
        public static final String game_ad_activity = "game_ad_activity";
        
        public static final String lab_no_email = "lab_no_email";
        public static final String lab_readied = "lab_readied";
        /** 免费领取 */
        public static final String lab_free_get = "lab_free_get";
        /** 已领取 */
        public static final String lab_has_get_reward = "lab_has_get_reward";
        public static final String notice_wifi = "notice_wifi";
        /**
         * Unlike the other keys, this value contains a capital letter, "lab_Close", and it is
         * passed on exactly as written.
         */
        public static final String lab_Close = "lab_Close";
        public static final String lab_notice = "lab_notice";
        public static final String lab_notice_info = "lab_notice_info";
        public static final String lab_email = "lab_email";
        public static final String lab_not_install_app = "lab_not_install_app";
        public static final String lab_page_null = "lab_page_null";
        public static final String lab_package_error = "lab_package_error";
        public static final String lab_package_null = "lab_package_null";
        public static final String lab_ad_view_limit = "lab_ad_view_limit";
        public static final String exit_game_download_failed = "exit_game_download_failed";
        public static final String exit_game_market_failed = "exit_game_market_failed";
    }

    /**
     * Builds "language_country" from the default locale and compares it with lo.toString(). For
     * example, a default of en/US gives "en_US", which matches Locale.US, while Locale.ENGLISH
     * ("en") gives false.
     */
    public static final boolean isLanguageKey(Context context,Locale lo){  
        String language = Locale.getDefault().getLanguage(); 
        String country = Locale.getDefault().getCountry();
        String languageKey = language + "_" + country;
        if (lo.toString().equals(languageKey)){  
            return true;  
        }  
        return false;  
    }  

    /**
     * Returns the localized text for key, or null when anything throws; the exception is logged
     * and swallowed, so callers must handle a null result.
     */
    public static final String getString(Context context,String key) {
        try{
            // A null result from this lookup means the localization table has not been loaded yet,
            // so the branch below loads it once from the classpath.
            LocalizeUtil util = LocalizeUtil.getInstance(context);
            if(util == null){
                // Opens "assets/localize.xml" through the class loader, not through Android's
                // AssetManager.
                InputStream is = Res.class.getClassLoader().getResourceAsStream(xml.localize);
                util = LocalizeUtil.getInstance(context, is);
                // The stream is closed as soon as the two-argument getInstance returns, so that
                // call must finish reading it before returning.
                is.close();
            }
            // Looks up the instance again through the one-argument form, instead of using the
            // local util, so the lookup relies on the two-argument call having registered the
            // shared instance.
            return LocalizeUtil.getInstance(context).getValueByKey(key);
        }catch(Exception e) {
            Logger.printStackTrace(e);
        }
        return null;
    }

}
