/*
 * Contract for one kind of RecyclerView row: it reports a type id, creates that row's holder and
 * binds an item to it.
 */
package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemViewDelegate {

    int getType();
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type);
    void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position);
}
