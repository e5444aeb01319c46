// Stand-in for fab-speed-dial's SimpleMenuListenerAdapter: told which menu item was picked.
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

public class SimpleMenuListenerAdapter {
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
