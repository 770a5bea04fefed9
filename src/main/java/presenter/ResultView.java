package presenter;

import app.lifecycle3.AdHost;
import listcontract.Notifier;
import listcontract.Observer;

/**
 * Combines AdHost, Notifier and Observer and adds only refreshView.
 */
public interface ResultView extends AdHost, Notifier, Observer {

    void refreshView();

}
