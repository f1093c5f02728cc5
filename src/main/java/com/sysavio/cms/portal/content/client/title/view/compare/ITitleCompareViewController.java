package com.sysavio.cms.portal.content.client.title.view.compare;

/**
 * Callbacks the compare views invoke in response to user actions.
 */
public interface ITitleCompareViewController {

    /**
     * Called with the name of the newly selected specification.
     */
    void onSpecChanged(String specName);

    /**
     * Cancel comparison and restore previous UI.
     */
    void onCancel();

    /**
     * Called when the differences button is clicked.
     */
    void onShowDifferences();

    /**
     * Called when the XML button is pressed to switch to the XML view.
     */
    void onShowXml();
}
