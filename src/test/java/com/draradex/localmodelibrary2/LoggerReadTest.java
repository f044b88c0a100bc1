/*
 * Drives a full read through a presenter and TCP model defined here. presenter.request hands the
 * frame to TcpModel, which sends it to the StandIns logger on a new thread and posts the reply to
 * the main looper. There isValidReplyInstruction chooses success or error. On success,
 * getReplySuccess cuts out the register values, lets BasePresenter distribute them by address from
 * 0010 to 0013, parses each item and reports it to the attached view callback. The test waits for
 * three items and checks that the logger got exactly one frame, the one readFrame builds.
 */
package com.draradex.localmodelibrary2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.HexConversionUtil;
import com.draradex.localmodelibrary2.util.TextUtil;
import com.draradex.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.logger.Logger;

/**
 * A read as the lib2 local modes make it: one V5 frame with Modbus 03 per request to the logger,
 * the reply's registers handed to BasePresenter, which parses each item.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerReadTest {

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the next test can start its own logger.
        StandIns.stopLogger();
    }

    @Test
    public void registersReadFromTheLoggerAreParsedIntoItemValues() throws Exception {
        Logger logger = StandIns.startLogger();
        // 0010 FF85 is signed -123, times 0.1 gives -12.3. 0011 0001 is the "On" key. 0012..0013
        // hold 00123456, which is 1193046, times 0.01 gives 11930.46.
        logger.setRegisters(0x0010, 0xFF85, 0x0001, 0x0012, 0x3456);
        SparseArray<String> modes = new SparseArray<>();
        modes.put(0, "Off");
        modes.put(1, "On");
        // The arguments are index, interaction type, parser rule, ratio, then register addresses.
        // Voltage is signed 16-bit (rule 2), mode is an option item, and energy is unsigned 32-bit
        // (rule 3) over two registers.
        Item voltage = item(0, 1, 2, 0.1, 0x0010);
        Item mode = item(1, 2, 1, 1, 0x0011);
        mode.getValueInfo().setRanges(Collections.singletonList(new OptionRange(modes)));
        Item energy = item(2, 1, 3, 0.01, 0x0012, 0x0013);
        List<Item> shown = new ArrayList<>();
        ReadPresenter presenter = new ReadPresenter(RuntimeEnvironment.getApplication(), Arrays.asList(voltage, mode, energy));
        // Success reports go to this callback, so it is attached before the request. error is left
        // empty, so a failed read shows up only as the wait failing.
        presenter.attachView(new BaseContract.IBaseViewCallback() {
            public void prepare() {
            }

            public void success(Item item) {
                shown.add(item);
            }

            public void error(String message) {
            }

            public void complete() {
            }
        });

        // Four registers from 0010 cover all three items in one request.
        presenter.request(readFrame(0x0010, 4));
        StandIns.waitUntil(() -> shown.size() == 3);

        assertEquals("-12.3", voltage.getValueInfo().getViewValues().get(0));
        assertEquals("On", mode.getValueInfo().getViewValues().get(0));
        assertEquals("11930.46", energy.getValueInfo().getViewValues().get(0));
        // A single received frame shows that the presenter sends one request for all three items.
        assertEquals(Collections.singletonList(readFrame(0x0010, 4)), logger.received);
    }

    private static Item item(int index, int interactionType, int parserRule, double ratio, int... addresses) {
        Item item = new Item(index, "item " + index);
        List<Register> registers = new ArrayList<>();
        for (int address : addresses) {
            registers.add(new Register(address));
        }
        item.setRegisters(registers);
        item.getValueInfo().setInteractionType(interactionType);
        item.getValueInfo().setParserRule(parserRule);
        item.getValueInfo().setRatio(ratio);
        return item;
    }

    /** V5 envelope (logger SN 1234567890) around Modbus 01 03. */
    private static String readFrame(int address, int quantity) {
        // Address and quantity are four hex digits each. The CRC is appended byte-reversed, low
        // byte first.
        String modbus = "0103" + HexConversionUtil.decToHex_U16(address) + HexConversionUtil.decToHex_U16(quantity);
        modbus += HexConversionUtil.reverseHex(HexConversionUtil.getCRC16(HexConversionUtil.hexToBytes(modbus)));
        // The length field is 15 plus the Modbus byte count, written low byte first. For the 8
        // Modbus bytes here that is 23, 0017, written "1700".
        String body = HexConversionUtil.reverseHex(HexConversionUtil.decToHex_U16(15 + modbus.length() / 2))
                + "10450000D2029649020000000000000000000000000000" + modbus;
        // The checksum covers the body only; the frame then ends with 15.
        return "A5" + body + HexConversionUtil.getChecksum(body).toUpperCase() + "15";
    }

    /** One request per connection; the reply comes in one piece. */
    private static class TcpModel extends BaseModel<String, String> {

        TcpModel(Context context, BaseContract.IBaseModelCallback<String> callback) {
            super(context, callback);
        }

        @Override
        public void request(String frame) {
            // The socket work runs off the main thread, and the outcome is posted to the main
            // looper, so the presenter callbacks run there.
            new Thread(() -> {
                String reply = "";
                // Host from the logger.host system property, port 8899. try-with-resources closes
                // the socket after one reply.
                try (Socket socket = new Socket(System.getProperty("logger.host"), 8899)) {
                    socket.getOutputStream().write(HexConversionUtil.hexToBytes(frame));
                    byte[] buffer = new byte[1024];
                    // A single read into 1024 bytes. If the stream ends first, read returns -1 and
                    // Arrays.copyOf throws, which the catch below turns into an error.
                    reply = getReplyInstruction(HexConversionUtil.bytesToHex(Arrays.copyOf(buffer, socket.getInputStream().read(buffer))));
                } catch (Exception e) {
                    // The exception text becomes the reply, fails validation and goes to error.
                    reply = e.toString();
                }
                String answer = reply;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (isValidReplyInstruction(frame, answer)) {
                        success(answer);
                    } else {
                        error(answer);
                    }
                });
            }).start();
        }

        @Override
        protected boolean isValidReplyInstruction(String frame, String reply) {
            // status 01, and the slave and function of the request
            return reply.length() > 60 && reply.startsWith("01", 24) && reply.startsWith(frame.substring(52, 56), 50);
        }

        @Override
        protected String getReplyInstruction(String reply) {
            // Uppercase so the comparison with the request's uppercase hex matches.
            return reply.toUpperCase();
        }
    }

    private static class ReadPresenter extends BasePresenter<String, String> implements BaseContract.IBaseModelCallback<String> {

        private final List<Item> items;

        ReadPresenter(Context context, List<Item> items) {
            super(context);
            this.items = items;
            setModel(new TcpModel(context, this));
        }

        @Override
        public void getReplySuccess(String reply) {
            // registers from byte 28 up to the CRC, checksum and end
            String[] values = TextUtil.split(reply.substring(56, reply.length() - 8), 4);
            // The range 0010..0013 must match the request's start and quantity, or values land on
            // the wrong addresses.
            distributionHexValue(items, 0x0010, 0x0013, values);
            for (Item item : items) {
                // Each item is parsed before it is reported, and complete follows only after all
                // items.
                parsing(item);
                success(item);
            }
            complete();
        }

        @Override
        public void getReplyError(String message) {
            error(message);
        }
    }
}
