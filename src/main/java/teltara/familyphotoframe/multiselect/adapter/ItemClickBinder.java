/*
 * Forwards a click on a bound row to the owning SelectableAdapter's clickListener, passing the
 * row's item view and the adapter position captured when onBindViewHolder created this binder.
 */
package teltara.familyphotoframe.multiselect.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickBinder implements View.OnClickListener {

        final SelectableAdapter owner;
        final RecyclerView.ViewHolder holder;        
        /**
         * Fixed at bind time; while clickListener is set, each bind installs a fresh binder, so
         * this value follows the holder's latest bind.
         */
        final int position;

        ItemClickBinder(SelectableAdapter owner, RecyclerView.ViewHolder holder, int pos) {
            this.owner = owner;
            this.holder = holder;
            this.position = pos;
        }

        @Override
        public void onClick(View view) {
            owner.clickListener.onItemClick(holder.itemView, position);
        }
    }
