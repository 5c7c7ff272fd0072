/*
 * Shows the saved schedules, newest week first, and lets the user open, create, copy or delete
 * one. Creating and copying share one week picker. A long-press copy sets the copying flag and the
 * pending schedule. The add button and empty view clear that flag first, and the picker's choice
 * is routed by the flag. Both paths build the new schedule on a worker thread, then on the UI
 * thread insert it at the top and open the edit screen. Views are found through an id cache that
 * is emptied when the view is destroyed.
 */
package com.yi.qi.jiaoshi.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.yi.qi.jiaoshi.R;
import com.yi.qi.jiaoshi.activity.schedule.ScheduleModifyActivity;
import com.yi.qi.jiaoshi.adapter.ScheduleAdapter;
import com.yi.qi.jiaoshi.base.BaseFragment;
import com.yi.qi.jiaoshi.entity.DateWeekModel;
import com.yi.qi.jiaoshi.entity.database.ScheduleModel;
import com.yi.qi.jiaoshi.entity.database.ScheduleTimeModel;
import com.yi.qi.jiaoshi.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;
import org.litepal.LitePal;

/**
 * 课表 Fragment
 */
public final class ScheduleFragment extends BaseFragment {

    /** 课程表列表 */
    private ScheduleAdapter adapter;

    /** 周/时间 对话框数据 */
    private ArrayList<DateWeekModel> dateWeekModels;

    /** 滚轮对话框数据 */
    private String[] dateWeekPickerData;

    /** 周/时间 滚轮对话框 */
    private QMUIDialog.MenuDialogBuilder dateWeekPicker;

    /** 是否是复制状态 */
    private boolean copying;

    /** 待复制的课程表 */
    private ScheduleModel pendingModel;

    /**
     * Views found by id, kept so repeated lookups skip findViewById; the entries belong to one
     * view hierarchy, so they must be cleared when that hierarchy is destroyed.
     */
    private HashMap<Integer, View> viewCache;

    /** 复制课程表到指定的周 */
    private void copySchedule(DateWeekModel scheduleModel) {
        showLoading("正在复制...");
        // Taken on the UI thread before the worker starts, since requireActivity throws once the
        // fragment is detached, and the worker needs the activity to post its result back.
        FragmentActivity activity = requireActivity();
        new Thread(() -> {
            // Called before copying so the pending schedule's related models are loaded; the list
            // query in initViews does not load associations eagerly.
            pendingModel.findModels();
            ScheduleModel model = FileUtils.copyScheduleModel(scheduleModel, pendingModel);
            activity.runOnUiThread(() -> {
                // The view may have been destroyed while the worker ran; then no UI is touched,
                // since getViewById would return null.
                if (getView() == null) return;
                hideLoading();
                // The new schedule goes to the top and the list scrolls there so it is visible at
                // once.
                adapter.addData(0, model);
                ((RecyclerView) getViewById(R.id.recycler_schedule)).scrollToPosition(0);
                updateEmptyView();
                Pair[] params = {TuplesKt.to("scheduleModel", model)};
                // Opens the edit screen with the new schedule under the extra key scheduleModel,
                // the same key item clicks use.
                AnkoInternals.internalStartActivity(requireActivity(), ScheduleModifyActivity.class, params);
            });
        }).start();
    }

    /** 初始化周/时间 滚轮对话框 */
    private void initDateWeekPicker() {
        // 周/时间 对话框
        dateWeekModels = DateWeekModel.getModels(21);
        dateWeekPickerData = DateWeekModel.getPickerData(dateWeekModels);
        QMUIDialog.MenuDialogBuilder picker = new QMUIDialog.MenuDialogBuilder(getContext());
        picker.setTitle("时间 (周一) - (周日)");
        // The index which selects from dateWeekModels, so the picker labels must be in the same
        // order as that list.
        picker.addItems(dateWeekPickerData, (dialog, which) -> {
            DateWeekModel pickerModel = dateWeekModels.get(which);
            // Only one schedule per week time: on a duplicate the picker stays open so another
            // week can be chosen.
            if (hasScheduleFor(pickerModel.getWeekTime())) {
                Toast.makeText(getContext(), "该时间的课程表已存在！", Toast.LENGTH_LONG).show();
            } else {
                dialog.dismiss();
                // The copying flag decides whether the chosen week receives a copy of the
                // long-pressed schedule or a newly created one.
                if (copying) {
                    if (pendingModel != null) {
                        copySchedule(pickerModel);
                    } else {
                        Toast.makeText(getContext(), "复制失败！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    createSchedule(pickerModel);
                }
            }
        });
        dateWeekPicker = picker;
    }

    /** 检查指定时间的课程表是否存在 */
    private boolean hasScheduleFor(String time) {
        // Linear scan of the loaded schedules; an empty list gives false, and time must not be
        // null.
        for (ScheduleModel model : adapter.getData()) {
            if (time.equals(model.getWeekTime())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void initViews() {
        // The top-bar add button only triggers the empty view's click, so both start a new
        // schedule the same way.
        int topBarId = R.id.top_bar_schedule;
        ((QMUITopBarLayout) getViewById(topBarId)).setTitle("课程表");
        ((QMUITopBarLayout) getViewById(topBarId)).addRightImageButton(R.mipmap.ic_schedule_add, R.id.top_bar_right_image)
                .setOnClickListener(view -> getViewById(R.id.layout_empty).callOnClick());

        // Sorted newest first by the Monday's year, month and day; false skips eager loading, so
        // related data is fetched later through findModels and findTimeModels.
        List models = LitePal.order("yearMonday desc, monthMonday desc, monday desc")
                .find(ScheduleModel.class, false);
        adapter = new ScheduleAdapter(models);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                Pair[] params = {TuplesKt.to("scheduleModel", adapter.getItem(position))};
                AnkoInternals.internalStartActivity(requireActivity(), ScheduleModifyActivity.class, params);
            }
        });
        adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.listener.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(getContext());
                builder.addItems(new String[]{"复制", "删除"}, (dialog, which) -> {
                    dialog.dismiss();
                    // Index 0 is copy and 1 is delete, matching the label order above.
                    if (which == 0) {
                        // Copy mode remembers the long-pressed schedule and reuses the week
                        // picker, whose handler sees copying and calls copySchedule.
                        copying = true;
                        pendingModel = adapter.getItem(position);
                        dateWeekPicker.show();
                    } else if (which == 1) {
                        showDeleteDialog(adapter.getItem(position));
                    }
                });
                builder.show();
                // Returning true consumes the long press so the item click does not also fire.
                return true;
            }
        });
        RecyclerView recyclerSchedule = (RecyclerView) getViewById(R.id.recycler_schedule);
        recyclerSchedule.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) getViewById(R.id.recycler_schedule)).setAdapter(adapter);
        // 更新空布局显示状态
        updateEmptyView();
        // Clicking the empty view goes through performResetCopyState, so creating a schedule
        // starts with the copy flag cleared.
        getViewById(R.id.layout_empty).setOnClickListener(view -> performResetCopyState());

        initDateWeekPicker();
    }

    /** 更新列表为空时的显示布局 */
    private void updateEmptyView() {
        LinearLayout layoutEmpty = (LinearLayout) getViewById(R.id.layout_empty);
        // The empty layout shows only when the list has no items; it is refreshed after every
        // insert and removal.
        layoutEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /** 加载第一个课程表的时间 */
    private List<ScheduleTimeModel> loadFirstTimeModels() {
        // Precondition: the list is not empty. The top schedule's times are loaded and returned
        // for createScheduleModel; this runs on the worker thread.
        adapter.getItem(0).findTimeModels();
        return adapter.getItem(0).getTimeModels();
    }

    /** 创建课程表 */
    private void createSchedule(DateWeekModel scheduleModel) {
        showLoading("正在创建...");
        FragmentActivity activity = requireActivity();
        new Thread(() -> {
            // With no existing schedule, null is passed instead of times; the item count is
            // checked first, so loadFirstTimeModels never sees an empty list.
            ScheduleModel model = FileUtils.createScheduleModel(scheduleModel,
                    adapter.getItemCount() > 0 ? loadFirstTimeModels() : null);

            activity.runOnUiThread(() -> {
                if (getView() == null) return;
                hideLoading();
                adapter.addData(0, model);
                ((RecyclerView) getViewById(R.id.recycler_schedule)).scrollToPosition(0);
                updateEmptyView();
                Pair[] params = {TuplesKt.to("scheduleModel", model)};
                AnkoInternals.internalStartActivity(requireActivity(), ScheduleModifyActivity.class, params);
            });
        }).start();
    }

    /** 显示删除对话框 */
    private void showDeleteDialog(ScheduleModel scheduleModel) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder.setTitle(scheduleModel.getWeekTime());
        builder.setMessage("确定删除这周的课程表吗？");
        builder.addAction("取消", DismissListener.INSTANCE);
        builder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
            // The row is deleted from the database by id first, then removed from the list, and
            // the empty view is refreshed.
            LitePal.delete(ScheduleModel.class, scheduleModel.getId());
            adapter.remove(scheduleModel);
            Toast.makeText(getContext(), "删除成功！", Toast.LENGTH_LONG).show();
            updateEmptyView();
        });
        builder.show();
    }

    /** 退出复制状态并弹出周/时间选择框，用于新建课程表 */
    @Override
    protected void resetCopyState() {
        // Posted to the empty view so the flag change and the picker run on the UI thread after
        // the current event; clearing copying makes the picker create instead of copy.
        getViewById(R.id.layout_empty).post(() -> {
            copying = false;
            dateWeekPicker.show();
        });
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed stops later lookups from returning views of the old
        // hierarchy.
        clearViewCache();
    }

    /**
     * Returns the cached view for id, or finds it in the root view and caches it; returns null
     * without caching when the fragment has no view.
     */
    public View getViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
