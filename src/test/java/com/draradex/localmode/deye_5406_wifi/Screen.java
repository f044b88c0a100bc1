package com.draradex.localmode.deye_5406_wifi;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.testsupport.StandIns;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.logger.Logger;
import standin.logger.Modbus;
import standin.logger.V5Frame;

/**
 * Reads and drives the Deye local-mode screens (5406 over Bluetooth and Wi-Fi, 5411): their
 * layouts share names and ids, so one R serves all three.
 */
public final class Screen {

    /**
     * The view of the first fragment of the type that the predicate accepts, once it has one: a tab
     * of the screen or a page of a tab's pager.
     */
    public static <T extends Fragment> View page(FragmentActivity activity, Class<T> type, Predicate<T> which) {
        View[] found = new View[1];
        StandIns.waitUntil(() -> {
            List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                fragments.addAll(tab.getChildFragmentManager().getFragments());
            }
            for (Fragment fragment : fragments) {
                if (type.isInstance(fragment) && fragment.getView() != null && which.test(type.cast(fragment))) {
                    found[0] = fragment.getView();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Lays the list out and clicks the row at the position.
     */
    public static void click(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The row's value once it shows the expected text (a single value, or several joined by ","),
     * failing after 10 s.
     */
    public static String value(View page, String title, String expected) {
        StandIns.waitUntil(() -> row(page, title) != null && expected.equals(text(row(page, title))));
        return text(row(page, title));
    }

    public static String text(View row) {
        RecyclerView values = row.findViewById(R.id.gvValues);
        if (values.getVisibility() != View.VISIBLE) {
            return ((TextView) row.findViewById(R.id.tvValue)).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < values.getChildCount(); i++) {
            texts.add(((TextView) values.getChildAt(i)).getText().toString());
        }
        return String.join(",", texts);
    }

    /**
     * The titles of the rows the page shows.
     */
    public static List<String> titles(View page) {
        RecyclerView list = page.findViewById(R.id.lvItemList);
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvItemTitle)).getText().toString());
        }
        return titles;
    }

    public static View row(View page, String title) {
        RecyclerView list = page.findViewById(R.id.lvItemList);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvItemTitle)).getText())) {
                return row;
            }
        }
        return null;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /**
     * A V5 request as the logger receives it (SN 1234567890), around Modbus RTU slave 01 without
     * its CRC.
     */
    public static String v5(String modbus) {
        byte[] rtu = Modbus.withCrc(bytes(modbus));
        String body = String.format("%02X00", 15 + rtu.length) + "10450000D2029649" + "02" + "00".repeat(14) + Logger.hex(rtu);
        byte[] frame = bytes("A5" + body + "0015");
        frame[frame.length - 2] = V5Frame.checksum(frame, frame.length - 2);
        return Logger.hex(frame);
    }

    /**
     * A Bluetooth request: AT+INVDATA=&lt;byte count&gt;,&lt;Modbus RTU with CRC&gt;.
     */
    public static String at(String modbus) {
        byte[] rtu = Modbus.withCrc(bytes(modbus));
        return "AT+INVDATA=" + rtu.length + "," + Logger.hex(rtu);
    }

    private static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
