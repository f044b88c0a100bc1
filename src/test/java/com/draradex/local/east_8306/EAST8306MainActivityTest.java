/*
 * Runs the EAST 8306 activity under Robolectric against a Logger started for each test, answering
 * as an EastInverter over the registers each test seeds. The tests walk the screens through
 * EastScreens and check both the rows shown and the raw requests in logger.received, hex strings
 * in which the Modbus frame starts at character 52. They cover real-time reads and a protected
 * parameter write with its unlock writes and range check, the self-test loop polled with function
 * 03, and the report that is filled from the device and shared as a PDF.
 */
package com.draradex.local.east_8306;

import static com.draradex.local.east_8306.EastScreens.layout;
import static com.draradex.local.east_8306.EastScreens.page;
import static com.draradex.local.east_8306.EastScreens.row;
import static com.draradex.local.east_8306.EastScreens.tab;
import static com.draradex.local.east_8306.EastScreens.text;
import static com.draradex.local.east_8306.EastScreens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.local.east_8306.view.EAST8306MainActivity;
import com.draradex.testsupport.AppStart;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.logger.EastInverter;
import standin.logger.Logger;

/**
 * EAST 8306 as LocalModeHelper starts it (extra "device"), against the logger stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class EAST8306MainActivityTest {

    private Logger logger;

    @Before
    public void startLogger() throws Exception {
        logger = StandIns.startLogger();
        logger.modbus = new EastInverter();
    }

    @After
    public void tearDown() {
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void realTimeShowsTheRegistersAndAParameterWriteIsUnlockedFirst() {
        // 0100 to 0102 hold 2301, 5012 and 4998, shown as 230.1V and, from 0102, 49.98Hz; from
        // 0121 the bytes 18 03 05 09 07 1E give the fault time 2024-03-05 09:07:30.
        logger.setRegisters(0x0100, 2301, 5012, 4998);
        logger.setRegisters(0x0121, 0x1803, 0x0509, 0x071E);
        // 2125 holds 2530, over voltage level 1 at 253.0V, and 2127 holds 2300, the rated voltage
        // at 230.0V.
        logger.setRegisters(0x2125, 2530, 100, 2300);
        EAST8306MainActivity activity = start();

        View grid = page(tab(activity, 0), 0);
        assertEquals("230.1V", value(grid, "Grid voltage", "230.1V"));
        assertEquals("49.98Hz", value(grid, "Grid frequency", "49.98Hz"));
        // one function-04 read of 0100 to 0102, serial 2309123456 low byte first
        assertEquals("806DA289", logger.received.get(0).substring(14, 22));
        // Slave 01, function 04, start 0100, three registers.
        assertEquals("010401000003", logger.received.get(0).substring(52, 64));
        ((ViewPager) tab(activity, 0).findViewById(R.id.vpContent)).setCurrentItem(2);
        // A ViewPager builds only the pages next to the shown one by default, so page 2 is reached
        // by moving the pager there first.
        assertEquals("2024-03-05 09:07:30", value(page(tab(activity, 0), 2), "Fault time", "2024-03-05 09:07:30"));

        View protection = page(tab(activity, 1), 0);
        assertEquals("253.0V", value(protection, "Over voltage level 1", "253.0V"));
        assertEquals("230.0V", value(protection, "Rated voltage", "230.0V"));
        // Taken once the page's refresh control is enabled again, so requests, requests + 1 and
        // requests + 2 below are the writes this edit sends.
        StandIns.waitUntil(() -> protection.findViewById(R.id.srRefresh).isEnabled());
        int requests = logger.received.size();
        // a read-only row opens nothing, and a writable row bound before it still does
        Dialog before = ShadowDialog.getLatestDialog();
        row(protection, "Rated voltage").performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        row(protection, "Over voltage level 1").performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etValue)).setText("310");
        input.findViewById(R.id.tvPositive).performClick();
        // The 310 attempt is refused with this toast and the dialog stays open; nothing is sent,
        // as the first request after the count is already the unlock of the 260 write.
        assertEquals("Out of range", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(R.id.etValue)).setText("260");
        input.findViewById(R.id.tvPositive).performClick();
        StandIns.waitUntil(() -> !input.isShowing());
        // 260 over the ratio 0.1 is 2600, or 0x0A28, the value in the last write.
        assertEquals(2600, logger.register(0x2125));
        assertEquals("260.0V", value(protection, "Over voltage level 1", "260.0V"));
        // "EAST" to 2000, "ESET" to 2112, then the value
        assertEquals("0110200000020445415354", logger.received.get(requests).substring(52, 74));
        assertEquals("0110211200020445534554", logger.received.get(requests + 1).substring(52, 74));
        // Function 10 at 2125, one register, two bytes, value 0A28.
        assertEquals("011021250001020A28", logger.received.get(requests + 2).substring(52, 70));
    }

    @Test
    public void italySelfTestWritesTheChosenTestAndPollsUntilSuccess() {
        EAST8306MainActivity activity = start();
        View selfTest = page(tab(activity, 2), 0);
        RecyclerView tests = selfTest.findViewById(R.id.lvItems);
        layout(tests);
        // The second test is 59.S2, and choosing it puts 2 in 4001, one more than its position.
        assertEquals("59.S2", ((TextView) tests.getChildAt(1)).getText().toString());
        tests.getChildAt(1).performClick();
        selfTest.findViewById(R.id.tvStart).performClick();

        StandIns.waitUntil(() -> "Self-test succeeded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, logger.register(0x4001));
        // the status is polled with function 03
        assertEquals("010340000001", logger.received.get(logger.received.size() - 1).substring(52, 64));
        // Once the poll ends the start button reads Start again.
        assertEquals("Start", text(selfTest, R.id.tvStart));
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void reportFillsItsRowsFromTheDeviceAndSharesThePdf() throws Exception {
        // 003C to 003F hold the text that tvSN shows, EAST8306, where the 830C report shows the
        // serial it was started with; 0022 holds the version V1.0.
        logger.setRegisters(0x003C, 0x4541, 0x5354, 0x3833, 0x3036);
        logger.setRegisters(0x0022, 0x5631, 0x2E30);
        logger.setRegisters(0x1004, 0x1803, 0x0509, 0x071E);
        // From 0FA1 each row takes a limit value and time, 2645 and 200 for the first row and 1150
        // and 400 (115.0V, 400ms) for the second; 1007 holds the first row's trip, 2650 and 180.
        logger.setRegisters(0x0FA1, 2645, 200, 1150, 400);
        logger.setRegisters(0x1007, 2650, 180);
        EAST8306MainActivity activity = start();
        View detection = tab(activity, 2);
        detection.findViewById(R.id.tvDetectionTab1).performClick();
        View report = page(detection, 1);

        // the rows come after the last of the five reads
        RecyclerView rows = report.findViewById(R.id.lvDatas);
        // The layout is redone on each check because the rows arrive only after the reads answer.
        StandIns.waitUntil(() -> {
            layout(rows);
            return "Limit Value:264.5V —— 200ms".equals(text(rows.getChildAt(0), R.id.tvLimit));
        });
        assertEquals("EAST8306", text(report, R.id.tvSN).trim());
        assertEquals("V1.0", text(report, R.id.tvVersion).trim());
        assertEquals("2024-03-05 09:07:30", text(report, R.id.tvDate));
        assertEquals("59.S1", text(rows.getChildAt(0), R.id.tvTitle));
        assertEquals("Trip Value:265.0V —— 180ms", text(rows.getChildAt(0), R.id.tvTrip));
        assertEquals("Limit Value:115.0V —— 400ms", text(rows.getChildAt(1), R.id.tvLimit));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        report.findViewById(R.id.tvPDF).performClick();
        // Idling the main looper runs the work the tap posted before the file is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The name joins the serial passed to start() with the seeded date, in the EAST8306 folder
        // of the app's external files.
        File pdf = new File(activity.getExternalFilesDir(null), "EAST8306/2309123456_AutoTestReport_2024_03_05_09_07_30.pdf");
        String written = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(written.contains("(59.S1)"));
        // Only the start of the line is matched, so the check holds whatever follows the value,
        // such as the dashes and time the row shows.
        assertTrue(written.contains("(Limit Value:264.5V"));
        assertTrue(written.contains("(Trip Value:265.0V"));
        // The started activity is a chooser; its EXTRA_INTENT is the share, typed application/pdf,
        // with the file as a content URI.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertEquals("content://com.selnotro.solar.8306_fileProvider/EAST8306/" + pdf.getName(),
                share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    private static EAST8306MainActivity start() {
        // Starts the 8306 screen for serial 2309123456, the serial behind the frame bytes checked
        // in the first request and the PDF's name.
        Intent intent = AppStart.localMode("8306", "2309123456", false);
        return Robolectric.buildActivity(EAST8306MainActivity.class, intent).setup().get();
    }
}
