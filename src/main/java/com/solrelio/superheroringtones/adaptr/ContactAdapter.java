/*
 * Binds a list of Contact objects to rows of the itm_contact layout, reusing recycled rows through
 * a holder kept in each view's tag. Each row shows the name and its first letter on a badge whose
 * background alternates by position, and a tap on the name hands that row's contact to the
 * ContactClickListener.
 */
package com.solrelio.superheroringtones.adaptr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solrelio.superheroringtones.R;
import com.solrelio.superheroringtones.models.Contact;
import com.solrelio.superheroringtones.utils.ContactClickListener;

import java.util.ArrayList;

public class ContactAdapter extends ArrayAdapter<Contact> {

    private ArrayList<Contact> contacts;
    private Context context;
    private ContactClickListener clickListener;

    public ContactAdapter(Context context, int resource, ArrayList<Contact> contacts, ContactClickListener clickListener) {
        super(context, resource, contacts);
        this.context = context;
        this.contacts = contacts;
        this.clickListener = clickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        // A null convertView means there is no recycled row, so the views are looked up once and
        // cached in the holder; a reused row reads them back from its tag.
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.itm_contact, parent, false);
            holder.nameView = convertView.findViewById(R.id.tv_name);
            holder.markView = convertView.findViewById(R.id.mark);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // Even positions get rounded_textview and odd ones rounded_textview2, so rows 0, 1, 2 show
        // the first, second, first background.
        if (position % 2 == 0) {
            holder.markView.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.rounded_textview));
        } else {
            holder.markView.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.rounded_textview2));
        }

        holder.nameView.setText(contacts.get(position).getName());
        // Names must be non-empty, as substring(0, 1) throws on an empty string.
        holder.markView.setText(contacts.get(position).getName().substring(0, 1));

        // A new listener is set on each bind, so a recycled row reports the contact at its current
        // position, not the one it showed before.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onContactClick(contacts.get(position));
            }
        });

        return convertView;
    }

    private static class ContactViewHolder {
        TextView nameView;
        TextView markView;
    }
}
