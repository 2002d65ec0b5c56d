/*
 * Passes any item picked in the popup menu to the activity's handleMenuItem, reaching the activity
 * through the listener that opened the menu, and reports the click as handled.
 */
package com.jalrenix.wifi.analyzer;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class MenuItemClickListener
    implements PopupMenu.OnMenuItemClickListener
{

    final MenuOpenClickListener listener;

    MenuItemClickListener(MenuOpenClickListener menuopenclicklistener)
    {
        listener = menuopenclicklistener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem)
    {
        listener.activity.handleMenuItem(menuitem);
        return true;
    }
}
