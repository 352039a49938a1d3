/*
 * Fills each row of a list with an icon and a label from an IconItem array, inflating the given
 * layout afresh for every row without reusing convertView.
 */
package com.solrelio.superheroringtones.adaptr;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrelio.superheroringtones.R;
import com.solrelio.superheroringtones.models.IconItem;

public class IconNameAdapter extends ArrayAdapter<IconItem> {
    Context context;
    int layoutRes;
    IconItem[] items = null;

    public IconNameAdapter(Context context, int layoutRes, IconItem[] items) {
        super(context, layoutRes, items);
        this.layoutRes = layoutRes;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The Context passed in must be an Activity, since it is cast to one to get its inflater.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View itemView = inflater.inflate(layoutRes, parent, false);

        ImageView imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
        TextView textViewName = itemView.findViewById(R.id.textViewName);

        // position indexes the same array the base adapter was given, so it stays within the count
        // the list asks for.
        IconItem icon = items[position];
        imageViewIcon.setImageResource(icon.iconRes);
        textViewName.setText(icon.name);

        return itemView;
    }

}
