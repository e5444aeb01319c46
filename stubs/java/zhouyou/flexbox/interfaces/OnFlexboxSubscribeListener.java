// Stand-in for the flexbox tag library's OnFlexboxSubscribeListener: told the selected items after each change.
package zhouyou.flexbox.interfaces;

import java.util.List;

public interface OnFlexboxSubscribeListener<T> {
    void onSubscribe(List<T> selectedItem);
}
