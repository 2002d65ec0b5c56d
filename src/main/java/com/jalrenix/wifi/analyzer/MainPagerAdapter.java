/*
 * Supplies the five pages of the main ViewPager and tracks which page fragment is on screen.
 * getItem builds a new fragment for each position through getFragment. The pager's setPrimaryItem
 * callback records the visible fragment and asks the activity to refresh its panels whenever it
 * changes. Other code reads that fragment through getCurrentFragment.
 */
package com.jalrenix.wifi.analyzer;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jalrenix.wifi.analyzer.ui.BaseFragment;
import com.jalrenix.wifi.analyzer.ui.HistoryFragment;
import com.jalrenix.wifi.analyzer.ui.MainFragment;
import com.jalrenix.wifi.analyzer.ui.MenuFragment;
import com.jalrenix.wifi.analyzer.ui.RecommendationFragment;
import com.jalrenix.wifi.analyzer.ui.SignalListFragment;

public class MainPagerAdapter extends FragmentPagerAdapter
{

    /**
     * Stays null until the first call to setPrimaryItem.
     */
    private BaseFragment currentFragment;
    final MainActivity activity;

    @Override
    public android.support.v4.app.Fragment getItem(int i)
    {
        return getFragment(i);
    }

    public MainPagerAdapter(MainActivity mainactivity, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        activity = mainactivity;
    }

    public BaseFragment getCurrentFragment()
    {
        return currentFragment;
    }

    /**
     * Maps a position to a new fragment: 0 is RecommendationFragment, 2 is SignalListFragment, 3
     * is HistoryFragment and 4 is MenuFragment. Position 1, and any other value, falls to the
     * default branch and gives MainFragment. Each call creates a new instance.
     */
    public BaseFragment getFragment(int i)
    {
        BaseFragment basefragment;
        switch(i)
        {
        default:
            basefragment = MainFragment.newInstance();
            break;

        case 0:
            basefragment = RecommendationFragment.newInstance();
            break;

        case 2:
            basefragment = SignalListFragment.newInstance();
            break;

        case 3:
            basefragment = HistoryFragment.newInstance();
            break;

        case 4:
            basefragment = MenuFragment.newInstance();
            break;
        }
        return basefragment;
    }

    @Override
    public int getCount()
    {
        // Must stay in step with the cases in getFragment, which cover positions 0 to 4.
        return 5;
    }

    @Override
    public void setPrimaryItem(ViewGroup viewgroup, int i, Object obj)
    {
        // A reference comparison, so updatePanels runs only when a different fragment becomes
        // primary, not on every repeated call for the same one.
        if(getCurrentFragment() != obj)
        {
            currentFragment = (BaseFragment)obj;
            activity.updatePanels();
        }
        super.setPrimaryItem(viewgroup, i, obj);
    }
}
