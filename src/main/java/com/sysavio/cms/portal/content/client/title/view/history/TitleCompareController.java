/*
 * The constructor builds a TitleCompareRequest from the two id and revision pairs. It remembers
 * the host's current widget, installs a TitleCompareView that calls back into this controller, and
 * starts loading differences at once. onShowXml and onSpecChanged reuse the same request, so the
 * specification chosen later applies to every following preview. Every service call shows the
 * view's busy indicator and hides it in both its success and failure branches.
 */
package com.sysavio.cms.portal.content.client.title.view.history;

import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.UIActionTitle;
import com.sysavio.cms.portal.content.client.title.model.compare.TitleCompareRequest;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareData;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareXmlData;
import com.sysavio.cms.portal.content.client.title.service.ITitleViewServiceAsync;
import com.sysavio.cms.portal.content.client.title.view.HtmlorXmlDisplayHelper;
import com.sysavio.cms.portal.content.client.title.view.compare.ITitleCompareViewController;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareView;
import com.sysavio.cms.portal.content.client.title.view.compare.TitleCompareViewInput;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

/**
 * Compares two stored titles (or two revisions of one) in a TitleCompareView shown in place of what a
 * container held; Cancel puts that back. Used by the History tab (view changes, compare revisions) and
 * the Sites tab (master and distributed comparisons).
 */
public class TitleCompareController implements ITitleCompareViewController
{
    private final SimpleContainer host;

    private final Widget previous;

    private final ITitleViewServiceAsync service;

    private final TitleCompareRequest request = new TitleCompareRequest();

    private final TitleCompareView view;

    /**
     * Shows the differences of title1 (id1 at revision1, null = the current one) and title2 in the host.
     */
    public TitleCompareController(SimpleContainer host, ITitleViewServiceAsync service, TitleCompareViewInput input,
        boolean series, Long id1, String revision1, Long id2, String revision2)
    {
        this.host = host;
        // The host's widget must be captured before it is replaced below. Otherwise Cancel would
        // restore the comparison view itself.
        this.previous = host.getWidget();
        this.service = service;
        request.title1 = title(id1, revision1);
        request.title2 = title(id2, revision2);
        request.specName = input.specName;
        // The series flag sets the request's specification type, and its negation is passed to the
        // view.
        request.specificationType = series ? "SERIES" : "PACKAGE";
        // The view is created with this controller, so its actions come back here as
        // onShowDifferences, onShowXml, onSpecChanged and onCancel.
        view = new TitleCompareView(this, !series);
        view.setInput(input);
        host.setWidget(view);
        onShowDifferences();
    }

    private static UIActionTitle title(Long id, String revision)
    {
        UIActionTitle title = new UIActionTitle();
        title.setTitleId(id);
        title.setVersion(revision);
        return title;
    }

    @Override
    public void onCancel()
    {
        host.setWidget(previous);
    }

    @Override
    public void onShowDifferences()
    {
        view.showBusyIndicator();
        service.compareTitles(request, new NeptuneAsyncCallback<UITitleCompareData>()
        {
            @Override
            public void onNeptuneSuccess(UITitleCompareData data)
            {
                // When no specification was given, the first one in the result is adopted, so
                // later preview requests have a name. A null or empty list leaves specName null.
                if (request.specName == null && data.getSpecifications() != null && !data.getSpecifications().isEmpty())
                {
                    request.specName = data.getSpecifications().get(0).getName();
                }
                // The data is stored in the view's input before showDiffView, which displays that
                // input.
                view.getInput().compareData = data;
                view.showDiffView();
                view.hideBusyIndicator();
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                view.showErrorView(caught);
                view.hideBusyIndicator();
            }
        });
    }

    @Override
    public void onShowXml()
    {
        view.showBusyIndicator();
        // The preview uses the same two titles and the current specification.
        // HtmlorXmlDisplayHelper.useHtml() decides the last argument.
        service.compareTitlePreviews(request.title1, request.title2, request.specName, HtmlorXmlDisplayHelper.useHtml(),
            new NeptuneAsyncCallback<UITitleCompareXmlData>()
            {
                @Override
                public void onNeptuneSuccess(UITitleCompareXmlData result)
                {
                    view.showXmlView(result);
                    view.hideBusyIndicator();
                }

                @Override
                public void onNeptuneFailure(Throwable caught)
                {
                    view.showErrorView(caught);
                    view.hideBusyIndicator();
                }
            });
    }

    @Override
    public void onSpecChanged(String specName)
    {
        // The request and the view's input are both updated so that they agree. Then only the
        // preview is reloaded, not the differences.
        request.specName = specName;
        view.getInput().specName = specName;
        onShowXml();
    }
}
