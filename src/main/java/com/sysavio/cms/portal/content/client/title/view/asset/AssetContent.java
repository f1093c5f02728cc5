package com.sysavio.cms.portal.content.client.title.view.asset;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFilePath;
import com.sysavio.cms.portal.content.client.title.view.HasViewChangeHandlers;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeEvent;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeHandler;
import com.sysavio.cms.portal.content.client.title.view.asset.field.complex.ComplexFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.file.FileView;
import com.sysavio.cms.portal.content.client.title.view.videoplayer.VideoPlayerHelper;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The editor of one asset of the tree: its metadata fields, then (when the asset has files and the
 * content class shows them) its files. Changes made in either are fired as a ViewChangeEvent.
 */
public class AssetContent extends Composite implements HasViewChangeHandlers
{
    private static final String STYLE_NAME = "content-AssetContent";

    private final ComplexFieldWidget fieldWidget;

    private FileView fileView;

    public AssetContent(TitleView titleView, AssetTree.AssetInfo assetInfo, List<UIAssetFilePath> filePaths,
        boolean readOnly)
    {
        // The file view of a video asset reads the player settings as it is built (not only once shown):
        // they are fetched with the first asset shown, before any video asset's files can be.
        VideoPlayerHelper.init();
        VerticalContainer container = new VerticalContainer();
        container.setWidth("100%");
        initWidget(container);
        setStyleName(STYLE_NAME);

        // One handler serves the fields and the files. It fires a new event from this widget, so
        // listeners see this widget as the source.
        ViewChangeHandler forward = new ViewChangeHandler()
        {
            @Override
            public void onViewChange(ViewChangeEvent event)
            {
                fireEvent(new ViewChangeEvent());
            }
        };

        UIAssetDefinition definition = assetInfo.getDefinition();
        fieldWidget = new ComplexFieldWidget(definition.getRootFieldDefinition(), readOnly, assetInfo.isBatchEdit());
        // The handler is added after setInput, so an event fired while the input is set does not
        // reach this widget's listeners.
        fieldWidget.setInput(assetInfo, assetInfo.getAsset().getRootField());
        fieldWidget.addViewChangeHandler(forward);
        container.add(fieldWidget);

        // Files are shown only when the definition has a file part, does not hide it, and batch
        // edit is off. Otherwise fileView stays null, and markDirty and validate skip it.
        if (definition.getFileDefinition() != null && !definition.isHideFileView() && !assetInfo.isBatchEdit())
        {
            fileView = new FileView(titleView, definition.getFileDefinition(), filePaths, readOnly);
            fileView.setInput(assetInfo);
            fileView.addViewChangeHandler(forward);
            container.add(fileView);
        }
    }

    @Override
    public HandlerRegistration addViewChangeHandler(ViewChangeHandler handler)
    {
        return addHandler(handler, ViewChangeEvent.getType());
    }

    /**
     * Tells the parts that the title holds unsaved changes (the file view then refuses uploads).
     */
    public void markDirty()
    {
        if (fileView != null)
        {
            fileView.markDirty();
        }
    }

    /**
     * Scrolls to the widget of a field and puts the focus in it.
     */
    public void setFocus(Widget widget)
    {
        if (widget != null)
        {
            // The widget is scrolled into view first. Focus is set only on Focusable widgets, and
            // null is ignored.
            widget.getElement().scrollIntoView();
            if (widget instanceof Focusable)
            {
                ((Focusable) widget).setFocus(true);
            }
        }
    }

    /**
     * @param draft whether the title is saved as draft (required values may then be missing)
     * @return a message for each value the fields or files refuse
     */
    public Collection<? extends AssetValidationMessage> validate(boolean draft)
    {
        // Field messages come first, then file messages. The list is empty when every value
        // passes.
        List<AssetValidationMessage> messages = new ArrayList<AssetValidationMessage>();
        fieldWidget.validate(messages, draft);
        if (fileView != null)
        {
            fileView.validate(messages, draft);
        }
        return messages;
    }
}
