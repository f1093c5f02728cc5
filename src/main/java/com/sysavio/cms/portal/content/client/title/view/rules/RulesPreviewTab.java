/*
 * Previews what normalization rules would change in the open title, without saving it. refreshTab
 * fetches init data and shows either the master form or the site form, depending on isSiteTitle.
 * For a site title it makes a second call to ask whether the site is a media path site, and only
 * then a third call for the shallow MSO rule sets. The forms call back into the preview methods.
 * Three of them build a RulePreviewRequest, keep it in the request field and show a
 * TitleCompareView. The compare view's difference, XML, spec and cancel actions come back through
 * the ITitleCompareViewController methods, which reuse that stored request.
 */
package com.sysavio.cms.portal.content.client.title.view.rules;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.FlexTable;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewInitData;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewRequest;
import com.sysavio.cms.portal.content.client.title.model.rules.RulePreviewResponse;
import com.sysavio.cms.portal.content.client.title.model.rules.UIMsoRuleSet;
import com.sysavio.cms.portal.content.client.title.model.rules.UIRuleActionChange;
import com.sysavio.cms.portal.content.client.title.model.rules.UiMso;
import com.sysavio.cms.portal.content.client.title.service.IRulesPreviewService;
import com.sysavio.cms.portal.content.client.title.service.IRulesPreviewServiceAsync;
import com.sysavio.cms.portal.content.client.title.view.HtmlorXmlDisplayHelper;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.TitleView;
import com.sysavio.cms.portal.content.client.title.view.TitleViewTab;
import com.sysavio.cms.portal.content.client.title.view.compare.ITitleCompareViewController;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareView;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.VerticalContainer;

import java.util.List;

/**
 * Tab: previews what the normalization rules would change in the title, without saving it. A master
 * title previews a global rule set (or all) or a site's targeting rules; a site title previews its
 * site's rule sets and, on a media path site, the MSO override rules per MSO.
 */
public class RulesPreviewTab extends TitleViewTab implements IRulesPreviewController, ITitleCompareViewController
{
    /** Tab name. For internal use only, never localize. */
    public static final String TAB_NAME = "RulesPreview";

    /**
     * Created once in initialize through GWT deferred binding; every server call of the tab goes
     * through it.
     */
    private IRulesPreviewServiceAsync service;

    private I18nRulesPreviewMessages rulesMessages;

    private VerticalContainer mainContainer;

    private SimpleContainer formContainer;

    private SimpleContainer resultContainer;

    private MasterTitleFormPanel masterForm;

    private SiteTitleFormPanel siteForm;

    /**
     * Last request built by preview. onShowDifferences, onShowXml and onSpecChanged read and
     * change it, so they rely on a preview having set it first.
     */
    private RulePreviewRequest request;

    /**
     * A new view is made by each preview, and the async callbacks read this field when they run.
     */
    private TitleCompareView compareView;

    public RulesPreviewTab(TitleView parent)
    {
        super(parent);
    }

    @Override
    protected void initialize()
    {
        // Widgets are built once here; refreshTab only swaps the form and clears the result, so
        // both forms keep this tab as their controller across refreshes.
        service = GWT.create(IRulesPreviewService.class);
        rulesMessages = new I18nRulesPreviewMessages("content");
        masterForm = new MasterTitleFormPanel();
        masterForm.setController(this);
        siteForm = new SiteTitleFormPanel();
        siteForm.setController(this);
        formContainer = new SimpleContainer();
        resultContainer = new SimpleContainer();
        mainContainer = new VerticalContainer();
        mainContainer.add(formContainer);
        mainContainer.add(resultContainer);
        getContainer().setWidget(mainContainer);
    }

    @Override
    protected void refreshTab()
    {
        showBusyIndicator();
        // A refresh drops any earlier preview result before the init data is fetched.
        resultContainer.clear();
        service.getInitData(getViewInput().getTitleId(), new Callback<RulePreviewInitData>()
        {
            @Override
            public void onNeptuneSuccess(final RulePreviewInitData data)
            {
                getContainer().setWidget(mainContainer);
                // A master title needs only the init data: its form is shown and the load ends
                // here, with no media path check.
                if (!data.isSiteTitle)
                {
                    masterForm.refresh(data);
                    formContainer.setWidget(masterForm);
                    done();
                    return;
                }
                siteForm.refresh(data);
                formContainer.setWidget(siteForm);
                // For a site title, the MSO part of the form depends on a second call made with
                // the site id from the init data.
                service.isMediaPathSiteTitle(data.siteId, new Callback<Boolean>()
                {
                    @Override
                    public void onNeptuneSuccess(final Boolean mediaPath)
                    {
                        // A null answer is treated like false: the site form gets no MSO rule sets
                        // and the flag false.
                        if (!Boolean.TRUE.equals(mediaPath))
                        {
                            siteForm.setMsoRulesData(null, false);
                            done();
                            return;
                        }
                        // The shallow MSO rule sets are fetched only for a media path site.
                        service.getAllShallowMsoRuleSets(new Callback<List<UIMsoRuleSet>>()
                        {
                            @Override
                            public void onNeptuneSuccess(List<UIMsoRuleSet> ruleSets)
                            {
                                siteForm.setMsoRulesData(ruleSets, true);
                                done();
                            }
                        });
                    }
                });
            }

            // Ends a load on each success branch by marking the tab updated and removing the busy
            // indicator. A failure at any of the three calls goes through Callback instead, which
            // hides the indicator but does not mark the tab updated.
            private void done()
            {
                markUpdated();
                hideBusyIndicator();
            }
        });
    }

    /**
     * A call of this tab: a failure shows the error in place of the tab.
     */
    private abstract class Callback<T> extends NeptuneAsyncCallback<T>
    {
        /**
         * Shared failure handling for the init, media path, MSO rule set, MSO list and per-MSO
         * change calls: the indicator is hidden first, then the error panel shows the cause's
         * message.
         */
        @Override
        public void onNeptuneFailure(Throwable caught)
        {
            hideBusyIndicator();
            showErrorPanel(getViewMessages().errorMessage(caught.getLocalizedMessage()));
        }
    }

    @Override
    public void previewGlobalRule(Integer ruleSetId, String ruleSetName, boolean enhance)
    {
        // An id of -1 picks the all active rules header, and any other id the header naming the
        // set. The id goes into the request as is; it must not be null, since intValue is called
        // on it.
        preview(null, ruleSetId, enhance, ruleSetId.intValue() == -1 ? rulesMessages.allActiveRulesPreviewHeaderMessage()
            : rulesMessages.globalRulePreviewHeaderMessage(ruleSetName));
    }

    @Override
    public void previewSiteRule(Integer siteId, Integer ruleSetId, String ruleSetName, boolean enhance)
    {
        // Same header choice as for global rules, but with the site header for a named set; the
        // site id also goes into the request.
        preview(siteId, ruleSetId, enhance, ruleSetId.intValue() == -1 ? rulesMessages.allActiveRulesPreviewHeaderMessage()
            : rulesMessages.siteRulePreviewHeaderMessage(ruleSetName));
    }

    @Override
    public void previewSiteRules(Integer siteId, String siteName, boolean enhance)
    {
        // No rule set id is sent, so the request carries only the site, and the header names the
        // site.
        preview(siteId, null, enhance, rulesMessages.allSiteRulesPreviewHeaderMessage(siteName));
    }

    /**
     * Shows the differences the rules would make (before and after normalization).
     */
    private void preview(Integer siteId, Integer ruleSetId, boolean enhance, String header)
    {
        // A new request is built each time, so the enhancement key returned for an earlier preview
        // is not sent again.
        request = new RulePreviewRequest();
        request.titleId = getViewInput().getTitleId();
        request.siteId = siteId;
        request.ruleSetId = ruleSetId;
        request.enhance = enhance;
        // The spec name starts as the title view's; onSpecChanged may later change it in this
        // request.
        request.specName = getViewInput().getSpecificationName();
        TitleCompareViewInput input = new TitleCompareViewInput();
        input.header = header;
        input.displayName1 = rulesMessages.rulePreviewBeforeNormalization();
        input.displayName2 = rulesMessages.rulePreviewAfterNormalization();
        input.specName = request.specName;
        // The compare view is limited to the size this tab currently uses.
        input.restrictedHeight = getUsedHeight();
        input.restrictedWidth = getUsedWidth();
        // A fresh compare view for each preview, with this tab as controller for its difference,
        // XML, spec and cancel actions.
        compareView = new TitleCompareView(this, true);
        compareView.setInput(input);
        resultContainer.setWidget(compareView);
        // The first fetch of differences starts at once.
        onShowDifferences();
    }

    @Override
    public void onShowDifferences()
    {
        compareView.showBusyIndicator();
        service.previewRule(request, new NeptuneAsyncCallback<RulePreviewResponse>()
        {
            @Override
            public void onNeptuneSuccess(RulePreviewResponse response)
            {
                compareView.hideBusyIndicator();
                // The key is stored in the request before the flag is checked, so a repeated call
                // sends it back to the server.
                request.meRequestKey = response.meRequestKey;
                // Each response with this flag sends the request again with its newest key, so the
                // calls go on until a response without the flag, or a failure, arrives.
                if (response.meMultipleMatches)
                {
                    // the enhancement found several matches: preview again with the request it made
                    onShowDifferences();
                    return;
                }
                // The differences are set on the compare view's input before the diff view is
                // shown.
                compareView.getInput().compareData = response.diffData;
                compareView.showDiffView();
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                // Failures here stay inside the compare view; the tab's own busy indicator and
                // error panel are not used.
                compareView.hideBusyIndicator();
                compareView.showErrorView(caught);
            }
        });
    }

    @Override
    public void onShowXml()
    {
        compareView.showBusyIndicator();
        // The stored request, together with the helper's HTML-or-XML choice, fetches the spec
        // rendering for the XML view.
        service.previewRuleSpec(request, HtmlorXmlDisplayHelper.useHtml(), new NeptuneAsyncCallback<RulePreviewResponse>()
        {
            @Override
            public void onNeptuneSuccess(RulePreviewResponse response)
            {
                compareView.hideBusyIndicator();
                compareView.showXmlView(response.xmlData);
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                compareView.hideBusyIndicator();
                compareView.showErrorView(caught);
            }
        });
    }

    @Override
    public void onSpecChanged(String specName)
    {
        // Both the request and the compare input take the new spec, so later difference and XML
        // calls use it; then the XML view is reloaded.
        request.specName = specName;
        compareView.getInput().specName = specName;
        onShowXml();
    }

    @Override
    public void onCancel()
    {
        // Only the result area is cleared; the request and compareView fields keep their last
        // values.
        resultContainer.clear();
    }

    /**
     * Shows, for each MSO of the site title's site the rule set applies to, the changes its MSO override
     * rules (the one given, or all with -1) would make.
     */
    @Override
    public void previewMsoRules(final Integer ruleSetId)
    {
        // Messages and title id are read once into finals for use by the nested callbacks.
        final I18nTitleViewMessages messages = getViewMessages();
        final Long titleId = getViewInput().getTitleId();
        final VerticalContainer result = new VerticalContainer();
        result.addStyleName("content-RulesPreviewTab-msoResult");
        // The empty result container replaces any earlier result before the server call, and MSO
        // sections are added into it as answers arrive.
        resultContainer.setWidget(result);
        showBusyIndicator();
        // Lists the title's MSOs for this rule set; that answer then starts one more call per MSO.
        service.getMsos(titleId, ruleSetId, new Callback<List<UiMso>>()
        {
            @Override
            public void onNeptuneSuccess(List<UiMso> msos)
            {
                // The tab's busy indicator ends once the MSO list arrives, before any per-MSO
                // changes come back.
                hideBusyIndicator();
                // With no MSOs only the message is added, and the loop below adds nothing.
                if (msos.isEmpty())
                {
                    result.add(new LabelWidget(messages.noMSOs()));
                }
                for (final UiMso mso : msos)
                {
                    // The name label and an empty section are added at once in MSO order, so each
                    // section keeps its place whichever change call returns first.
                    final SimpleContainer section = new SimpleContainer();
                    result.add(new LabelWidget(mso.getMsoName()));
                    result.add(section);
                    // Each MSO gets its own callback bound to its own section; a failure goes to
                    // the tab's error panel through Callback.
                    Callback<List<UIRuleActionChange>> shown = new Callback<List<UIRuleActionChange>>()
                    {
                        @Override
                        public void onNeptuneSuccess(List<UIRuleActionChange> changes)
                        {
                            // An empty change list shows the no overrides message instead of a
                            // table with only headings.
                            section.setWidget(changes.isEmpty() ? new LabelWidget(messages.noMsoOverridesAvailable())
                                : changesTable(changes));
                        }
                    };
                    // ruleSetId is unboxed here, so it must not be null. -1 asks for all of the
                    // MSO's rule sets, and any other id for that one set; for example, -1 with two
                    // MSOs makes two getAllMSORuleSets calls.
                    if (ruleSetId.intValue() == -1)
                    {
                        service.getAllMSORuleSets(titleId, mso.getMsoId(), shown);
                    }
                    else
                    {
                        service.getMsoRuleSet(titleId, ruleSetId, mso.getMsoId(), shown);
                    }
                }
            }
        });
    }

    /**
     * Builds a four-column table with the headings in row 0 and change i in row i+1: field name,
     * action, old value and override value. For example, two changes fill rows 1 and 2.
     */
    private FlexTable changesTable(List<UIRuleActionChange> changes)
    {
        I18nTitleViewMessages messages = getViewMessages();
        FlexTable table = new FlexTable();
        table.setStyleName("nwt-TableColumnPanel");
        String[] headings = { messages.fieldNameColumn(), messages.action(), messages.originalValueColumn(),
            messages.overrideValueColumn() };
        for (int column = 0; column < headings.length; column++)
        {
            table.setText(0, column, headings[column]);
        }
        // Only row 0 gets the header row style.
        table.getRowFormatter().setStyleName(0, "table-header-row");
        int row = 1;
        for (UIRuleActionChange change : changes)
        {
            table.setText(row, 0, change.getFieldName());
            table.setText(row, 1, change.getAction());
            table.setText(row, 2, change.getFrom());
            table.setText(row, 3, change.getTo());
            row++;
        }
        return table;
    }

    @Override
    protected String getTabName()
    {
        return TAB_NAME;
    }

    @Override
    public String getTabDisplayName()
    {
        return getViewMessages().rulesPreviewTabName();
    }
}
