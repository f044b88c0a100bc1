/*
 * Runs the EAST 830C activity under Robolectric against a Logger started for each test, whose
 * Modbus replies come from an EastInverter over the registers each test seeds with setRegisters.
 * Each test taps through the screens with the EastScreens helpers, then checks what the rows show
 * and what the logger took. logger.received keeps every request as hex, with the Modbus frame
 * starting at character 52, and logger.register reads back what a write left. The tests cover
 * real-time and parameter pages with a single-choice write, the self-test loop, and the report
 * with its PDF and share intent.
 */
package com.draradex.local.east830c;

import static com.draradex.local.east_8306.EastScreens.layout;
import static com.draradex.local.east_8306.EastScreens.page;
import static com.draradex.local.east_8306.EastScreens.row;
import static com.draradex.local.east_8306.EastScreens.tab;
import static com.draradex.local.east_8306.EastScreens.text;
import static com.draradex.local.east_8306.EastScreens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.east830c.view.EAST830CMainActivity;
import com.draradex.local.east_8306.ShadowPdfDocument;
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
 * EAST 830C as LocalModeHelper starts it (extra "device"), against the logger stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class EAST830CMainActivityTest {

    private Logger logger;

    @Before
    public void startLogger() throws Exception {
        // A fresh logger for each test, answering as an EastInverter from the next line on, so the
        // seeded registers and received requests belong to one test.
        logger = StandIns.startLogger();
        logger.modbus = new EastInverter();
    }

    @After
    public void tearDown() {
        // Open screens are closed first, then the logger, undoing start() and startLogger in
        // reverse.
        StandIns.closeScreens();
        StandIns.stopLogger();
    }

    @Test
    public void realTimeShowsTheRegistersAndAChoiceIsWrittenAsItIs() {
        // 0110 holds PV1 voltage 3605 and 0111 current 812, shown below as 360.5V and 8.12A; 211A
        // starts at 0, shown as Italy.
        logger.setRegisters(0x0110, 3605, 812);
        logger.setRegisters(0x211A, 0);
        EAST830CMainActivity activity = start();

        View grid = tab(activity, 0);
        ((androidx.viewpager.widget.ViewPager) grid.findViewById(R.id.vpContent)).setCurrentItem(1);
        // page(grid, 1) waits until the pager has built page 1's view before any row is looked up.
        View pv = page(grid, 1);
        assertEquals("360.5V", value(pv, "PV1 voltage", "360.5V"));
        assertEquals("8.12A", value(pv, "PV1 current", "8.12A"));

        View params = tab(activity, 1);
        ((androidx.viewpager.widget.ViewPager) params.findViewById(R.id.vpContent)).setCurrentItem(1);
        View settings = page(params, 1);
        assertEquals("Italy", value(settings, "Safety standard", "Italy"));
        StandIns.waitUntil(() -> settings.findViewById(R.id.srRefresh).isEnabled());
        // Taken once the settings page's refresh control is enabled again, so the count below
        // covers only what the choice sends.
        int requests = logger.received.size();
        row(settings, "Safety standard").performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        ListView list = options.findViewById(R.id.lvOptions);
        layout(list);
        // Child 1 of the laid-out option list is the second option, Germany, whose value 1 is what
        // lands in 211A.
        list.performItemClick(list.getChildAt(1), 1, 1);
        options.findViewById(R.id.tvPositive).performClick();

        StandIns.waitUntil(() -> !options.isShowing());
        assertEquals("Germany", value(settings, "Safety standard", "Germany"));
        assertEquals(1, logger.register(0x211A));
        // no unlock: the one write of 211A
        assertEquals(requests + 1, logger.received.size());
        // Characters 52 to 70 are slave 01, function 10, start 211A, one register, two bytes,
        // value 0001.
        assertEquals("0110211A0001020001", logger.received.get(requests).substring(52, 70));
    }

    @Test
    public void italySelfTestWritesTheChosenTestAndPollsUntilSuccess() {
        EAST830CMainActivity activity = start();
        View selfTest = page(tab(activity, 2), 0);
        RecyclerView tests = selfTest.findViewById(R.id.lvItems);
        // Measured and laid out at 1080 by 2000 so the RecyclerView creates the row views that
        // getChildAt returns.
        layout(tests);
        tests.getChildAt(4).performClick();
        selfTest.findViewById(R.id.tvStart).performClick();

        StandIns.waitUntil(() -> "Self-test succeeded".equals(ShadowToast.getTextOfLatestToast()));
        // The fifth test, at position 4, was chosen, and 4001 holds 5, one more than its position.
        assertEquals(5, logger.register(0x4001));
        // the status is polled with function 04
        assertEquals("010440000001", logger.received.get(logger.received.size() - 1).substring(52, 64));
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void reportFillsItsRowsFromTheDeviceAndSharesThePdf() throws Exception {
        // 0022 holds the version shown as V2.1; 1004 to 1006 hold the bytes 18 03 05 09 07 1E,
        // that is 2024-03-05 09:07:30, the date in the PDF's name.
        logger.setRegisters(0x0022, 0x5632, 0x2E31);
        logger.setRegisters(0x1004, 0x1803, 0x0509, 0x071E);
        // Limit 2645 and 200 at 0FA1 show as 264.5V and 200ms, trip 2650 and 180 at 1007 as 265.0V
        // and 180ms, and 0xAA and 0x55 at 1017 as Success and Fail on the first two rows.
        logger.setRegisters(0x0FA1, 2645, 200);
        logger.setRegisters(0x1007, 2650, 180);
        logger.setRegisters(0x1017, 0xAA, 0x55);
        EAST830CMainActivity activity = start();
        View detection = tab(activity, 2);
        detection.findViewById(R.id.tvDetectionTab1).performClick();
        View report = page(detection, 1);

        RecyclerView rows = report.findViewById(R.id.lvDatas);
        // The rows fill only after the reads answer, so the layout is redone on each check until
        // the first row shows its limit.
        StandIns.waitUntil(() -> {
            layout(rows);
            return "Limit Value:264.5V".equals(text(rows.getChildAt(0), R.id.tvLimitV));
        });
        // the serial shown is the one the screen was started with
        assertEquals("2309123456", text(report, R.id.tvSN));
        assertEquals("V2.1", text(report, R.id.tvVersion).trim());
        View first = rows.getChildAt(0);
        assertEquals("Limit Time:200ms", text(first, R.id.tvLimitT));
        assertEquals("Trip Value:265.0V", text(first, R.id.tvTripV));
        assertEquals("Trip Time:180ms", text(first, R.id.tvTripT));
        assertEquals("Step Result:Success", text(first, R.id.tvStep));
        assertEquals("Step Result:Fail", text(rows.getChildAt(1), R.id.tvStep));
        // The third row gets no seeded result and shows --.
        assertEquals("Step Result:--", text(rows.getChildAt(2), R.id.tvStep));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        report.findViewById(R.id.tvPDF).performClick();
        // Idling the main looper runs what the tap posted, so the file and the share exist before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        File pdf = new File(activity.getExternalFilesDir(null), "EAST830C/2309123456_AutoTestReport_2024_03_05_09_07_30.pdf");
        String written = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        // The PDF shadow writes each drawn string inside parentheses, so these finds match whole
        // drawn strings.
        assertTrue(written.contains("(Trip Value:265.0V)"));
        assertTrue(written.contains("(Step Result:Success)"));
        // The started activity is a chooser; the share intent is its EXTRA_INTENT, with the PDF as
        // a content URI under the EAST830C folder.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.selnotro.solar.830c_fileProvider/EAST830C/" + pdf.getName(),
                share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    private static EAST830CMainActivity start() {
        // The serial 2309123456 given here is the one the report shows and the one that begins the
        // PDF's name.
        Intent intent = AppStart.localMode("830C", "2309123456", false);
        return Robolectric.buildActivity(EAST830CMainActivity.class, intent).setup().get();
    }
}
