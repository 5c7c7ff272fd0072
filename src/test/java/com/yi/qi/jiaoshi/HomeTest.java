/*
 * Robolectric tests of the home tab, covering the article list and the three tool buttons.
 */
package com.yi.qi.jiaoshi;

import static org.junit.Assert.*;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with a freshly set-up
     * MainActivity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void articleOpensWithItsTitleAndText() throws Exception {
        RecyclerView list = main.findViewById(R.id.list);
        Ui.idle();
        // Four articles are expected. The one at position 1 must open with its title and a body
        // mentioning 图书馆.
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity page = Ui.next(main);
        assertEquals("如何在大学学习?", Ui.text(page, R.id.tv_title));
        assertTrue(Ui.text(page, R.id.tv_content).contains("图书馆"));
    }

    @Test
    public void toolButtonsOpenTheirPages() throws Exception {
        // Buttons and titles are paired by index with the three pages in ToolActivities.
        int[] buttons = {R.id.btn_dictionary, R.id.btn_word_query, R.id.btn_antonym};
        String[] titles = {"字典", "词语查询", "反义词"};
        for (int i = 0; i < 3; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(titles[i], Ui.title(Ui.next(main)));
        }
    }
}
