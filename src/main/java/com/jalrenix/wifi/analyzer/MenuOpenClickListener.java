/*
 * On a click, builds and shows a popup menu from the menu_main resource, anchored to the
 * activity's menuButton, and routes item clicks through MenuItemClickListener.
 */
package com.jalrenix.wifi.analyzer;

import android.support.v7.widget.PopupMenu;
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
        PopupMenu popupmenu = new PopupMenu(activity, activity.menuButton);
        popupmenu.getMenuInflater().inflate(R.menu.menu_main, popupmenu.getMenu());
        popupmenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        Menu menu = popupmenu.getMenu();
        // menu_14 is set visible only when isTranslationComplete returns true; otherwise it keeps
        // the visibility given in the menu resource.
        if(activity.isTranslationComplete())
            menu.findItem(R.id.menu_14).setVisible(true);
        popupmenu.show();
    }
}
