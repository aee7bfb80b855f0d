/*
 * Base RecyclerView adapter that holds a list of T items and the row click listeners. Each bind
 * attaches click and long-click binders that report to those listeners, then hands the holder,
 * cast to H, to the subclass's bindItem.
 */
package teltara.familyphotoframe.multiselect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final private Context context;
    protected List<T> items;
    OnItemClickListener clickListener;
    OnItemLongClickListener longClickListener;

    public SelectableAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the given list itself and asks RecyclerView to rebind every row.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public abstract void bindItem(final H vh, int pos);

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        // Binders are attached only while a listener is set; each bind creates new ones so the
        // position they report matches this bind.
        if (clickListener != null) {
            vh.itemView.setOnClickListener(new ItemClickBinder(this, vh, pos));
        }        
        if (longClickListener != null) {
            vh.itemView.setOnLongClickListener(new ItemLongClickBinder(this, vh, pos));
        }
        // The unchecked cast assumes the subclass creates only holders of type H.
        bindItem((H) vh, pos);
    }

    public T getItem(final int position) {
        // Returns null when no list is set; otherwise an index outside 0..size-1 makes List.get
        // throw.
        return (items == null ? null : items.get(position));
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public interface OnItemClickListener {
        public void onItemClick(View itemView, int position);
    }
    
    public interface OnItemLongClickListener {
        public void onItemLongClick(View itemView, int position);
    }
}
