/*
 * Lets the user pick a key frame image of a video asset anywhere in the title's asset tree and
 * attach it to the asset being edited. setAssetInfo walks to the root asset, puts the video assets
 * into the drop-down and asks the browser for the selected one's key frames. Picking a frame
 * previews it and enables Done. Done turns the browser's selected path into a new file with a URI
 * field on the edited asset and redraws the asset panel; Cancel only redraws the panel. Both
 * setAssetInfo and setAssetPanel must be called before the buttons are used.
 */
package com.sysavio.cms.portal.content.client.title.view.keyframes;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ListBox;
import com.sysavio.cms.portal.content.client.ContentComponent;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFile;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFileField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.cms.portal.content.client.title.service.asset.IUIAssetFactory;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.TitleViewMessageCache;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetPanel;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.util.FileUrlUtils;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneApplication;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets an image asset's image from a key frame of one of the title's (saved) video assets: the
 * picked image becomes a new file of the asset, saved with the title.
 */
public class KeyframesSetImagePanel extends Composite
{
    protected static final I18nContentMessages MESSAGES = new I18nContentMessages();

    /**
     * XPath of the file field definition that receives the key frame path; when the asset's
     * definition has no field at this path, Done adds nothing.
     */
    private static final String FILE_URI_XPATH = "/Fields/Locator/Uri";

    protected final KeyframesBrowser browser = new KeyframesBrowser();

    /**
     * Kept in step with videoAssets: item i of this list names videoAssets.get(i), so both are
     * cleared and filled together.
     */
    private final ListBox videoAssetList = new ListBox();

    private final List<UIAsset> videoAssets = new ArrayList<UIAsset>();

    private final TitleImageWidget imageWidget = new TitleImageWidget();

    private final ButtonWidget doneButton = new ButtonWidget(MESSAGES.buttonDone());

    /**
     * Set by setAssetInfo and read by every handler, so those handlers rely on that call having
     * happened first.
     */
    protected AssetTree.AssetInfo assetInfo;

    private AssetPanel assetPanel;

    public KeyframesSetImagePanel()
    {
        VerticalContainer container = new VerticalContainer();
        container.setSpacing(10);
        initWidget(container);
        setStyleName("content-KeyframesSetImagePanel");

        // getHeading is called from the constructor, so an override runs before the subclass's own
        // field initializers and must not depend on them.
        LabelWidget heading = new LabelWidget(getHeading());
        heading.addStyleName("Header");
        videoAssetList.addChangeHandler(new ChangeHandler()
        {
            @Override
            public void onChange(ChangeEvent event)
            {
                showSelectedVideoAsset();
            }
        });
        browser.addValueChangeHandler(new ValueChangeHandler<String>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<String> event)
            {
                // The preview uses a URL that carries the access token, while Done stores
                // browser.getSelectedPath() unchanged.
                imageWidget.setImageUrl(FileUrlUtils.buildFilePathWithAccessToken(event.getValue()));
                doneButton.setEnabled(true);
            }
        });

        doneButton.removeStyleName("gwt-Button");
        doneButton.addStyleName("ebBtn");
        doneButton.addStyleName("ebBtn_color_green");
        // Disabled until a key frame is picked; showSelectedVideoAsset disables it again whenever
        // the video changes.
        doneButton.setEnabled(false);
        doneButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                setImage(browser.getSelectedPath());
            }
        });
        ButtonWidget cancelButton = new ButtonWidget(MESSAGES.buttonCancel());
        cancelButton.removeStyleName("gwt-Button");
        cancelButton.addStyleName("ebBtn");
        cancelButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                // Adds nothing to the asset; only the asset panel is redrawn.
                assetPanel.redraw();
            }
        });
        HorizontalContainer buttons = new HorizontalContainer();
        buttons.addStyleName("cms_button_container");
        buttons.add(doneButton);
        buttons.add(cancelButton);

        container.add(heading);
        container.add(videoAssetList);
        container.add(browser);
        container.add(imageWidget);
        container.add(buttons);
    }

    protected String getHeading()
    {
        return TitleViewMessageCache.getMessages().assetTreeMenuItemSetImageFromKeyframesText();
    }

    /**
     * Lists the saved video assets of the title and shows the images of the first.
     */
    public void setAssetInfo(AssetTree.AssetInfo assetInfo)
    {
        this.assetInfo = assetInfo;
        videoAssetList.clear();
        videoAssets.clear();
        // Climbs to the root so that video assets anywhere in the title are offered, not only
        // those beside the edited asset.
        UIAsset root = assetInfo.getAsset();
        while (root.getParentAsset() != null)
        {
            root = root.getParentAsset();
        }
        ContentComponent component = NeptuneApplication.getApplication().getComponent(
            ContentComponent.class);
        // The video types come from the application's ContentComponent.
        collectVideoAssets(root, component.getVideoAssetTypes());
        showSelectedVideoAsset();
    }

    /**
     * Pre-order walk: an asset is listed before its children, so the drop-down order follows the
     * tree. Only assets with an id and a type in videoAssetTypes are listed. The label is the
     * type's display name from the edited asset's specification, or the raw type when that
     * specification has no definition for it, followed by the id; for example, display name
     * "Video" and id 7 give "Video 7".
     */
    private void collectVideoAssets(UIAsset asset, List<String> videoAssetTypes)
    {
        if (asset.getId() != null && videoAssetTypes.contains(asset.getAssetType()))
        {
            UIAssetDefinition definition = assetInfo.getDefinition().getSpecification().getAssetDefinition(
                asset.getAssetType());
            String name = definition != null ? definition.getDisplayName() : asset.getAssetType();
            videoAssets.add(asset);
            videoAssetList.addItem(name + " " + asset.getId());
        }
        if (asset instanceof UIGroupAsset)
        {
            for (UIAsset child : ((UIGroupAsset) asset).getChildren().getAll())
            {
                collectVideoAssets(child, videoAssetTypes);
            }
        }
    }

    private void showSelectedVideoAsset()
    {
        // The preview is cleared and Done is disabled before frames load for the newly selected
        // video.
        imageWidget.reset();
        doneButton.setEnabled(false);
        int index = videoAssetList.getSelectedIndex();
        // An empty list gives index -1, which maps to a null video id that showImages passes on
        // unchanged.
        Long videoAssetId = index < 0 ? null : videoAssets.get(index).getId();
        showImages(assetInfo.getInput().getTitleId(), videoAssetId);
    }

    /**
     * Shows the images of the video asset to pick from (null: none).
     */
    protected void showImages(Long titleId, Long videoAssetId)
    {
        browser.showKeyframes(titleId, videoAssetId);
    }

    /**
     * Adds the image as a new file of the asset and shows the asset again.
     */
    private void setImage(String path)
    {
        UIAssetDefinition definition = assetInfo.getDefinition();
        UIAssetFileFieldDefinition uriDefinition = definition.findUIAssetFileFieldDefinitionByXPath(FILE_URI_XPATH);
        // Without a picked path, or when the definition has no field at FILE_URI_XPATH, nothing
        // happens and the panel stays open.
        if (path == null || uriDefinition == null)
        {
            return;
        }
        IUIAssetFactory factory = new UIAssetFactory();
        // A fresh file from the definition's file definition, holding only the URI field; it is
        // added beside the asset's existing files, and none of them are removed.
        UIAssetFile file = factory.createAssetFile(definition.getFileDefinition());
        UIAssetFileField uriField = factory.createAssetFileField(uriDefinition);
        ((UIStringField) uriField.getField()).setValue(path);
        file.addField(uriField);
        assetInfo.getAsset().addFile(file);
        // Redrawing with assetInfo shows the asset again, now with the new file.
        assetPanel.redraw(assetInfo);
    }

    public void setAssetPanel(AssetPanel assetPanel)
    {
        this.assetPanel = assetPanel;
    }
}
