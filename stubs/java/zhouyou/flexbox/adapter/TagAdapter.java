// Stand-in for the flexbox tag library's TagAdapter: the items, the selected ones, and their tag views.
package zhouyou.flexbox.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.BaseTagView;

public abstract class TagAdapter<V extends BaseTagView<T>, T> {
    protected Context mContext;
    protected List<T> source;
    protected List<T> selectItems = new ArrayList<>();
    private final List<V> views = new ArrayList<>();
    private OnFlexboxSubscribeListener<T> onSubscribeListener;
    private boolean singleSelect = true;

    public TagAdapter(Context context, List<T> source, List<T> selectItems) {
        this.mContext = context;
        this.source = source == null ? new ArrayList<T>() : source;
        if (selectItems != null) this.selectItems.addAll(selectItems);
    }

    /** Makes the view for one item; the adapter sets its item and selection. */
    protected abstract V addTag(T item);

    /** Whether two items are the same tag. */
    protected abstract boolean checkIsItemSame(T first, T second);

    /** Whether an item is empty (empty ones are never selected). */
    protected abstract boolean checkIsItemNull(T item);

    public void setOnSubscribeListener(OnFlexboxSubscribeListener<T> onSubscribeListener) {
        this.onSubscribeListener = onSubscribeListener;
    }

    /** true: picking a tag unpicks the other (the default); false: any number of tags. */
    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /** Called by TagFlowLayout: builds the tag views in source order. */
    public List<V> getViews() {
        views.clear();
        for (Iterator<T> it = selectItems.iterator(); it.hasNext(); ) {
            if (checkIsItemNull(it.next())) it.remove();
        }
        for (T item : source) {
            final V view = addTag(item);
            view.setItem(item);
            view.setItemSelected(indexOf(selectItems, item) >= 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(view);
                }
            });
            views.add(view);
        }
        return views;
    }

    private void toggle(V view) {
        T item = view.getItem();
        if (checkIsItemNull(item)) return;
        if (view.isItemSelected()) {
            view.setItemSelected(false);
            int index = indexOf(selectItems, item);
            if (index >= 0) selectItems.remove(index);
        } else {
            if (singleSelect) {
                selectItems.clear();
                for (V other : views) other.setItemSelected(false);
            }
            view.setItemSelected(true);
            selectItems.add(item);
        }
        notifySubscribe();
    }

    /** Tells the listener the selected items, in the order they show. */
    public void notifySubscribe() {
        if (onSubscribeListener == null) return;
        List<T> selected = new ArrayList<>();
        for (T item : source) {
            if (indexOf(selectItems, item) >= 0) selected.add(item);
        }
        onSubscribeListener.onSubscribe(selected);
    }

    private int indexOf(List<T> list, T item) {
        for (int i = 0; i < list.size(); i++) {
            if (checkIsItemSame(list.get(i), item)) return i;
        }
        return -1;
    }
}
