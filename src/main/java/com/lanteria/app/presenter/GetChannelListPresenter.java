/*
 * Callback receiving a chosen channel's name and its ID.
 */
package com.lanteria.app.presenter;

public interface GetChannelListPresenter {
    void chooseClassification(String name, String id);
}
