package app.contract;

import app.lifecycle3.AdHost;

import java.util.List;

/**
 * Exposes only show, which takes combos together with a toast message.
 */
public interface ContractViewHolder extends AdHost {

    void show(List combos, String toast);
}
