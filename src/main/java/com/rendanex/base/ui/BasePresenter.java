/*
 * Adds no methods; it only restricts Presenter to views that implement BaseView.
 */
package com.rendanex.base.ui;

public interface BasePresenter<V extends BaseView> extends Presenter<V> {
}
