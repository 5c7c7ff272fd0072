/*
 * Checks that the home fragment is shown at start and that each tab puts its own fragment in the
 * container.
 */
package com.yi.qi.jiaoshi;

import static org.junit.Assert.assertTrue;

import com.yi.qi.jiaoshi.fragment.HomeFragment;
import com.yi.qi.jiaoshi.fragment.MineFragment;
import com.yi.qi.jiaoshi.fragment.ScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void tabsSwitchFragments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // Tabs and fragments are paired by index. The order ends on home, so switching back from
        // another tab is covered too.
        int[] tabs = {R.id.tab_schedule, R.id.tab_mine, R.id.tab_home};
        Class<?>[] fragments = {ScheduleFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(tabs[i]).performClick();
            Ui.idle();
            // The test checks the type of whatever fragment currently fills R.id.container.
            assertTrue(fragments[i].isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
        }
    }
}
