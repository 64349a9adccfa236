/*
 * Builds a full-screen promotional panel that shows a paging carousel of large images next to a
 * fixed grid of four small image tiles, plus a close button that enters the game. initView decides
 * the layout from the screen shape, and CreateBigShell and CreateSmallShell fill it from lists
 * that ShellManager supplies. Tapping an image calls OnClick, which reports the click and opens a
 * store or browser page for an app that is not installed, or else enters the game. Refresh and
 * OnInstall rebuild the small tiles and drop an installed big page, keeping the page list and the
 * dot list in step.
 */
package com.games.gp.sdks.shell;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.SDKDrawableUtil;
import com.games.gp.sdks.utils.Utils;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.ads.net.ADNet;

import java.util.ArrayList;
import java.util.List;

public class ShellAdapter {

    /**
     * Activity passed to initView; it is used for every view created afterwards, so initView must
     * run before any other method.
     */
    private Activity act;
    private LinearLayout smallViews;
    /**
     * Carousel pages in display order; index i here always matches index i in mPointViews, which
     * OnInstall relies on when removing both.
     */
    private List<View> mListViews;
    /**
     * Indicator dots, one per carousel page, at the same index as the page.
     */
    private ArrayList<ImageView> mPointViews;
    private PagerAdapter adapter;

    public ShellAdapter() {
        smallViews = null;
        mListViews = new ArrayList<View>();
        adapter = null;
    }

    /**
     * Builds and returns the root view; the caller is expected to attach it, since nothing here
     * adds it to a window.
     */
    public View initView(Activity activity) {
        this.act = activity;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        boolean isHorizontal = false;
        // Landscape when width exceeds height: for example 1920x1080 places the big and small
        // areas side by side, while 1080x1920 stacks them.
        if (dm.widthPixels > dm.heightPixels) {
            isHorizontal = true;
        }

        // Main Container.
        RelativeLayout contentView = new RelativeLayout(act);
        FrameLayout.LayoutParams contentViewLP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(contentViewLP);

        //container of images.
        LinearLayout containerLL = new LinearLayout(act);
        RelativeLayout.LayoutParams containerLLLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLL.setLayoutParams(containerLLLp);
        if (isHorizontal) {
            containerLL.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            containerLL.setOrientation(LinearLayout.VERTICAL);
        }

        // The container gets its children below once both shells exist.
        contentView.addView(containerLL);

        //to big images' shell.
        RelativeLayout bigView = CreateBigShell(isHorizontal);

        //to small images' shell.
        smallViews = new LinearLayout(act);
        LinearLayout.LayoutParams downLLLp;
        // Width 0 in landscape or height 0 in portrait, with weight 1, lets this area share the
        // container equally with the big shell, which also has weight 1.
        if (isHorizontal) {
            downLLLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            downLLLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        downLLLp.weight = 1f;
        smallViews.setOrientation(LinearLayout.VERTICAL);
        smallViews.setLayoutParams(downLLLp);

        // Exit button (X) on the upper right.
        ImageButton closeBtn = new ImageButton(act);
        // The close button skips the offers and enters the game directly.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShellManager.entryGame(act);
            }
        });
        RelativeLayout.LayoutParams closeBtnLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeBtnLP.setMargins(20, 20, 20, 20);
        closeBtnLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeBtnLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeBtn.setLayoutParams(closeBtnLP);
        closeBtn.setBackgroundDrawable(SDKDrawableUtil.getInstance(activity).getDrawable("assets/ad/shell_close.png"));
        // Added after the pager and dots, so RelativeLayout draws it on top of them in the upper
        // right corner.
        bigView.addView(closeBtn);

        if (isHorizontal) {
            containerLL.addView(bigView);
            containerLL.addView(smallViews);
        } else {
            containerLL.addView(bigView);
            containerLL.addView(smallViews);
        }

        // Must come after smallViews is created above, because CreateSmallShell adds its rows to
        // it.
        CreateSmallShell();

        return contentView;
    }

    /**
     * Builds a weighted area holding the ViewPager, a bottom row of dots and the page-advance
     * timer, with one page and one dot per big item that has an image and is not installed.
     */
    private RelativeLayout CreateBigShell(boolean isHorizontal) {
        RelativeLayout root = new RelativeLayout(act);
        LinearLayout.LayoutParams rootParam;
        if (isHorizontal) {
            rootParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            rootParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        }
        rootParam.weight = 1;
        root.setLayoutParams(rootParam);

        // View Item
        final ViewPager mViewPager = new ViewPager(act);
        // Depends on ShellManager.checkShellData having filled the shared item list; otherwise
        // this list is empty and the pager has no pages.
        final List<ShellItem> items = ShellManager.GetAllBigShells(act);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewPager.setLayoutParams(param);
        root.addView(mViewPager);

        //point
        final ArrayList<ImageView> points = new ArrayList<ImageView>();
        mPointViews = points;
        LinearLayout mPoints = new LinearLayout(act);
        mPoints.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams pointParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pointParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pointParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pointParam.setMargins(0, 0, 0, 30);
        mPoints.setLayoutParams(pointParam);
        root.addView(mPoints);

        final SDKDrawableUtil util = SDKDrawableUtil.getInstance(act);
        final Drawable pointNormal = util.getDrawable("assets/adImg/ad_heidian.png");
        final Drawable pointSelected = util.getDrawable("assets/adImg/ad_baidian.png");

        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mListViews.size();
            }

            // Returning POSITION_NONE for a view no longer in mListViews makes
            // notifyDataSetChanged drop that page after OnInstall removes it.
            @Override
            public int getItemPosition(Object object) {
                int index = mListViews.indexOf(object);
                return index >= 0 ? index : POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Pages are created from mListViews by position, in the same order they were added in
            // the loop below.
            @Override
            public void destroyItem(View collection, int position, Object view) {
                ((ViewPager) collection).removeView((View) view);

            }

            @Override
            public Object instantiateItem(View collection, int position) {
                ((ViewPager) collection).addView(mListViews.get(position), 0);
                return mListViews.get(position);
            }

        };

        // Advances the pager to the next page every 4 seconds.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Message code 1 is the only one posted, by the first delay below and by
                // onPageSelected.
                if (msg.what == 1) {
                    // Stops advancing once there are no pages or the activity is closing.
                    if (mViewPager == null || mListViews.isEmpty() || act.isFinishing()) {
                        return;
                    }
                    // Wraps to the first page: with 3 pages and page 2 showing, (2 + 1) % 3 = 0.
                    mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mListViews.size());
                }
            }
        };
        // First automatic advance 4000 ms after the view is built; later advances are posted from
        // onPageSelected, so the cycle keeps running because each page change schedules the next
        // one.
        handler.sendEmptyMessageDelayed(1, 1000 * 4);
        final Handler handlerCopy = handler;
        final Drawable pointNormalCopy = pointNormal;
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the dot whose index equals the selected page as selected.
                for (int i = 0; i < points.size(); i++) {
                    if (i == position) {
                        points.get(i).setImageDrawable(pointSelected);
                    } else {
                        points.get(i).setImageDrawable(pointNormal);
                    }
                    // Removing pending messages before posting keeps at most one advance queued,
                    // so a manual swipe restarts the 4 second wait instead of adding a second
                    // timer.
                    handlerCopy.removeMessages(1);
                    handlerCopy.sendEmptyMessageDelayed(1, 1000 * 4);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each big item becomes one page and one dot, added in the same order so their indexes
        // stay aligned.
        for (int i = 0; i < items.size(); i++) {
            final ShellItem item = items.get(i);
            final ImageButton image = new ImageButton(act);
            ViewGroup.LayoutParams itemParam = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            image.setLayoutParams(itemParam);

            // Set Big Image
            Bitmap bigDrawable = ShellManager.GetDrawable(act, item);
            image.setBackgroundDrawable(new BitmapDrawable(bigDrawable));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClick(item);
                    // After handling the click the pager moves to the next page, wrapping to the
                    // first.
                    mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mListViews.size());
                }
            });
            mListViews.add(image);
            // The tag lets OnInstall find which item each page shows.
            image.setTag(item);

            ImageView point = new ImageView(act);
            LinearLayout.LayoutParams pointItemParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pointItemParam.setMargins(5, 5, 5, 5);
            point.setLayoutParams(pointItemParam);
            point.setImageDrawable(pointNormalCopy);
            points.add(point);
            mPoints.addView(point);
        }

        // Set after the loop so the adapter sees all pages on its first count.
        mViewPager.setAdapter(adapter);

        return root;
    }

    /**
     * Fills smallViews with two rows of two equally weighted tiles, using the current small items
     * sorted by ShellManager; does nothing when there are none.
     */
    private void CreateSmallShell() {
        LinearLayout.LayoutParams lineItemParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lineItemParam.weight = 1;
        LinearLayout lineLayout = null;
        final List<ShellItem> items = ShellManager.GetAllSmallShells(act);
        if (items.isEmpty()) return;
        // Always four tiles in two rows, repeating items when there are fewer.
        for (int i = 0; i < 4; i++) {
            // Items repeat by modulo: with 3 items the tiles show items 0, 1, 2, 0, and with 1
            // item all four tiles show it.
            final ShellItem item = items.get(i % items.size());

            // A new row starts at tiles 0 and 2, giving two rows of two.
            if (i % 2 == 0) {
                lineLayout = new LinearLayout(act);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                param.weight = 1;
                lineLayout.setLayoutParams(param);
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                smallViews.addView(lineLayout);
            }
            final ImageButton image = new ImageButton(act);
            // One weight-1 parameter object is reused for every tile, so the two tiles in a row
            // split its width equally.
            image.setLayoutParams(lineItemParam);
            lineLayout.addView(image);
            // Only the second tile, upper right, pulses, scaling 1 to 1.1 around its centre every
            // 280 ms and reversing forever.
            if (i == 1) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                scaleAnimation.setDuration(280);
                image.setAnimation(scaleAnimation);
            }

            // Set small Image.
            Bitmap drawable = ShellManager.GetDrawable(act, item);
            image.setBackgroundDrawable(new BitmapDrawable(drawable));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClick(item);
                }
            });
        }
    }


    /**
     * Handles a tap on any big or small image; the package name field doubles as the link to open.
     */
    private void OnClick(final ShellItem item) {
        if (item == null) return;
        String url = item.getPgName();
        // An item whose app is installed, or whose name is empty, such as the bundled default big
        // image, enters the game instead.
        if (!Utils.isInstall(act, item.getPgName()) && !TextUtils.isEmpty(url)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String pkgName = item.getPgName();
                    // The click report uses only the text before the first '&', so "com.a.b&ref=x"
                    // is sent as "com.a.b".
                    if (pkgName.contains("&")) {
                        pkgName = pkgName.substring(0, pkgName.indexOf("&"));
                    }
                    String sendPkg = pkgName;
                    String result = ADNet.getInstance().SendAdResult("shell_click", PushType.Null, 0, sendPkg, "");
                    Logger.i("send shell_click log result : " + result);
                }
            }).start();
            // Links starting with http open in a browser from the current activity and links
            // starting with www from the SDK context; anything else is treated as a package name
            // and opened as a Play Store details page.
            if (url.startsWith("http")) {
                Utils.callWebBrowser(GlobalHelper.getmCurrentActivity(), url);
            } else if (url.startsWith("www")) {
                Utils.callWebBrowser(AdSDKApi.GetContext(), url);
            } else {
                Uri uri = Uri.parse("market://details?id=" + url);
                Utils.startIntent(GlobalHelper.getmCurrentActivity(), uri, "com.android.vending");
            }
            // Bumping the ignore count moves this item later in the ascending sort used for the
            // small tiles.
            item.addIgnoreTime();
            // Only the small grid is rebuilt, so the clicked small item can be replaced by a less
            // shown one.
            if (!item.isBigImg()) {
                Refresh();
            }
        } else {
            ShellManager.entryGame(act);
        }
    }

    /**
     * Rebuilds the small tiles only when at least one small item is available; with none the
     * existing tiles are left in place.
     */
    private void Refresh() {
        List<ShellItem> items = ShellManager.GetAllSmallShells(act);
        if (items.size() == 0) return;

        smallViews.removeAllViews();

        CreateSmallShell();

        smallViews.requestLayout();
    }


    /**
     * Called when an app has been installed: rebuilds the small tiles, which drop installed apps,
     * then removes a big page whose app is now installed.
     */
    public void OnInstall() {
        Refresh();
        // Only the first matching page is removed per call; the break after removal also avoids
        // skipping an entry after the list shifts.
        for (int i = 0; i < mListViews.size(); i++) {
            ShellItem item = (ShellItem) mListViews.get(i).getTag();
            if (item != null) {
                if (!TextUtils.isEmpty(item.getPgName()) && Utils.isInstall(act, item.getPgName())) {
                    // The page and its dot share index i, so both are removed together before the
                    // adapter is told to refresh.
                    mListViews.remove(i);
                    ImageView point = mPointViews.remove(i);
                    ((ViewGroup) point.getParent()).removeView(point);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
