// Stand-in for XRecyclerView's progressindicator.OnRefreshListener: told when a refresh is asked for.
package com.jcodecraeer.xrecyclerview.progressindicator;

public interface OnRefreshListener {
    void onRefresh();
}
