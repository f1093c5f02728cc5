// Stand-in for the metadata enhancement client (com.ericsson.cms.me.client), which cannot be had.
package com.ericsson.cms.me.client.view.metadatadeconflict;

/**
 * What the page that shows a {@link MetadataDeconflictWidget} does for the user's choice.
 */
public interface MetadataDeconflictCallback
{
    void saveWithEnhancement();

    void saveWithoutEnhancement();

    void normalizeAndPreviewTitle();

    void cancelSave();

    /**
     * @return the width in pixels the widget may take
     */
    int getFrameRestrictedWidth();

    /**
     * @return the height in pixels the widget may take
     */
    int getFrameRestrictedHeight();

    void showMessage(String message, boolean isError);

    void clearMessage();
}
