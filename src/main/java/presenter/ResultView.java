package presenter;

import app.lifecycle3.AdHost;
import listcontract.Notifier;
import listcontract.Observer2;

/**
 * Combines AdHost, Notifier and Observer2 and adds only refreshView.
 */
public interface ResultView extends AdHost, Notifier, Observer2 {

    void refreshView();

}
