/*
 * Receives the picked channel's name, parent ID and child ID (empty for top level).
 */
package com.lanteria.app.presenter;

public interface GetChannelListJsonPresenter {
    void chooseClassification(String name, String parentId, String childId);
}
