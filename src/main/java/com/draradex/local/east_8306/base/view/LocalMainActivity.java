/*
 * Shows a back button, one row of function tabs supplied by a subclass, and a content area that
 * holds each tab's fragment. onCreate sets up data, views and listeners in a fixed order and then
 * selects tab 0. Tab taps come back through onItemClick into setCurrentTab, which stores the
 * selection in the adapter and swaps the shown fragment. The adapter holds the same list as
 * mFunctionTabs, so tab positions and fragment order match.
 */
package com.draradex.local.east_8306.base.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.bean.FunctionTab;
import com.draradex.local.east_8306.base.view.adapter.FunctionTabAdapter;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class LocalMainActivity extends AbstractActivity implements View.OnClickListener, OnItemClickListener {

    private ImageView mIVBack;

    private List<FunctionTab> mFunctionTabs;
    private FunctionTabAdapter mFunctionTabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_activity_main);

        // initWidget sizes the grid from mFunctionTabs, so initData must run first, and
        // initListener uses the views and adapter that initWidget creates.
        getIntentData();
        initData();
        initWidget();
        initListener();

        setCurrentTab(0);
    }

    protected void getIntentData() {

    }

    protected void initData() {
        mFunctionTabs = getFunctionTabs();
    }

    protected void initWidget() {
        mIVBack = this.findViewById(R.id.ivBack);

        RecyclerView lvFunctionTabs = findViewById(R.id.lvFunctionTabs);
        // One span per tab puts every tab in its own column of a single row, so at least one tab
        // is needed.
        lvFunctionTabs.setLayoutManager(new GridLayoutManager(this, mFunctionTabs.size()));
        mFunctionTabAdapter = new FunctionTabAdapter();
        lvFunctionTabs.setAdapter(mFunctionTabAdapter);

        mFunctionTabAdapter.setFunctionTabs(mFunctionTabs);
    }

    protected void initListener() {
        mIVBack.setOnClickListener(this);
        mFunctionTabAdapter.setOnItemClickListener(this);
    }

    protected abstract List<FunctionTab> getFunctionTabs();

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        setCurrentTab(position);
    }

    /**
     * Example: at start the adapter's index is 0, so tab 0 loads. With tab 2 selected, tapping 2
     * again does nothing, and tapping 1 selects and loads tab 1.
     */
    private void setCurrentTab(int tab) {
        // the first tab is loaded even when it is already the selected one
        if ((mFunctionTabAdapter.getSelectedIndex() == 0 && tab == 0) || tab != mFunctionTabAdapter.getSelectedIndex()) {
            mFunctionTabAdapter.setSelectedIndex(tab);
            loadFragment(tab);
        }
    }

    private void loadFragment(int tab) {
        // Hides every tab's fragment, adds the chosen one to layoutContent only the first time,
        // then shows it, so fragments stay attached while they are hidden.
        List<Fragment> fragments = getFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        if (!fragments.get(tab).isAdded()) {
            transaction.add(R.id.layoutContent, fragments.get(tab));
        }
        transaction.show(fragments.get(tab));
        transaction.commit();
    }

    private List<Fragment> getFragments() {
        // Fragments come in tab order, so index tab is the chosen tab's fragment.
        List<Fragment> fragments = new ArrayList<>();

        List<FunctionTab> functionTabs = mFunctionTabAdapter.getFunctionTabs();
        for (FunctionTab functionTab : functionTabs) {
            Fragment fragment = functionTab.getContentView();
            fragments.add(fragment);
        }

        return fragments;
    }
}
