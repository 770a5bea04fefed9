/*
 * Abstract RxPresenter contract for searching by a keyword and a code.
 */
package app.presenter2;

import app.lifecycle3.RxPresenter;

public abstract class KeywordPresenter extends RxPresenter {
    /**搜索*/
    public abstract void search(String keyword, String code);
}
