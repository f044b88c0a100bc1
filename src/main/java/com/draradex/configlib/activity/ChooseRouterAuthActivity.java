/*
 * Lets the user pick a router authentication type from a list and hands the choice back as an
 * activity result. startFrom launches it for a result with request code 1. A tap on a row the list
 * reports as checked sets RESULT_OK with the mapped capability string under the extra "capablity",
 * then finishes. The back button only finishes through onBackKey.
 */
package com.draradex.configlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draradex.commonutil.apputil.ActivityUtils;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;

public class ChooseRouterAuthActivity extends AbstractActivity {

    SubImageButton btnBack;
    SubTextView tvTitle;
    ListView mLv;

    public static void startFrom(Activity activity) {
        ActivityUtils.startActivityForResult_(activity, ChooseRouterAuthActivity.class, new Bundle(), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_choose_router_auth_activity);

        btnBack = (SubImageButton) this.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKey();
            }
        });
        tvTitle = (SubTextView) this.findViewById(R.id.tvTitle);
        mLv = (ListView) this.findViewById(R.id.lv);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The result is set only when the list reports the tapped row as checked;
                // otherwise the tap leaves the screen open.
                if (mLv.isItemChecked(i)) {
                    Intent intent = new Intent();
                    intent.putExtra("capablity", getCapability(i));
                    setResult(RESULT_OK, intent);
                    ActivityUtils.finish_(mPActivity);
                }
            }
        });
        // Row positions must stay aligned with the indices in getCapability. Reordering or
        // inserting a label here changes which string the caller receives.
        String[] authList = {
                getResources().getString(R.string.configlib_chooserouterauthactivity_1),
                "WEP", "WPAPSK", "WPA2PSK-TKIP", "WPA2PSK-AES"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, authList);
        mLv.setAdapter(adapter);
    }

    @Override
    public void onBackKey() {
        super.onBackKey();
        ActivityUtils.finish_(mPActivity);
    }

    /**
     * Maps a row position to a capability string, not to the label shown. For example, row 3,
     * labelled "WPA2PSK-TKIP", returns "[WPA2-PSK-CCMP+TKIP]". Row 0 and any index outside 0..4
     * return the empty string.
     */
    private String getCapability(int index) {
        String ret = "";
        switch (index) {
            case 0:
                ret = "";
                break;
            case 1:
                ret = "WEP";
                break;
            case 2:
                ret = "[WPA-PSK-TKIP]";
                break;
            case 3:
                ret = "[WPA2-PSK-CCMP+TKIP]";
                break;
            case 4:
                ret = "[WPA2-PSK-CCMP]";
                break;
        }
        return ret;
    }
}
