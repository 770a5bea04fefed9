/*
 * Contract linking a child RecyclerView to its parent container, combining notification,
 * observation, refresh and list-style actions.
 */
package postview;

import androidx.recyclerview.widget.RecyclerView;

import listcontract.ListStyleAction;
import listcontract.Refreshable;
import listcontract.Observer;
import listcontract.Notifier;

/**
 * @description 子视图RecyclerView与父视图对接接口
 */
public interface ParentListener extends Notifier, Observer, Refreshable, ListStyleAction {

    void setList(RecyclerView list);
    /**
     * Passes the child list and its vertical scroll delta so the parent can react to the child's
     * scrolling.
     */
    void scrollTo(RecyclerView child, int dy);

}
