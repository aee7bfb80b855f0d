/*
 * Long-press counterpart of ItemClickBinder: reports the row's item view and its bind-time
 * position to the owning adapter's longClickListener.
 */
package teltara.familyphotoframe.multiselect.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemLongClickBinder implements View.OnLongClickListener {
        final SelectableAdapter owner;
        final RecyclerView.ViewHolder holder;        
        final int position;

        ItemLongClickBinder(SelectableAdapter owner, RecyclerView.ViewHolder holder, int pos) {
            this.owner = owner;
            this.holder = holder;
            this.position = pos;
        }

        @Override
        public boolean onLongClick(View view) {
            // The listener is read from the adapter when the press happens, not stored here, so it
            // is whichever listener the adapter holds at that moment.
            owner.longClickListener.onItemLongClick(holder.itemView, position);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
