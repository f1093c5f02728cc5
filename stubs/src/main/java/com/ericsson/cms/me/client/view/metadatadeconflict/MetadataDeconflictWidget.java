// Stand-in for the metadata enhancement client (com.ericsson.cms.me.client), which cannot be had.
package com.ericsson.cms.me.client.view.metadatadeconflict;

import com.ericsson.cms.me.client.model.DeconflictMode;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * Lets the user decide what to do when metadata enhancement found several catalogue matches for a
 * title (the server applies the first match of the request): save with or without the
 * enhancement, preview the normalized title, or cancel. While shown it puts its question in the
 * page's message area.
 */
public class MetadataDeconflictWidget extends Composite
{
    private final MetadataDeconflictCallback callback;

    private final String message;

    public MetadataDeconflictWidget(String requestKey, final MetadataDeconflictCallback callback, DeconflictMode mode)
    {
        this.callback = callback;
        boolean template = mode == DeconflictMode.TEMPLATE;
        message = "Metadata enhancement found several matches for this title (request " + requestKey + "). "
            + (template ? "Apply the enhancement the workflow found?" : "Save the title with the enhancement?");

        VerticalPanel panel = new VerticalPanel();
        panel.setSpacing(8);
        panel.add(new Label(message));
        HorizontalPanel buttons = new HorizontalPanel();
        buttons.setSpacing(4);
        buttons.add(new Button(template ? "Apply enhancement" : "Save with enhancement", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                callback.saveWithEnhancement();
            }
        }));
        buttons.add(new Button(template ? "Do not enhance" : "Save without enhancement", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                callback.saveWithoutEnhancement();
            }
        }));
        buttons.add(new Button("Preview", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                callback.normalizeAndPreviewTitle();
            }
        }));
        buttons.add(new Button("Cancel", new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                callback.cancelSave();
            }
        }));
        panel.add(buttons);
        initWidget(panel);
        setStyleName("me-MetadataDeconflictWidget");
    }

    @Override
    protected void onLoad()
    {
        super.onLoad();
        setPixelSize(Math.max(0, callback.getFrameRestrictedWidth()), Math.max(0, callback.getFrameRestrictedHeight()));
        callback.showMessage(message, false);
    }

    @Override
    protected void onUnload()
    {
        callback.clearMessage();
        super.onUnload();
    }
}
