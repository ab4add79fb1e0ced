/*
 * Shows each GroupDetail of a list as one row of the platform's single-TextView layout, replacing
 * the text the base adapter sets with the line's quantity and note.
 */
package com.example.user.kacccounter.ListAdapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.user.kacccounter.Models.GroupDetail;

import java.util.List;

/**
 * Rows of the history dialog: one saved count a row, its quantity and note.
 */
public class CountHistoryAdapter extends ArrayAdapter<GroupDetail> {

    public CountHistoryAdapter(Context context, List<GroupDetail> details) {
        super(context, android.R.layout.simple_list_item_1, details);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row=(TextView)super.getView(position, convertView, parent);
        GroupDetail detail=getItem(position);
        // Two spaces separate the fields, so a line with quantity "1" and note "b" reads "1  b".
        row.setText(detail.getQuantity()+"  "+detail.getNote());
        return row;
    }
}
