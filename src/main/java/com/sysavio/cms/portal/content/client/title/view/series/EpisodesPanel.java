/*
 * Shows a series title's series-and-seasons tree beside a table of episodes. refreshTab fetches
 * the title metadata, builds a SeriesAssetTree from the root asset and its definition, selects the
 * tree's first item and then loads the table. Each later selection in the tree refreshes the
 * table. The table's data provider is given this tab, whose public getters expose the root and
 * selected asset info, the messages and the busy indicator.
 */
package com.sysavio.cms.portal.content.client.title.view.series;

import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.TreeItem;
import com.sysavio.cms.portal.content.client.tab.list.assettable.TitleRecord;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.service.ReadDeletedTitleException;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewTab;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.title.view.metadata.UITitleInfo;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.table.Table;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

/**
 * Tab of a series title: the series and its seasons in a tree, and the episodes of the one selected
 * (the series itself: episodes of no season).
 */
public class EpisodesPanel extends TitleViewTab
{
    /** Tab name. For internal use only, never localize. */
    public static final String TAB_NAME = "Episodes";

    private HorizontalContainer mainContainer;

    private SimpleContainer treeContainer;

    /**
     * Given this tab when created; the table gets its columns and rows from it.
     */
    private EpisodeTitleTableDataProvider dataProvider;

    private Table<Long, TitleRecord> table;

    /**
     * Rebuilt on each successful refresh and null before the first, so getSelectedAssetInfo
     * depends on a load having succeeded.
     */
    private SeriesAssetTree tree;

    /**
     * The series root, also returned when the tree has no selection.
     */
    private AssetTree.AssetInfo rootAssetInfo;

    public EpisodesPanel(TitleView parent)
    {
        super(parent);
    }

    @Override
    protected void initialize()
    {
        treeContainer = new SimpleContainer();
        treeContainer.addStyleName("content-EpisodesPanel-tree");
        dataProvider = new EpisodeTitleTableDataProvider(this);
        // The table is only created here; it is initialized later, in loadEpisodes, once the
        // provider is ready.
        table = new Table<Long, TitleRecord>(dataProvider);
        mainContainer = new HorizontalContainer();
        mainContainer.setSpacing(10);
        mainContainer.add(treeContainer);
        mainContainer.add(table);
        getContainer().setWidget(mainContainer);
    }

    @Override
    protected void refreshTab()
    {
        showBusyIndicator();
        getViewService().getTitleMetadataInfo(getViewInput().getTitleId(), null, null,
            new NeptuneAsyncCallback<UITitleInfo>()
            {
                @Override
                public void onNeptuneSuccess(UITitleInfo info)
                {
                    hideBusyIndicator();
                    // The metadata's root asset is the series; its definition is looked up in the
                    // specification by its asset type.
                    UIAsset root = info.getTitle().getMetadata().getRootAsset();
                    rootAssetInfo = new AssetTree.AssetInfo(getViewInput(), root,
                        info.getSpecification().getAssetDefinition(root.getAssetType()));
                    tree = new SeriesAssetTree(rootAssetInfo);
                    // The first item is selected with events off, so this selection does not
                    // refresh the table; loadEpisodes does the first load.
                    tree.setSelectedItem(tree.getItem(0), false);
                    // Each later selection in the tree reloads the table.
                    tree.addSelectionHandler(new SelectionHandler<TreeItem>()
                    {
                        @Override
                        public void onSelection(SelectionEvent<TreeItem> event)
                        {
                            table.refresh();
                        }
                    });
                    treeContainer.setWidget(tree);
                    getContainer().setWidget(mainContainer);
                    // The tab is marked updated before the episodes load, so a failure while
                    // setting up the table shows an error while the tab still counts as updated.
                    markUpdated();
                    loadEpisodes();
                }

                @Override
                public void onNeptuneFailure(Throwable caught)
                {
                    hideBusyIndicator();
                    // A deleted title gets the severe error with the raw message; any other
                    // failure gets the metadata error panel.
                    if (caught instanceof ReadDeletedTitleException)
                    {
                        showSevereError(caught.getMessage());
                    }
                    else
                    {
                        showErrorPanel(getViewMessages().metadataFetchError(caught.getLocalizedMessage()));
                    }
                }
            });
    }

    /** Reads the episode columns once, then lists the episodes of the selected series or season. */
    private void loadEpisodes()
    {
        // Until the table is initialized, each refresh runs the provider's init again, so a failed
        // init is retried on the next refresh.
        if (table.isInitialized())
        {
            table.refresh();
            return;
        }
        dataProvider.init(new NeptuneAsyncCallback<Void>()
        {
            @Override
            public void onNeptuneSuccess(Void result)
            {
                // The table is initialized only after the provider's init succeeds.
                table.initialize(null);
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                showErrorPanel(getViewMessages().metadataFetchError(caught.getLocalizedMessage()));
            }
        });
    }

    public AssetTree.AssetInfo getRootAssetInfo()
    {
        return rootAssetInfo;
    }

    /** @return the series or season selected in the tree */
    public AssetTree.AssetInfo getSelectedAssetInfo()
    {
        AssetTree.AssetInfo selected = tree.getSelectedAssetInfo();
        // Falls back to the series root when nothing in the tree is selected.
        return selected != null ? selected : rootAssetInfo;
    }

    public I18nTitleViewMessages getTitleViewMessages()
    {
        return getViewMessages();
    }

    @Override
    public void showBusyIndicator()
    {
        // These overrides only call the inherited method and are declared public.
        super.showBusyIndicator();
    }

    @Override
    public void hideBusyIndicator()
    {
        super.hideBusyIndicator();
    }

    @Override
    protected String getTabName()
    {
        return TAB_NAME;
    }

    @Override
    public String getTabDisplayName()
    {
        return getViewMessages().episodesTabName();
    }
}
