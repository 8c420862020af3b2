// Stand-in for com.zhouwei.mzbanner.MZBannerView (banner library): a ViewPager of the pages the holders
// make, turning to the next page every delay while started.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView extends FrameLayout {
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int delay = 3000;
    private boolean running;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter a = pager.getAdapter();
            if (running && a != null && a.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % a.getCount());
            }
            if (running) {
                handler.postDelayed(this, delay);
            }
        }
    };

    /**
     * Custom attributes set in XML, such as open_mz_mode or canLoop, are not read in this stub,
     * unlike the library, which reads them from attrs; pages just fill the view, with no
     * indicator.
     */
    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public <D> void setPages(final List<D> data, final MZHolderCreator<? extends MZViewHolder<D>> creator) {
        final List<D> pages = new ArrayList<>(data);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                MZViewHolder<D> holder = creator.createViewHolder();
                View page = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, pages.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setDelayedTime(int millis) {
        delay = millis;
    }

    public void start() {
        pause();
        running = true;
        handler.postDelayed(next, delay);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(next);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
