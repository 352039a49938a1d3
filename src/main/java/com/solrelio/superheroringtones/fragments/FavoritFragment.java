/*
 * Filters a freshly read ringtone list on each ringtone's preference flag and gives the result to
 * a new RingtoneAdapter in favourite mode. It does this on create and again whenever the tab
 * becomes visible. SetRingtoneActivity calls getFavorites too, so both see the same order.
 */
package com.solrelio.superheroringtones.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelio.superheroringtones.R;
import com.solrelio.superheroringtones.adaptr.RingtoneAdapter;
import com.solrelio.superheroringtones.models.Ringtone;
import com.solrelio.superheroringtones.utils.AppUtils;

import java.util.ArrayList;

/**
 * The favourite ringtones, read again each time the tab is shown.
 */
public class FavoritFragment extends Fragment {

    RecyclerView recyclerView;

    /**
     * The favourites in the order the Favorite tab shows them.
     */
    public static ArrayList<Ringtone> getFavorites(Context context) {
        // Order follows AppUtils' list, so favourites keep their res/raw order, not the order in
        // which they were marked.
        ArrayList<Ringtone> favorites = new ArrayList<>();
        for (Ringtone ringtone : new AppUtils().getRingtones(context)) {
            if (ringtone.isFavorite()) {
                favorites.add(ringtone);
            }
        }
        return favorites;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadFavorites();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The hint can arrive before onCreateView. recyclerView is still null then, and the load
        // is left to onCreateView.
        if (visible && recyclerView != null) {
            loadFavorites();
        }
    }

    private void loadFavorites() {
        // Each load builds a new list from preferences, so no row keeps a flag read earlier.
        recyclerView.setAdapter(new RingtoneAdapter(getActivity(), getFavorites(getActivity()), true));
    }
}
