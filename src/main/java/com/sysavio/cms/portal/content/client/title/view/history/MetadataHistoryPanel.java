/*
 * Shows one chosen historical revision of a title's metadata in an AssetPanel, with buttons below
 * it to roll the title back to that revision, roll back as a draft, compare the revision with the
 * current title, preview it, or cancel. initialize builds the controls once and shows a blank
 * label; setInput must run before any button is used, because every action reads the titleRevision
 * and titleView it stores. Compare replaces the panel content with a TitleCompareView, which calls
 * back through the ITitleCompareViewController methods; those methods share compareView and
 * lastRequest with compareDiff and compareXml. Rollback results, rollback failures and cancel all
 * end in clearPanel, which forgets the revision and shows the blank label again.
 */
package com.sysavio.cms.portal.content.client.title.view.history;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.sysavio.cms.portal.content.client.title.model.UIActionTitle;
import com.sysavio.cms.portal.content.client.title.model.compare.TitleCompareRequest;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareData;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareXmlData;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleMetadata;
import com.sysavio.cms.portal.content.client.title.model.metadata.UITitleValidationMessage;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewService;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewServiceAsync;
import com.sysavio.cms.portal.content.client.title.service.TitleValidationUIException;
import com.sysavio.cms.portal.content.client.title.view.HtmlorXmlDisplayHelper;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetPanel;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.title.view.compare.ITitleCompareViewController;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareView;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.cms.portal.content.client.title.view.metadata.TitleValidationViewInput;
import com.sysavio.cms.portal.content.client.title.view.preview.TitlePreviewWidget;
import com.sysavio.cms.portal.content.client.title.view.preview.TitlePreviewWidgetInput;
import com.sysavio.cms.portal.content.client.title.view.series.SeriesTitleView;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecificationListItem;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.GridContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.HorizontalContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelHandler;

import java.util.Iterator;
import java.util.List;

/**
 * The Class MetadataHistoryPanel. Populates the panel with the given title
 * version's metadata, preceded by a message label showing what version the
 * current data is for, with a command panel below.
 */
class MetadataHistoryPanel extends HistoryPanel implements ITitleCompareViewController
{
    /** The main containter for both the controls and the data panel. */
    private GridContainer mainContainer;

    /** The blank label shown when no revision is selected. */
    private LabelWidget blankPanelLabel;

    /** The controls containter. */
    private SimpleContainer controlsContainer;

    /** The button containter. */
    private HorizontalContainer buttonContainer;

    /** The roll back button. */
    private ButtonWidget roleBackButton;

    /** The compare button. */
    private ButtonWidget compareButton;

    /** The preview button. */
    private ButtonWidget previewButton;

    /** The cancel button. */
    private ButtonWidget cancelButton;

    /** The rollback as draft button. */
    private ButtonWidget rollbackAsDraftButton;

    /**
     * The assetInfo for this panel.
     */
    private AssetTree.AssetInfo assetInfo;

    /**
     * The asset panel.
     */
    private AssetPanel assetPanel;

    /** The title revision associated with the data shown. */
    private String titleRevision;

    /** A flag indicating the title is a draft. */
    private boolean isDraft;

    /**
     * The window registration.
     */
    private HandlerRegistration windowRegistration = null;

    /**
     * Stored by setInput and used to show rollback validation messages, to build the AssetPanel,
     * and to tell series titles from others.
     */
    protected TitleView titleView;

    /**
     * Created anew by each compare click; the controller callbacks, compareDiff and compareXml
     * dereference it, so they only work after compareClickedAction has run.
     */
    private TitleCompareView compareView;

    /**
     * The request that compareDiff sends; setSpecName may fill its specName from a response and
     * onSpecChanged replaces it, so later XML comparisons use the current specification.
     */
    private TitleCompareRequest lastRequest;

    /**
     * If any validation message carries this error code (compared ignoring case), a failed
     * rollback is not offered as a draft rollback.
     */
    private static final String INVALID_LICENSE_DATE = "INVALID_LICENSE_DATE";

    private static final String STYLE_CONTROLS_CONTAINER = "content-MetadataHistoryPanel-controlsContainer";

    private static final String STYLE_REVISION_CELL = "content-MetadataHistoryPanel-revisionLabelCell";

    private static final String STYLE_ASSETPANEL_CELL = "content-MetadataHistoryPanel-assetPanelCell";

    private static final String STYLE_REVISION_LABEL = "content-MetadataHistoryPanel-revisionLabel";

    private static final String STYLE_ASSET_PANEL = "content-MetadataHistoryPanel-assetPanel";

    /**
     * Used only for the comparison calls; rollbacks go through the tab's own view service instead.
     */
    private ITitleViewServiceAsync viewService = GWT.create( ITitleViewService.class );

    /**
     * MetadataHistoryPanel Constructor. Creates the panel for the given history tab.
     */
    public MetadataHistoryPanel( final TitleHistoryTab parent )
    {
        super( parent );
    }

    /**
     * Builds the controls once: the grid has row 0 for revision content, filled by setInput, and
     * row 1 for the buttons. Both rollback buttons start hidden and disabled and are only shown
     * later by setInput or by a failed rollback.
     */
    @Override
    protected void initialize()
    {
        addStyleDependentName( "metadata" );
        mainContainer = new GridContainer( 2, 1 );

        controlsContainer = new SimpleContainer();
        controlsContainer.addStyleName( STYLE_CONTROLS_CONTAINER );
        buttonContainer = new HorizontalContainer();

        buttonContainer.addStyleName( "cms_button_container" );
        controlsContainer.setWidget( buttonContainer );

        String rollbackText = getTab().getViewMessages().rollbackButton();
        roleBackButton = new ButtonWidget( rollbackText );
        // The default GWT button style is swapped for the ebBtn classes; this pattern repeats for
        // every button here.
        roleBackButton.removeStyleName( "gwt-Button" );
        roleBackButton.addStyleName( "ebBtn" );
        roleBackButton.addStyleName( "rollback_button_icon" );
        roleBackButton.addClickHandler( new ClickHandler () {
            public void onClick( ClickEvent event )
            {
                rollbackClickedAction();
            }
        } );
        // Kept hidden until setInput finds the revision may be rolled back.
        roleBackButton.setVisible( false );
        roleBackButton.setEnabled( false );
        buttonContainer.add( roleBackButton );

        String rollbackAsDraftText = getTab().getViewMessages().rollbackAsDraftButton();
        rollbackAsDraftButton = new ButtonWidget( rollbackAsDraftText );
        rollbackAsDraftButton.removeStyleName( "gwt-Button" );
        rollbackAsDraftButton.addStyleName( "ebBtn" );
        rollbackAsDraftButton.addStyleName( "rollback_button_icon" );
        rollbackAsDraftButton.addClickHandler( new ClickHandler () {
            public void onClick( ClickEvent event )
            {
                // Reads titleRevision at click time, so it rolls back to the revision last given
                // to setInput. Unlike a normal rollback, any failure here just reports the failure
                // message and clears the panel, with no validation message handling.
                final Long titleId = getTab().getViewInput().getTitleId();
                getTab().getViewService().rollbackTitleAsDraft( titleId, titleRevision, new NeptuneAsyncCallback<Void>() {
                    @Override
                    public void onNeptuneSuccess( final Void result )
                    {
                        handleRollbackTitleSuccess();
                    }

                    @Override
                    public void onNeptuneFailure( final Throwable caught )
                    {
                        String msg = getTab().getViewMessages().rollbackFailureMessage( titleRevision );
                        getTab().showProgressHistory( false, msg, true );
                        clearPanel();
                    }
                } );
            }
        } );
        // Only made visible by handleRollbackTitleFailure, and hidden again on each setInput.
        rollbackAsDraftButton.setVisible( false );
        rollbackAsDraftButton.setEnabled( false );
        buttonContainer.add( rollbackAsDraftButton );

        String compareText = getTab().getViewMessages().compareButton();
        compareButton = new ButtonWidget( compareText );
        compareButton.removeStyleName( "gwt-Button" );
        compareButton.addStyleName( "ebBtn" );
        compareButton.addStyleName( "ebBtn_color_green" );
        compareButton.addClickHandler( new ClickHandler () {
            public void onClick( ClickEvent event )
            {
                compareClickedAction();
            }
        } );
        buttonContainer.add( compareButton );

        String previewText = getTab().getViewMessages().previewButton();
        previewButton = new ButtonWidget( previewText );
        previewButton.removeStyleName( "gwt-Button" );
        previewButton.addStyleName( "ebBtn" );
        previewButton.addStyleName( "preview_button_icon" );
        previewButton.addClickHandler( new ClickHandler () {
            public void onClick( ClickEvent event )
            {
                previewClickedAction();
            }
        } );
        buttonContainer.add( previewButton );

        String cancelText = getTab().getViewMessages().cancelButton();
        cancelButton = new ButtonWidget( cancelText );
        cancelButton.removeStyleName( "gwt-Button" );
        cancelButton.addStyleName( "ebBtn" );
        cancelButton.addClickHandler( new ClickHandler () {
            public void onClick( ClickEvent event )
            {
                cancelClickedAction();
            }
        } );
        buttonContainer.add( cancelButton );

        // The controls stay in row 1 for the panel's lifetime, while setInput replaces row 0 each
        // time.
        mainContainer.setWidget( 1, 0, controlsContainer );

        blankPanelLabel = new LabelWidget( "" );
        // Until setInput is called, only this empty label is shown, not mainContainer.
        setWidget( blankPanelLabel );
    }

    /**
     * Rollback clicked action.
     */
    private void rollbackClickedAction()

    {
        // Asks the server to roll the title back to the selected revision; success reports and
        // clears the panel, and failures are sorted out by handleRollbackTitleFailure.
        Long titleId = getTab().getViewInput().getTitleId();
        getTab().getViewService().rollbackTitle( titleId, titleRevision, new NeptuneAsyncCallback<Void>() {
            @Override
            public void onNeptuneSuccess( final Void result )
            {
                handleRollbackTitleSuccess();
            }

            @Override
            public void onNeptuneFailure( final Throwable caught )
            {
                handleRollbackTitleFailure( caught );
            }
        } );
    }

    /**
     * Handle rollback title success.
     */
    private void handleRollbackTitleSuccess()
    {
        // The panel is cleared after success, so the user must pick a revision again to act on it.
        String message = getTab().getViewMessages().successfullRollbackMessage( titleRevision );
        getTab().showProgressHistory( true, message, true );
        clearPanel();
    }

    /**
     * Handle rollback title failure.
     *
     * @param caught
     *            the caught
     */
    private void handleRollbackTitleFailure( Throwable caught )
    {
        // Three outcomes: a non-validation error reports a plain failure and clears; a validation
        // error with an invalid license date reports a validation failure and clears; any other
        // validation error keeps the panel, shows the messages in the title view and offers
        // rolling back as a draft.
        I18nTitleViewMessages messages = getTab().getViewMessages();
        if( !( caught instanceof TitleValidationUIException ) )
        {
            String message = messages.rollbackFailureMessage( titleRevision );
            getTab().showProgressHistory( false, message, true );
            clearPanel();
            return;
        }

        if( !canSaveAsDraft( (TitleValidationUIException) caught ) )
        {
            String message = messages.rollbackValidationFailureMessage( titleRevision );
            getTab().showProgressHistory( false, message, true );
            clearPanel();
            return;
        }

        TitleValidationViewInput validationViewInput = new TitleValidationViewInput();
        // The message list starts empty so only this exception's messages are shown.
        validationViewInput.getTitleValidationMessages().clear();
        validationViewInput.setErrorHeader( messages.rollbackSaveAsDraftMessage( titleRevision ) );
        // With an empty message list, canSaveAsDraft returned true, so the header falls back to
        // the general rollback failure text while the draft button is still offered.
        if( ( (TitleValidationUIException) caught ).getValidationMessages().size() > 0 )
        {
            validationViewInput.getTitleValidationMessages().addAll( ( (TitleValidationUIException) caught ).getValidationMessages() );
        }
        else
        {

            validationViewInput.setErrorHeader( getTab().getViewMessages().rollbackFailureMessage( titleRevision ) );
        }
        titleView.showMessage( validationViewInput );

        // offer rolling back as a draft instead
        rollbackAsDraftButton.setVisible( true );
        rollbackAsDraftButton.setEnabled( true );
    }

    /**
     * Compare clicked action.
     */
    private void compareClickedAction()

    {
        // The second argument is true only for non-series titles. The request pairs title1, which
        // has no version and is shown as the current revision, with title2 at the selected
        // revision.
        compareView = new TitleCompareView( this, !isSeriesTitle() );

        UIActionTitle title1 = new UIActionTitle();
        title1.setTitleId( getTab().getViewInput().getTitleId() );
        UIActionTitle title2 = new UIActionTitle();
        title2.setTitleId( getTab().getViewInput().getTitleId() );
        title2.setVersion( titleRevision );

        TitleCompareViewInput input = new TitleCompareViewInput();
        input.specName = getTab().getViewInput().getSpecificationName();
        String header = getTab().getViewMessages().titleCompareSummaryMessage( getTab().getViewMessages().compareTitleHeading(),
                getTab().getViewMessages().compareRevisionHeading( titleRevision ) );
        input.header = header;
        input.displayName1 = getTab().getViewMessages().compareCurrentRevisionName();
        input.displayName2 = getTab().getViewMessages().compareRevisionName( titleRevision );
        input.restrictedHeight = getTab().getUsedHeight();
        input.restrictedWidth = getTab().getUsedWidth();
        compareView.setInput( input );

        lastRequest = new TitleCompareRequest();
        lastRequest.title1 = title1;
        lastRequest.title2 = title2;
        lastRequest.specName = input.specName;
        // Same test as isSeriesTitle: a SeriesTitleView gives a SERIES comparison, any other view
        // a PACKAGE one.
        if( titleView instanceof SeriesTitleView )
        {
            lastRequest.specificationType = "SERIES";
        }
        else
        {
            lastRequest.specificationType = "PACKAGE";
        }

        // The diff request is sent before the compare view is shown; its result arrives later and
        // fills the view through the callback in compareDiff.
        compareDiff();
        setWidget( compareView );

    }

    /**
     * Returns from the compare or preview view to mainContainer, and resizes because the asset
     * panel was detached while the other view was shown.
     */
    private void handleViewCancelled()
    {
        setWidget( mainContainer );
        updateScrollContainerSize();
    }

    /**
     * Preview clicked action.
     */
    private void previewClickedAction()
    {
        // Builds a preview of the selected revision sized to the tab's used area; cancelling the
        // preview brings back the revision content through handleViewCancelled.
        UIActionTitle title = new UIActionTitle();
        title.setTitleId( getTab().getViewInput().getTitleId() );
        title.setVersion( titleRevision );
        TitlePreviewWidgetInput input = new TitlePreviewWidgetInput( title );
        input.setSelectedSpecification( getTab().getViewInput().getSpecificationName() );
        input.setRestrictedHeight( getTab().getUsedHeight() );
        input.setRestrictedWidth( getTab().getUsedWidth() );

        TitlePreviewWidget previewWidget = new TitlePreviewWidget( getTab().getViewMessages() );
        previewWidget.addViewCancelHandler( new ViewCancelHandler () {
            public void onCancel( ViewCancelEvent event )
            {
                handleViewCancelled();
            }
        } );
        previewWidget.setInput( input );
        previewWidget.refresh();
        setWidget( previewWidget );
    }

    /**
     * Cancel clicked action.
     */
    private void cancelClickedAction()
    {
        // Tells the tab to show its progress history with no message, then drops the selection.
        getTab().showProgressHistory( false, null, false );
        clearPanel();
    }

    /**
     * Refreshing only discards the selected revision; a new one must be passed to setInput.
     */
    @Override
    public void refresh()
    {
        clearPanel();
    }

    /**
     * Clear the data in the panel.
     */
    private void clearPanel()
    {
        // With assetPanel null, updateScrollContainerSize does nothing until the next setInput;
        // row 0 of mainContainer keeps its old content but is not shown.
        titleRevision = null;
        assetInfo = null;
        assetPanel = null;
        setWidget( blankPanelLabel );
    }

    /**
     * Sets the input and panel for this object.
     * 
     * @param revision
     *            the revision of the version from history
     * @param draft
     *            flag indicating whether this title revision is a draft
     * @param specification
     *            the specification for this asset
     * @param titleMetadata
     *            the title metadata of the version from history
     * @param titleView
     *            the title view
     */
    public void setInput( String revision, boolean draft, UIAssetSpecification specification, UITitleMetadata titleMetadata,
            TitleView titleView )
    {

        // save these for later
        this.titleRevision = revision;
        // The revision, draft flag and view are kept for the button actions, which run later.
        this.isDraft = draft;
        this.titleView = titleView;

        GridContainer contentPanel = new GridContainer( 2, 1 );
        contentPanel.setWidth( "100%" );

        // Hides a draft rollback offer left over from a failed rollback of the previously chosen
        // revision.
        rollbackAsDraftButton.setVisible( false );
        rollbackAsDraftButton.setEnabled( false );

        String revisionMessage = getTab().getViewMessages().titleRevisionMessage( revision );
        LabelWidget revisionLabel = new LabelWidget( revisionMessage );
        revisionLabel.addStyleName( STYLE_REVISION_LABEL );
        contentPanel.setWidget( 0, 0, revisionLabel );
        contentPanel.getCellFormatter().setStyleName( 0, 0, STYLE_REVISION_CELL );

        // The root asset's type picks its definition from the specification; this needs both
        // titleMetadata and its root asset to be present.
        UIAsset rootAsset = titleMetadata.getRootAsset();
        UIAssetDefinition rootAssetDefinition = specification.getAssetDefinition( rootAsset.getAssetType() );
        assetInfo = new AssetTree.AssetInfo( getTab().getViewInput(), rootAsset, rootAssetDefinition );

        assetPanel = new AssetPanel( titleView, assetInfo, null, true );
        assetPanel.addStyleName( STYLE_ASSET_PANEL );
        contentPanel.setWidget( 1, 0, assetPanel );
        contentPanel.getCellFormatter().setStyleName( 1, 0, STYLE_ASSETPANEL_CELL );

        // The message view, revision label and controls are registered with the asset panel, whose
        // updateSize is called right after the panel is attached.
        assetPanel.addOffsettingWidget( titleView.getMessageViewWidget() );
        assetPanel.addOffsettingWidget( revisionLabel );
        assetPanel.addOffsettingWidget( controlsContainer );
        mainContainer.setWidget( 0, 0, contentPanel );
        setWidget( mainContainer );

        // Sized once the new content is in place; window resizes call this again.
        updateScrollContainerSize();

        // Example: an active revision, a user with modify permission and a non-draft revision
        // gives true; the same revision marked as draft gives false and hides the button.
        boolean canUndo = titleMetadata.isActive() && getTab().getViewInput().hasTitleModifyPermission() && !isDraft;
        // rollback only for active, non-draft revisions the user may modify
        roleBackButton.setVisible( canUndo );
        roleBackButton.setEnabled( canUndo );

        // Preview is hidden for series titles.
        if( isSeriesTitle() )
        {
            previewButton.setVisible( false );
        }
    }

    /**
     * Can save as draft.
     *
     * @param caught
     *            the caught
     * @return true, if successful
     */
    private boolean canSaveAsDraft( TitleValidationUIException caught )
    {
        // Returns false at the first message with an invalid license date, true otherwise,
        // including for an empty list. Example: codes X and invalid_license_date give false,
        // because the comparison ignores case.
        for( UITitleValidationMessage message : caught.getValidationMessages() )
        {
            if( message.getErrorCode().equalsIgnoreCase( INVALID_LICENSE_DATE ) )
            {
                // if any one has invalid license date then we can not show saveAsDraft button
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onLoad()
    {
        super.onLoad();
        // The resize handler registered here is removed in onUnload, which relies on this
        // registration having been made.
        windowRegistration = Window.addResizeHandler( new ResizeHandler () {
            public void onResize( ResizeEvent event )
            {
                updateScrollContainerSize();
            }
        } );
        updateScrollContainerSize();
    }

    @Override
    protected void onUnload()
    {
        windowRegistration.removeHandler();
        windowRegistration = null;
        super.onUnload();
    }

    /**
     * assetPanel is null before setInput and after clearPanel, so resizing then does nothing.
     */
    private void updateScrollContainerSize()
    {
        if( assetPanel != null )
        {
            assetPanel.updateSize();
        }
    }

    /**
     * Leaving the compare view returns to the revision content.
     */
    @Override
    public void onCancel()
    {
        handleViewCancelled();
    }

    @Override
    public void onShowDifferences()
    {
        compareDiff();
    }

    @Override
    public void onShowXml()
    {
        compareXml();
    }

    /**
     * Both the request and the view input get the new specification so they agree; the XML
     * comparison is then shown for it, not the difference view.
     */
    @Override
    public void onSpecChanged( String newSpec )
    {
        lastRequest.specName = newSpec;
        compareView.getInput().specName = newSpec;
        compareXml();
    }

    /**
     * The busy indicator is shown before the call and hidden in both the success and the failure
     * callback.
     */
    public void compareXml()
    {
        compareView.showBusyIndicator();
        viewService.compareTitlePreviews( lastRequest.title1, lastRequest.title2, lastRequest.specName, HtmlorXmlDisplayHelper.useHtml(),
                new NeptuneAsyncCallback<UITitleCompareXmlData>() {
                    public void onNeptuneFailure( Throwable caught )
                    {
                        compareView.showErrorView( caught );
                        compareView.hideBusyIndicator();
                    }

                    @Override
                    public void onNeptuneSuccess( UITitleCompareXmlData result )
                    {
                        compareView.showXmlView( result );
                        compareView.hideBusyIndicator();
                    }
                } );
    }

    /**
     * On success the specification name is filled in first, then the data is stored in the view
     * input before showDiffView displays it.
     */
    public void compareDiff()
    {
        compareView.showBusyIndicator();
        viewService.compareTitles( lastRequest, new NeptuneAsyncCallback<UITitleCompareData>() {
            public void onNeptuneFailure( Throwable caught )
            {
                compareView.showErrorView( caught );
                compareView.hideBusyIndicator();
            }

            @Override
            public void onNeptuneSuccess( UITitleCompareData data )
            {
                setSpecName( data );
                compareView.getInput().compareData = data;
                compareView.showDiffView();
                compareView.hideBusyIndicator();
            }
        } );
    }

    /**
     * Example: the request has no specName and the response lists specifications A and B, so
     * specName becomes A and later XML comparisons use A; a set specName is never replaced here.
     */
    private void setSpecName( UITitleCompareData data )
    {
        // Without a requested specification, use the first one returned.
        if( lastRequest != null && data != null )
        {
            if( lastRequest.specName == null )
            {
                List<UIAssetSpecificationListItem> specs = data.getSpecifications();
                if( specs != null && specs.size() > 0 )
                {
                    lastRequest.specName = specs.get( 0 ).getName();
                }
            }
        }
    }

    private boolean isSeriesTitle()
    {
        return titleView instanceof SeriesTitleView;
    }
}
