package com.jalrenix.wifi.analyzer;

import android.support.v7.widget.ds;
import android.view.Menu;
import android.view.View;

class MenuOpenClickListener
    implements android.view.View.OnClickListener
{

    final MainActivity activity;

    MenuOpenClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(View view)
    {
        ds popupmenu = new ds(activity, activity.menuButton);
        popupmenu.b().inflate(R.menu.menu_main, popupmenu.a());
        popupmenu.a(new MenuItemClickListener(this));
        Menu menu = popupmenu.a();
        // menu_14 is only made visible when translation is complete. Otherwise it keeps the
        // visibility set in menu_main.
        if(activity.isTranslationComplete())
            menu.findItem(R.id.menu_14).setVisible(true);
        popupmenu.c();
    }
}
