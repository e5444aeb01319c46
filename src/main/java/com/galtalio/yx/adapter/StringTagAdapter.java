/*
 * Binds a list of strings to flexbox tag views. Each tag gets a plain BaseTagView. Two items count
 * as the same when their strings are equal, with two nulls also equal, and a null or empty string
 * counts as no item.
 */
package com.galtalio.yx.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import zhouyou.flexbox.adapter.TagAdapter;
import zhouyou.flexbox.widget.BaseTagView;

/**
 * 文字标签（年级）的适配器；selectItems 为预选的标签，可以为 null。
 */
public class StringTagAdapter extends TagAdapter<BaseTagView<String>, String> {

    public StringTagAdapter(Context context, List<String> source, List<String> selectItems) {
        super(context, source, selectItems);
    }

    @Override
    protected BaseTagView<String> addTag(String item) {
        return new BaseTagView<>(mContext);
    }

    @Override
    protected boolean checkIsItemSame(String first, String second) {
        return TextUtils.equals(first, second);
    }

    @Override
    protected boolean checkIsItemNull(String item) {
        return TextUtils.isEmpty(item);
    }
}
