/*
 * Shows the settings screen as a titled top bar over a four-row list and opens a page for each
 * row. Rows are built from an icon list whose order must match the position switch in the item
 * listener: feedback, privacy policy, about, then user agreement. Views are fetched through
 * findCachedView, which caches them per id until onDestroyView clears the map.
 */
package com.yi.qi.jiaoshi.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.yi.qi.jiaoshi.R;
import com.yi.qi.jiaoshi.activity.AboutUsActivity;
import com.yi.qi.jiaoshi.activity.FeedbackActivity;
import com.yi.qi.jiaoshi.activity.PrivacyActivity;
import com.yi.qi.jiaoshi.adapter.MineAdapter;
import com.yi.qi.jiaoshi.common.BaseTopBarFragment;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings fragment with feedback, privacy policy, about and user agreement entries.
 */
public final class MineFragment extends BaseTopBarFragment {
    /**
     * Raw map from boxed layout id to View, valid only for the current view hierarchy.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        // Throws NullPointerException if getView() is still null here, since findCachedView then
        // returns null.
        QMUITopBarLayout topBar = (QMUITopBarLayout) findCachedView(R.id.topbar);
        topBar.setTitle("我的");

        // Each entry becomes one row; moving an icon without updating the switch below opens the
        // wrong page.
        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.mipmap.icon_set_feedback);
        icons.add(R.mipmap.icon_set_privacy_policy);
        icons.add(R.mipmap.icon_set_about_us);
        icons.add(R.mipmap.icon_set_user_agreement);

        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new MineAdapter(icons);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                // Positions follow the icon order, e.g. tapping the third row (position 2) opens
                // the about page; any position above 3 does nothing.
                switch (position) {
                    case 0: {
                        Fragment fragment = MineFragment.this;
                        Pair[] params = new Pair[0];
                        FragmentActivity activity = fragment.requireActivity();
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, FeedbackActivity.class, params);
                        break;
                    }
                    case 1:
                        // The same page serves two rows, told apart by the second argument: 0 from
                        // the privacy row, 1 from the user agreement row.
                        PrivacyActivity.Companion.start(getContext(), 0);
                        break;
                    case 2: {
                        Fragment fragment = MineFragment.this;
                        Pair[] params = new Pair[0];
                        FragmentActivity activity = fragment.requireActivity();
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, AboutUsActivity.class, params);
                        break;
                    }
                    case 3:
                        PrivacyActivity.Companion.start(getContext(), 1);
                }

            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_mine);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The repeated lookup returns the cached instance configured on the line above.
        recyclerView = (RecyclerView) findCachedView(R.id.recycler_mine);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views from the destroyed hierarchy so the next view is looked up afresh.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the view with the given id under getView(), caching it on first lookup; returns null
     * when the fragment has no view.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A cached null counts as a miss, so a missing id is searched again on every call.
        if (view == null) {
            view = this.getView();
            if (view == null) {
                return null;
            }

            View found = view.findViewById(id);
            this.viewCache.put(id, found);
            view = found;
        }

        return view;
    }
}
