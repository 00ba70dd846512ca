/*
 * Builds one ImageView per URL, loads each through the image loader, and pages them in a ViewPager
 * through WorkingConditionAdapter. A main-thread Handler reposts the cycle runnable every three
 * seconds to step to the next page, wrapping from the last page back to the first. onPageSelected
 * repaints the dots so only the current page's dot uses the focus drawable. setImageResources may
 * be called again: it clears both dot rows and the image list, then restarts the timer. The
 * callback is removed on detach.
 */
package com.cn.privomex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.privomex.R;
import com.cn.privomex.model.viewpagers.WorkingConditionAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The banner: pictures loaded from URLs in a pager that moves on every few seconds, with one dot
 * per picture. stype 0 shows plain dots under the pictures, any other the round dots.
 */
public class ImageCycleView extends LinearLayout {

    /**
     * The delay between page steps, in milliseconds.
     */
    private static final long CYCLE_DELAY = 3000;

    /** Hears a tap on a picture. */
    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final LinearLayout roundDots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<View> images = new ArrayList<>();
    /**
     * Starts empty, so onPageSelected does nothing before any images are set.
     */
    private ImageView[] dotViews = new ImageView[0];
    /**
     * The drawable ids for the focused and unfocused dots. setImageResources picks them from
     * stype, and onPageSelected reads them.
     */
    private int focus;
    private int blur;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // With zero or one picture, the page is left alone, but the runnable keeps
            // rescheduling itself.
            if (images.size() > 1) {
                // Wraps with modulo: from page 2 of 3, the next page is (2+1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            }
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
        pager = (ViewPager) findViewById(R.id.adv_pager);
        dots = (LinearLayout) findViewById(R.id.viewGroup);
        roundDots = (LinearLayout) findViewById(R.id.viewGroup2);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotViews.length; i++) {
                    dotViews[i].setImageResource(i == position ? focus : blur);
                }
            }
        });
    }

    public void setImageResources(ArrayList<String> urls, final ImageCycleViewListener listener, int stype) {
        // Only the chosen row gets dots, but both rows are cleared below, so changing stype leaves
        // no old dots behind.
        LinearLayout group = stype == 0 ? dots : roundDots;
        focus = stype == 0 ? R.drawable.banner_dian_focus : R.drawable.cicle_banner_dian_focus;
        blur = stype == 0 ? R.drawable.banner_dian_blur : R.drawable.cicle_banner_dian_blur;
        dots.removeAllViews();
        roundDots.removeAllViews();
        images.clear();
        // Sized to the URL count, so dot index i matches pager position i.
        dotViews = new ImageView[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            // Captured as finals so each click listener reports its own position and image.
            final int position = i;
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(position, image);
                }
            });
            ImageLoader.getInstance().displayImage(urls.get(i), image);
            images.add(image);
            dotViews[i] = new ImageView(getContext());
            dotViews[i].setPadding(5, 5, 5, 5);
            // The first dot starts focused to match the pager's first page.
            dotViews[i].setImageResource(i == 0 ? focus : blur);
            group.addView(dotViews[i]);
        }
        pager.setAdapter(new WorkingConditionAdapter(getContext(), images));
        // Removing first leaves only one pending cycle after repeated calls, so the pace stays at
        // one step per delay.
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting cycle once the view leaves the window.
        handler.removeCallbacks(cycle);
    }
}
