/*
 * Fills the platform's one-TextView row layout with one ItemInfo per row, overwriting the base
 * adapter's text with three fields of the item.
 */
package com.example.user.kacccounter.ListAdapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.user.kacccounter.Models.ItemInfo;

import java.util.List;

/**
 * Rows of the searched code's item_info list: section name, location and balance of each.
 */
public class SectionListAdapter extends ArrayAdapter<ItemInfo> {

    public SectionListAdapter(Context context, List<ItemInfo> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row=(TextView)super.getView(position, convertView, parent);
        ItemInfo item=getItem(position);
        // With section "section 2", location "2" and balance "7", the row reads "section 2  2  7",
        // each field two spaces apart.
        row.setText(item.getSectionName()+"  "+item.getLocationId()+"  "+item.getBalance());
        return row;
    }
}
