package com.sysavio.cms.portal.content.client.title.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.History;
import com.sysavio.cms.portal.content.client.create.model.ContentCreateData;
import com.sysavio.cms.portal.content.client.create.model.TitleViewData;
import com.sysavio.cms.portal.content.client.create.service.IContentCreateViewService;
import com.sysavio.cms.portal.content.client.create.service.IContentCreateViewServiceAsync;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelEvent;
import com.sysavio.neptune.widgettoolkit.client.widget.event.ViewCancelHandler;

/**
 * Runs the creation of a title: the user picks the partner and content class the server offers
 * ({@link ContentSelectorView}), then fills in the blank metadata of the new title on its title page.
 */
public class ContentCreateController
{
    private final ContentCreateView view;

    /**
     * GWT.create builds the client-side async proxy of the service.
     */
    private final IContentCreateViewServiceAsync service = GWT.create(IContentCreateViewService.class);

    private ContentSelectorView selectorView;

    public ContentCreateController(ContentCreateView view)
    {
        this.view = view;
    }

    /**
     * Shows the choice of partner and content class, loaded anew.
     *
     * @param returnAnchor where Cancel goes (blank: the search)
     */
    public void showSelectorView(String returnAnchor)
    {
        // The selector view is made once and reused, but each call fetches the data again and
        // refreshes the view.
        if (selectorView == null)
        {
            selectorView = new ContentSelectorView(this);
        }
        // The anchor is set before the view is shown, so Cancel in this showing goes to the new
        // anchor.
        selectorView.setReturnAnchor(returnAnchor);
        // The selector is shown before the data arrives and is refreshed when the data comes back.
        view.setContent(selectorView);
        service.getContentCreateData(new NeptuneAsyncCallback<ContentCreateData>()
        {
            @Override
            public void onNeptuneSuccess(ContentCreateData data)
            {
                selectorView.refresh(data);
            }

            @Override
            public void onNeptuneFailure(Throwable caught)
            {
                // A failure puts an error label in place of the selector. The next
                // showSelectorView puts the selector back.
                LabelWidget label = new LabelWidget(caught.getLocalizedMessage());
                label.addStyleName("content-TitleView-severeErrorLabel");
                view.setContent(label);
            }
        });
    }

    /**
     * Shows the title page of a new title of the chosen partner and content class; its Cancel goes
     * to the return anchor.
     */
    public void showTitleView(TitleViewData data, final String returnAnchor)
    {
        // A new TitleView is made on each call, built from the partner and content class only,
        // with no title id.
        TitleView titleView = new TitleView(new TitleViewInput(data.partnerId, data.contentClassId));
        titleView.addViewCancelHandler(new ViewCancelHandler()
        {
            @Override
            public void onCancel(ViewCancelEvent event)
            {
                History.newItem(returnAnchor);
            }
        });
        view.setContent(titleView);
    }
}
