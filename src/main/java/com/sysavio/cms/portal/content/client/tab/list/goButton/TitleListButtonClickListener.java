package com.sysavio.cms.portal.content.client.tab.list.goButton;

import com.google.gwt.event.dom.client.ClickEvent;
import com.sysavio.cms.portal.content.client.tab.list.TitleListPanel;
import com.sysavio.cms.portal.content.client.tab.list.actionlist.ServiceMap;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleActionService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.OperationCompletedAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ListBoxWidget;

/**
 * The Apply button of a title search result list. An action that needs no selected titles (e.g.
 * the export of the whole search) runs on the checked rows, if any, without asking for them; every
 * other action goes the usual way (at least one title checked, confirmation when asked).
 */
public class TitleListButtonClickListener extends ButtonClickListener
{
    public TitleListButtonClickListener(ListBoxWidget<String> list, ListBoxWidget<String> parameterList,
        TitleListPanel view, ServiceMap serviceMap)
    {
        super(list, parameterList, view, serviceMap);
    }

    @Override
    public void onClick(ClickEvent event)
    {
        // The action is looked up by the text of the selected entry. An entry without an action
        // gives null, which fails instanceof and falls back to super.onClick.
        ITitleActionService service = getServiceMap().getService(getList().getItemText(getList().getSelectedIndex()));
        // The shortcut needs both conditions: if an action asks for confirmation, it takes the
        // usual path even when it needs no titles.
        if (service instanceof ITitleService && !((ITitleService) service).needTitlesTobeSelected()
            && !service.getConfirmation())
        {
            // Runs with whatever rows are checked, which may be none.
            service.execute(getView().getSeletedRecordIds(), getParameterList().getSelectedItem(),
                getView().getInputToExecution(), new OperationCompletedAsyncCallback(service, getView()));
            // Returns so that super.onClick does not run the action a second time.
            return;
        }
        super.onClick(event);
    }
}
