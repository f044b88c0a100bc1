package com.draradex.local.syw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.view.SJMainActivity;
import com.draradex.testsupport.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.logger.Logger;

@RunWith(RobolectricTestRunner.class)
public class ScratchTabsTest {
    @Test
    public void tabs() throws Exception {
        Logger logger = StandIns.startLogger();
        logger.setRegisters(0x4000, 2305, 5000);
        logger.setRegisters(0x8F17, 1234);
        logger.setRegisters(0x3309, 0x0002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SJMainActivity.class);
        intent.putExtra("device", "1234567890");
        SJMainActivity activity = Robolectric.buildActivity(SJMainActivity.class, intent).setup().get();
        activity.findViewById(R.id.tvRealTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment real = activity.getSupportFragmentManager().getFragments().get(1);
        Fragment page = real.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpContent + ":0");
        StandIns.waitUntil(() -> logger.received.size() >= 5);
        for (int i = 0; i < 200; i++) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle(); }
        dump(page.getView());
        activity.findViewById(R.id.tvAdvanced).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment adv = activity.getSupportFragmentManager().getFragments().get(2);
        RecyclerView dirs = adv.getView().findViewById(R.id.lvDirectoryList);
        layout(dirs);
        dirs.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fpage = adv.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpContent + ":1");
        int n = logger.received.size();
        try { StandIns.waitUntil(() -> logger.received.size() >= n + 3); } catch (AssertionError e) { System.out.println("TIMEOUT"); }
        for (String r : logger.received) System.out.println("R " + r.substring(52));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        dump(fpage.getView());
        RecyclerView list = fpage.getView().findViewById(R.id.lvItemList);
        layout(list);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        RecyclerView plist = content.findViewById(R.id.lvItemList);
        layout(plist);
        plist.getChildAt(0).findViewById(R.id.swValue).performClick();
        int m = logger.received.size();
        content.findViewById(R.id.tvConfirm).performClick();
        StandIns.waitUntil(() -> logger.received.size() >= m + 4);
        for (String r : logger.received.subList(m, logger.received.size())) System.out.println("W " + r.substring(52));
        System.out.println("3309=" + Integer.toHexString(logger.register(0x3309)));
        StandIns.stopLogger();
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    static void dump(View v) {
        RecyclerView list = v.findViewById(R.id.lvItemList);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("ROW " + ((TextView) row.findViewById(R.id.tvTitle)).getText() + " = " + ((TextView) row.findViewById(R.id.tvValue)).getText() + " sw=" + row.findViewById(R.id.lyValue).getVisibility());
        }
    }
}
