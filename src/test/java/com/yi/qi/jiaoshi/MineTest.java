/*
 * Tests that each of the mine tab's four rows opens its own page, and that the feedback form
 * refuses blank text.
 */
package com.yi.qi.jiaoshi;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yi.qi.jiaoshi.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Test
    public void rowsOpenTheirOwnPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        Ui.idle();
        RecyclerView rows = main.findViewById(R.id.recycler_mine);
        // The titles follow the row order that MineAdapter labels.
        String[] titles = {"意见反馈", "隐私政策", "关于我们", "用户协议"};
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            Activity page = Ui.next(main);
            assertEquals(titles[i], Ui.title(page));
            // Row 0 adds the empty string. The set reaches size 4 only if the other three pages
            // show distinct, non-empty bodies.
            texts.add(i == 0 ? "" : Ui.text(page, R.id.tv_content));
        }
        assertEquals(4, texts.size());
    }

    @Test
    public void feedbackRefusesEmptyText() {
        // A blank submit must show the toast and leave the page open; after text is entered, the
        // same button must close it.
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        ((EditText) page.findViewById(R.id.et_content)).setText("好用");
        page.findViewById(R.id.btn_submit).performClick();
        assertTrue(page.isFinishing());
    }
}
