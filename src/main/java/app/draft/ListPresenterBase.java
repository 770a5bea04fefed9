/*
 * Empty abstract RxPresenter subclass; it adds no members and serves only as a common base type.
 */
package app.draft;

import app.lifecycle3.RxPresenter;

public abstract class ListPresenterBase extends RxPresenter {

}
