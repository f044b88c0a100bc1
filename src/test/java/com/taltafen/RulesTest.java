/*
 * Checks helper rules directly: how language codes and types map to each other, how DeepLinkSchema
 * parses links and which ones it refuses, and how ServerErrorHelper turns cloud error codes into
 * messages and decisions. The last test points the base URL and token at a Cloud server and
 * subscribes to a device request from a bare AbstractActivity. It expects a toast for an unknown
 * device and a relogin dialog once the server's token no longer matches the app's.
 */
package com.taltafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.draradex.basecomponent.constant.SharedPreKey;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.testsupport.StandIns;
import com.selnotro.solar.R;
import com.taltafen.constant.SupportedLanguageType;
import com.taltafen.help.BaseUrlHelper;
import com.taltafen.help.LanguageHelper;
import com.taltafen.help.ServerErrorHelper;
import com.taltafen.okhttp.CommonSubscriber;
import com.taltafen.okhttp.retBean.CollectorVersionInfoRetBean;
import com.taltafen.okhttp.serviceImpl.DeviceServiceImpl;
import com.taltafen.util.DeepLinkSchema;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;

import standin.cloud.Cloud;

/**
 * The rules the jobs rest on: the app's languages, the push deep link's parsing and the messages
 * the cloud's errors give the user.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @After
    public void tearDown() {
        StandIns.closeScreens();
    }

    @Test
    public void languageRules() {
        // Both zh_CN with an underscore and pt-BR with a hyphen are read; ja and null fall back to
        // 0, the type that maps back to en.
        assertEquals(1, LanguageHelper.formatLanguageTypeByLocale("zh_CN"));
        assertEquals(10, LanguageHelper.formatLanguageTypeByLocale("pt-BR"));
        assertEquals(0, LanguageHelper.formatLanguageTypeByLocale("ja"));
        assertEquals(0, LanguageHelper.formatLanguageTypeByLocale(null));
        assertEquals("en", LanguageHelper.getLanguageCodeByType(0));
        assertEquals("de", LanguageHelper.getLanguageCodeByType(5));
        // This lookup is case-sensitive, so EN gives null, while getLanguageTypeByCode falls back
        // to EN for an unknown code.
        assertNull(LanguageHelper.formatLanguageTypeByCode("EN"));
        assertEquals(SupportedLanguageType.EN, LanguageHelper.getLanguageTypeByCode("xx"));
        assertEquals(8, LanguageHelper.formatSupportLanguageTypeList().size());

        Context app = RuntimeEnvironment.getApplication();
        // Expected to store 14 for ko under LAN and to switch the default locale too.
        LanguageHelper.refreshLanguage("ko");
        assertEquals(14, SharedPrefUtil.getInt(app, SharedPreKey.LAN, 0));
        assertEquals("ko", LanguageHelper.getCurrentLanguage());
        assertEquals(Locale.KOREAN.getLanguage(), Locale.getDefault().getLanguage());
        // an unknown code is kept as English, not as "follow the system"
        LanguageHelper.refreshLanguage("xx");
        assertEquals("en", LanguageHelper.getCurrentLanguage());
    }

    @Test
    public void deepLinkSchemaParsing() throws Exception {
        // A missing key read through queryStringParams gives the default passed in.
        DeepLinkSchema link = DeepLinkSchema.parse("oem://app.example:8080/device/detail?sn=2309&tab=alarm");
        assertEquals("oem", link.getSchema());
        assertEquals("app.example", link.getHost());
        assertEquals(8080, link.getPort());
        assertEquals("/device/detail", link.getPath());
        assertEquals(Map.of("sn", "2309", "tab", "alarm"), link.getQueryParams());
        assertEquals("none", link.queryStringParams("page", "none"));

        DeepLinkSchema hostOnly = DeepLinkSchema.parse("oem://app.example");
        assertEquals("app.example", hostOnly.getHost());
        // With no path, getPath is null rather than empty.
        assertNull(hostOnly.getPath());
        // A bare ? gives no params, while id= keeps the key with an empty value.
        assertTrue(DeepLinkSchema.parse("oem://app/plant?").getQueryParams().isEmpty());
        assertEquals("", DeepLinkSchema.parse("oem://app/plant?id=").getQueryParams().get("id"));
        assertEquals("{\"targetPage\":\"\\/plant\"}", DeepLinkSchema.parse("oem://app/plant").toRNParamString());

        // Each is expected to throw IllegalArgumentException: an empty link, a link without a
        // scheme, a scheme with nothing after it, a non-numeric port, an empty query key, and a
        // key with no =.
        for (String bad : new String[]{"", "app/plant", "oem://", "oem://app:web/plant", "oem://app/plant?=1", "oem://app/plant?id"}) {
            try {
                DeepLinkSchema.parse(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }

    @Test
    public void deepLinkWithoutPathKeepsItsQueryAndPort() {
        // With no path, the query follows the host directly, and a port is still read.
        DeepLinkSchema link = DeepLinkSchema.parse("oem://app.example?sn=2309");
        assertEquals("app.example", link.getHost());
        assertEquals(Map.of("sn", "2309"), link.getQueryParams());
        assertEquals(8080, DeepLinkSchema.parse("oem://app.example:8080").getPort());
    }

    @Test
    public void cloudErrorsReachTheUserAsMessages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Matching is exact: the upper-case code gets its own message, while the lower-case form
        // and null both get abshttpresponselistener_1.
        assertEquals(app.getString(R.string.abshttpresponselistener_149), ServerErrorHelper.parseServerErrorCode(app, "DEVICE_NOT_FOUND"));
        assertEquals(app.getString(R.string.abshttpresponselistener_1), ServerErrorHelper.parseServerErrorCode(app, "device_not_found"));
        assertEquals(app.getString(R.string.abshttpresponselistener_1), ServerErrorHelper.parseServerErrorCode(null, null));
        assertFalse(ServerErrorHelper.checkIsShowToastByCode("SN_REPEAT", "SN_REPEAT"));
        assertTrue(ServerErrorHelper.checkIsShowToastByCode("", "SN_REPEAT"));
        // Status and code are judged together: 412 with AU_NO_READ_PERMISSION means no permission,
        // and 500 with the same code does not.
        assertFalse(ServerErrorHelper.checkIsHasOperationPermission(412, "AU_NO_READ_PERMISSION"));
        assertTrue(ServerErrorHelper.checkIsHasOperationPermission(500, "AU_NO_READ_PERMISSION"));
        assertTrue(ServerErrorHelper.checkDeviceIsDeleted(412, "DEVICE_NOT_FOUND"));
        assertFalse(ServerErrorHelper.checkPlantIsCanAutoAssociate(400, "STATION_NEED_AUTH"));

        // Stopped in finally, so a failed assertion does not leave the server running.
        Cloud cloud = new Cloud().start(0);
        try {
            // Requests now go to this server with the token it holds.
            BaseUrlHelper.saveBaseUrlFromRN(cloud.baseUrl());
            SharedPrefUtil.putString(app, com.taltafen.constant.SharedPreKey.TOKEN, cloud.token);
            // A bare AbstractActivity hosts the subscribers, which show the toast or dialog.
            AbstractActivity screen = Robolectric.buildActivity(AbstractActivity.class).setup().get();
            // an unknown device: the server's code becomes the message
            DeviceServiceImpl.getCollectorVersionInfo(screen, "0000000000", false).subscribe(new CommonSubscriber<CollectorVersionInfoRetBean>(screen) {
                @Override
                protected void onRightReturn(CollectorVersionInfoRetBean data) {
                }
            });
            // The response comes back later, so the test waits for a toast before reading it.
            StandIns.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(app.getString(R.string.abshttpresponselistener_149), ShadowToast.getTextOfLatestToast());
            // a token the server no longer takes: the user is asked to log in again
            cloud.token = "token-2";
            // The app still sends the earlier token, which the server no longer accepts.
            DeviceServiceImpl.getCollectorVersionInfo(screen, "0000000000", false).subscribe(new CommonSubscriber<CollectorVersionInfoRetBean>(screen) {
                @Override
                protected void onRightReturn(CollectorVersionInfoRetBean data) {
                }
            });
            StandIns.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog relogin = ShadowDialog.getLatestDialog();
            // Checks the dialog is actually showing, not only created.
            assertTrue(relogin.isShowing());
        } finally {
            cloud.stop();
        }
    }
}
