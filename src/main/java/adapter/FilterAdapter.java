/*
 * Binds the filter chain to numbered labels in a RecyclerView and turns a tap into a filter switch
 * on the owning camera screen. On each bind, a row is marked selected when its entry is the very
 * object held in the activity's selectedFilter. A tap goes through selectFilter, which updates the
 * activity's previousFilter, selectedFilter and filterIndex, swaps the filter in cameraPipeline,
 * rebinds all rows and then tells the listener. The context must be the camera activity, because
 * the constructor casts it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.FilterListener;
import ff.flashlight.colortorch.discolight.R;
import ff.flashlight.colortorch.discolight.activity.DiscoCameraFilterActivity;

/**
 * One numbered item per entry of the filter chain; the running filter is marked. A tap makes that
 * entry the running filter.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public final DiscoCameraFilterActivity activity;
    public final ArrayList<v1.b_2> filters;
    public final FilterListener listener;

    public FilterAdapter(Context context, ArrayList<v1.b_2> filters, FilterListener listener) {
        // Any other context makes this cast throw ClassCastException; the adapter reads and writes
        // the activity's filter fields directly through this reference.
        this.activity = (DiscoCameraFilterActivity) context;
        this.filters = filters;
        this.listener = listener;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public FilterViewHolder(View view) {
            super(view);
            label = (TextView) view;
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, int position) {
        // The label is the position itself, so the first row reads 0.
        holder.label.setText(String.valueOf(position));
        holder.label.setSelected(filters.get(position) == activity.selectedFilter);
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens rather than captured at bind time, so
                // a row that has moved since it was bound still selects its current entry.
                selectFilter(holder.getAdapterPosition());
            }
        });
    }

    /**
     * The tapped entry replaces the running filter in the pipeline; filterIndex tells
     * applyFilterIntensity which filter the touch drives.
     */
    public void selectFilter(int position) {
        v1.b_2 filter = filters.get(position);
        // previousFilter has to be saved before selectedFilter is overwritten, because
        // replaceFilter needs both the outgoing and the incoming filter.
        activity.previousFilter = activity.selectedFilter;
        activity.selectedFilter = filter;
        activity.filterIndex = position;
        activity.cameraPipeline.replaceFilter(activity.previousFilter, filter);
        // Every row is rebound, so the old row loses its highlight and the tapped one gains it.
        notifyDataSetChanged();
        listener.onFilterClick(filter);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
