/*
 * Refreshable contract that also attaches to a RecyclerView, reports a tag name and binds an item
 * by position.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

import listcontract.Refreshable;

public interface RecyclerCallback extends Refreshable {
    void attach(RecyclerView view);

    String currentTagName();

    void bindItem(RecyclerView recyclerView, int position);
}
