package app.contract;

import app.lifecycle3.AdHost;

import java.util.List;

/**
 * Exposes only onOrdersLoaded, which takes the orders or the error message.
 */
public interface ContractViewHolder extends AdHost {

    void onOrdersLoaded(List<Object> list, String errorMessage);
}
