/*
 * Loads a directory list from one of two named files, then loads the items of a chosen directory
 * and hands them to the attached view. The real-time flag set by getDirectoryList decides how item
 * lists are finished. Real-time lists go straight to the view. Settings lists first have the item
 * for register 4659, if present, given options read from assets, chosen by a precondition value
 * queried for the logger. Once detachView clears the view, replies are dropped.
 */
package com.draradex.localmode.invt.presenter.itemList;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Register;
import com.draradex.localmode.invt.model.ItemListModel;
import com.draradex.localmode.invt.model.PreconditionModel;
import com.draradex.localmode.invt.presenter.precondition.PreconditionContract;
import com.draradex.localmodelibrary.util.FileUtil;
import com.draradex.localmodelibrary.util.JSONUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemListPresenter implements ItemListContract.IItemListModel {

    private static final String REAL_TIME_DATA = "RealTimeData.txt";
    private static final String PARAM_SETTING = "ParamSetting.txt";

    private String loggerSN;
    /**
     * Set by getDirectoryList and read when items arrive, so getDirectoryList must run before
     * getItemList for the list to be handled the right way.
     */
    private boolean realTimeData;
    private ItemListModel itemListModel;
    private ItemListContract.IItemListView viewCallback;

    private Context context;
    /**
     * Item for register 4659 found in the latest settings list, or null when that list has none.
     */
    private Item stateRegion;
    private PreconditionModel preconditionModel;

    public ItemListPresenter(Context context, String loggerSN) {
        this.context = context;
        this.loggerSN = loggerSN;
        itemListModel = new ItemListModel(this);
        preconditionModel = new PreconditionModel();
    }

    public void attachView(ItemListContract.IItemListView viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void getDirectoryList(Context context, boolean realTimeData) {
        this.realTimeData = realTimeData;
        itemListModel.getDirectoryList(context, realTimeData ? REAL_TIME_DATA : PARAM_SETTING);
    }

    @Override
    public void getDirectoryListSuccess(final List<Directory> directoryList) {
        if(viewCallback != null)
            viewCallback.refreshDirectoryList(directoryList);
    }

    @Override
    public void getDirectoryListError() {
       if(viewCallback != null)
           viewCallback.getDirectoryListError();
    }

    public void getItemList(int directoryId) {
        itemListModel.getItemList(directoryId);
    }

    @Override
    public void getItemListSuccess(final List<Item> itemList) {
        if(viewCallback == null) return;
        // Only settings lists get the extra precondition query; real-time lists are shown as they
        // arrive.
        if(realTimeData)
            viewCallback.refreshItemList(itemList);
        else
            getPreconditionValue(itemList);
    }

    @Override
    public void getItemListError() {
        if(viewCallback != null)
            viewCallback.getItemListError();
    }

    private void getPreconditionValue(final List<Item> itemList) {
        // Reset so an item from an earlier list is not kept when the new list lacks one.
        stateRegion = null;
        // register 4659 holds the state/region setting
        for(Item item : itemList) {
            Register register = item.getRegister();
            // Matched on start address alone, and the first match wins.
            if(register != null && register.getStartAddress() == 4659) {
                stateRegion = item;
                break;
            }
        }

        // With no state/region item there is nothing to query, so the list is shown at once.
        if(stateRegion == null) {
            viewCallback.refreshItemList(itemList);
            return;
        }

        // Final copy for the anonymous callback, since a later call can replace the field before
        // this reply arrives.
        final Item stateRegionItem = stateRegion;
        // Queries the single register 4659 for this logger; on error the list is still shown, with
        // the item's options left unchanged.
        preconditionModel.getValue(loggerSN, new Register(4659, 4659), new PreconditionContract.IPreconditionModel() {

            @Override
            public void getPreconditionValueSuccess(int preconditionValue) {
                stateRegionItem.setOptions(getStateRegionOptions(context, preconditionValue));
                // viewCallback is checked again here, so a view detached while the query was
                // in flight is not called.
                if(viewCallback != null)
                    viewCallback.refreshItemList(itemList);
            }

            @Override
            public void getPreconditionValueError() {
                if(viewCallback != null)
                    viewCallback.refreshItemList(itemList);
            }
        });
    }

    private SparseArray<String> getStateRegionOptions(Context context, int preconditionValue) {
        // A precondition value of 0 picks one option file, and any other value picks the other.
        String stateRegionOptionJson = FileUtil.readTxtFromAssets(
                context,
                preconditionValue == 0 ? "StateRegionOptions_0.txt" : "StateRegionOptions_3.txt"
        );

        // An empty file, a non-array or a bad entry all give null, so the item gets no options
        // rather than a partial set.
        if(TextUtil.isEmpty(stateRegionOptionJson)) return null;

        JSONArray jsonArray = JSONUtil.getJSONArray(stateRegionOptionJson);

        if(jsonArray == null) return null;

        SparseArray<String> options = new SparseArray<>();
        int count = jsonArray.length();

        try {
            for(int i = 0; i < count; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each entry needs an integer key; a missing or non-integer key throws and
                // discards every option. For a duplicate key, the later entry replaces the earlier
                // one.
                int key = jsonObject.getInt("key");
                String value = JSONUtil.getString(jsonObject, "value");
                options.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return options;
    }

    /**
     * Replies that arrive after this are dropped, including a pending precondition query.
     */
    public void detachView() {
        this.viewCallback = null;
    }
}
