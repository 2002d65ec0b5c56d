/*
 * Single-page pager adapter that always serves a detail fragment. Like the main adapter, it
 * records the visible fragment and tells the activity to refresh its panels when that fragment
 * changes.
 */
package com.jalrenix.wifi.analyzer;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jalrenix.wifi.analyzer.ui.BaseFragment;
import com.jalrenix.wifi.analyzer.ui.DetailFragment;

public class SinglePagerAdapter extends FragmentPagerAdapter
{

    private BaseFragment currentFragment;
    final MainActivity activity;

    @Override
    public android.support.v4.app.Fragment getItem(int i)
    {
        return getFragment(i);
    }

    public SinglePagerAdapter(MainActivity mainactivity, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        activity = mainactivity;
    }

    public BaseFragment getCurrentFragment()
    {
        return currentFragment;
    }

    public BaseFragment getFragment(int i)
    {
        // Ignores the position and builds a new DetailFragment with argument 0 on every call;
        // because getCount is 1, the pager only asks for position 0.
        return DetailFragment.newInstance(0);
    }

    @Override
    public int getCount()
    {
        return 1;
    }

    @Override
    public void setPrimaryItem(ViewGroup viewgroup, int i, Object obj)
    {
        // The identity check stops updatePanels from running again while the same fragment stays
        // primary.
        if(getCurrentFragment() != obj)
        {
            currentFragment = (BaseFragment)obj;
            activity.updatePanels();
        }
        super.setPrimaryItem(viewgroup, i, obj);
    }
}
