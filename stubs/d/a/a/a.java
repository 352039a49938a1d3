/*
 * Stand-in for the native-ad list wrapper. Ads are not rebuilt here, so it shows the wrapped
 * adapter's rows as they are, with no ad rows, and passes the wrapped adapter's change
 * notifications on to the list. e_2 is its builder: a(adUnitId, adapter, layout), a(interval), a().
 */
package d.a.a;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class a extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;

    @SuppressWarnings("unchecked")
    a(RecyclerView.Adapter<?> wrapped) {
        this.wrapped = (RecyclerView.Adapter<RecyclerView.ViewHolder>) wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    public static class e_2 {
        private final RecyclerView.Adapter<?> adapter;

        private e_2(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
        }

        public static e_2 a(String adUnitId, RecyclerView.Adapter<?> adapter, String layout) {
            return new e_2(adapter);
        }

        /** The interval between ad rows; with no ads it changes nothing. */
        public e_2 a(int interval) {
            return this;
        }

        public a a() {
            return new a(adapter);
        }
    }
}
