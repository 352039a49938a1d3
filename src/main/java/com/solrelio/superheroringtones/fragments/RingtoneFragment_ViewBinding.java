/*
 * Binds the fragment's RecyclerView field from its inflated layout, throwing if the view is absent
 * or is not a RecyclerView. unbind() nulls that field and then the target, so the binding no
 * longer keeps the fragment or its list.
 */
package com.solrelio.superheroringtones.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelio.superheroringtones.R;

public class RingtoneFragment_ViewBinding implements Unbinder {
    private RingtoneFragment target;

    public RingtoneFragment_ViewBinding(RingtoneFragment ringtoneFragment, View view) {
        this.target = ringtoneFragment;
        ringtoneFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        target.recyclerView = null;
        target = null;
    }
}
