/*
 * Binds product attribute rows for BaseListAdapter: each AttrBean's name is parsed as HTML, its
 * content is set as plain text, and the row's main view is disabled.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Context;
import android.text.Html;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.base.BaseListAdapter;
import com.jalnevan.laborunion.adapter.base.ViewHolder;
import com.jalnevan.laborunion.bean.mall.product.AttrBean;

import java.util.List;

public class AttrAdapter extends BaseListAdapter<AttrBean> {
    
    public AttrAdapter(Context ctx, List<AttrBean> datas, int res) {
        super(ctx, datas, res);
    }
    
    @Override
    public void convert(ViewHolder holder, AttrBean item, int position) {
        // Html.fromHtml lets the attribute name carry markup, while the value on the next line is
        // shown exactly as stored.
        holder.setText(R.id.attr_name_tv, Html.fromHtml(item.getName()));
        holder.setText(R.id.attr_value_tv, item.getContent());
        // A disabled item_main_view does not take clicks or show a pressed state.
        holder.setEnabled(R.id.item_main_view, false);
    }
}
