/*
 * Shows a list of four built-in articles plus three tool buttons, and opens the matching page when
 * one is chosen. Button clicks store the view in clickedView and list clicks store the row's model
 * in selectedItem, each then calling triggerAction. The runnable posted by setupListeners reads
 * both fields, starts the tool page whose button matches clickedView by identity and, if an
 * article is selected, the article page with its title and file content, then resets both to null.
 * All view lookups go through findCachedView, whose cache is emptied in onDestroyView.
 */
package com.yi.qi.jiaoshi.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yi.qi.jiaoshi.R;
import com.yi.qi.jiaoshi.activity.ZixunDetailActivity;
import com.yi.qi.jiaoshi.activity.tools.AntonymActivity;
import com.yi.qi.jiaoshi.activity.tools.DictionaryActivity;
import com.yi.qi.jiaoshi.activity.tools.WordQueryActivity;
import com.yi.qi.jiaoshi.adapter.HomeAdapter;
import com.yi.qi.jiaoshi.base.BaseFragment;
import com.yi.qi.jiaoshi.entity.HomeModel;
import com.yi.qi.jiaoshi.util.FileUtils;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home fragment displaying popular articles and learning tools.
 */
public final class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initViews; the item listener reads rows from it by the clicked position.
     */
    private HomeAdapter adapter;
    /**
     * Non-null only between a list click and the next run of the posted runnable, which clears it.
     */
    private HomeModel selectedItem;
    /**
     * Compared by reference against the cached button views, so it must be the same View instance
     * that findCachedView returns.
     */
    private View clickedView;
    /**
     * Raw map from boxed layout id to View; it is only valid for the current view hierarchy.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // Needs getView() to be non-null here, otherwise findCachedView returns null and this call
        // throws NullPointerException.
        this.findCachedView(R.id.btn_dictionary).setOnClickListener(this);
        this.findCachedView(R.id.btn_word_query).setOnClickListener(this);
        this.findCachedView(R.id.btn_antonym).setOnClickListener(this);
        adapter = new HomeAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                // The position indexes the list set in populateList, so row 0 is the first article
                // added there.
                HomeFragment.this.selectedItem = adapter.getItem(position);
                triggerAction();
            }
        });
        RecyclerView recyclerView = (RecyclerView) HomeFragment.this.findCachedView(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The second lookup hits the cache and returns the same RecyclerView instance.
        recyclerView = (RecyclerView) HomeFragment.this.findCachedView(R.id.list);
        recyclerView.setAdapter(this.adapter);
        // Runs after setAdapter, so the rows reach a RecyclerView that already has its layout
        // manager.
        populateList();
    }

    /**
     * Opens the page picked by the last tool button or article click, then clears the selection.
     */
    @Override
    protected void setupListeners() {
        this.findCachedView(R.id.btn_dictionary).post(new Runnable() {
            @Override
            public final void run() {
                // The tool branches below are exclusive; when clickedView matches no button, or is
                // null, none of them starts.
                View clicked = HomeFragment.this.clickedView;
                if (clicked == HomeFragment.this.findCachedView(R.id.btn_antonym)) {
                    Fragment fragment = HomeFragment.this;
                    Pair[] params = new Pair[0];
                    FragmentActivity activity = fragment.requireActivity();
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, AntonymActivity.class, params);
                } else if (clicked == HomeFragment.this.findCachedView(R.id.btn_dictionary)) {
                    Fragment fragment = HomeFragment.this;
                    Pair[] params = new Pair[0];
                    FragmentActivity activity = fragment.requireActivity();
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, DictionaryActivity.class, params);
                } else if (clicked == HomeFragment.this.findCachedView(R.id.btn_word_query)) {
                    Fragment fragment = HomeFragment.this;
                    Pair[] params = new Pair[0];
                    FragmentActivity activity = fragment.requireActivity();
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, WordQueryActivity.class, params);
                }

                // Checked independently of the tool branches, so when both fields are set, a tool
                // page and the article page are both started.
                if (selectedItem != null) {
                    HomeFragment home = HomeFragment.this;
                    Pair[] params = new Pair[2];
                    params[0] = TuplesKt.to("title", selectedItem.getTitle());
                    // The file is read here, on the UI thread where View.post runs the runnable,
                    // and its whole content is passed as an extra.
                    params[1] = TuplesKt.to("content", FileUtils.readFile(selectedItem.getFilePath()));
                    FragmentActivity activity = home.requireActivity();
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(activity, ZixunDetailActivity.class, params);
                }

                // Resetting both fields means a later run does not reopen the same page.
                HomeFragment.this.clickedView = null;
                HomeFragment.this.selectedItem = null;
            }
        });
    }

    private void populateList() {
        List<HomeModel> data = new ArrayList<>();
        // Insertion order here is the display order and the position order used by the item
        // listener.
        data.add(new HomeModel("大学里用什么学习方法才能成为学霸？", "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fnimg.ws.126.net%2F%3Furl%3Dhttp%253A%252F%252Fdingyue.ws.126.net%252F2021%252F0821%252F514a23d3j00qy6dhu0017c000hs00c4g.jpg%26thumbnail%3D650x2147483647%26quality%3D80%26type%3Djpg&refer=http%3A%2F%2Fnimg.ws.126.net&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1634391327&t=33d43208d67b951885472d55bc8792e6", "f1"));
        data.add(new HomeModel("如何在大学学习?", "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F011ec05644afb26ac7259e0f41c2c6.jpg&refer=http%3A%2F%2Fimg.zcool.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1634391436&t=fa0c70bea282e849cdb62db26fd78c56", "f2"));
        data.add(new HomeModel("大学需要学习什么？尤其对于大一新生", "https://img1.baidu.com/it/u=1500157850,4132339719&fm=26&fmt=auto&gp=0.jpg", "f3"));
        data.add(new HomeModel("大学里到底应该学什么？", "https://img1.baidu.com/it/u=16864667,4022879084&fm=253&fmt=auto&app=120&f=JPEG?w=640&h=427", "f4"));
        adapter.setList(data);
    }

    @Override
    public void onClick(View view) {
        // The button is remembered before triggerAction so the posted runnable can tell which tool
        // was chosen.
        this.clickedView = view;
        triggerAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views from the destroyed hierarchy so a recreated view is looked up
        // afresh.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the view with the given id, looked up once under getView() and then served from the
     * map; returns null when the fragment has no view.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A cached null is treated like a miss, so an id that was not found is searched again on
        // each call.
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
