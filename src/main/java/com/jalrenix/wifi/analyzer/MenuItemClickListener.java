package com.jalrenix.wifi.analyzer;

import android.support.v7.widget.du;
import android.view.MenuItem;

class MenuItemClickListener
    implements du
{

    final MenuOpenClickListener listener;

    MenuItemClickListener(MenuOpenClickListener menuopenclicklistener)
    {
        listener = menuopenclicklistener;
    }

    @Override
    public boolean a(MenuItem menuitem)
    {
        listener.activity.handleMenuItem(menuitem);
        return true;
    }
}
