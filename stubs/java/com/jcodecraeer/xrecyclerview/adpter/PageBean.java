// Stand-in for the XRecyclerView adapter's page state: whether the page being loaded replaces the list (refresh) or adds to it.
package com.jcodecraeer.xrecyclerview.adpter;

public class PageBean {
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
