/*
 * Shared implementation of ITitleService for this component's title actions. The constructor
 * stores the name, the description and an action parameter map holding TITLE_TYPE and UPDATE_TYPE
 * from the subclass. Defaults, each overridable: no confirmation, a null parameter list, titles
 * required, isSelected false, and a result page that refreshes the source view with the result's
 * message. The static helpers ids and failures and the Result class let subclasses turn server
 * responses into a single message.
 */
package com.sysavio.cms.portal.content.client.services.title;

import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IActionInput;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IOperationResult;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ITitleService;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.IView;
import com.sysavio.cms.portal.ui.title.client.model.uiservice.ViewInput;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Common part of this component's title actions: name, description, the titles they apply to
 * (TITLE_TYPE, UPDATE_TYPE), no parameters and no confirmation unless overridden, and a result
 * shown by reloading the view with the result's message.
 */
abstract class TitleServiceBase implements ITitleService
{
    /**
     * One constants instance for the "content" bundle, shared by every title service.
     */
    protected static final I18nContentConstants CONSTANTS = new I18nContentConstants("content");

    private final String name;

    private final String description;

    /**
     * getServiceActionParameters returns this map itself, not a copy.
     */
    private final Map<String, String> actionParameters = new HashMap<String, String>();

    protected TitleServiceBase(String name, String description, String titleType, String updateType)
    {
        this.name = name;
        this.description = description;
        actionParameters.put("TITLE_TYPE", titleType);
        actionParameters.put("UPDATE_TYPE", updateType);
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public Map<String, String> getServiceActionParameters()
    {
        return actionParameters;
    }

    @Override
    public boolean getConfirmation()
    {
        return false;
    }

    @Override
    public void getServiceParameters(IActionInput input, NeptuneAsyncCallback<List<String>> callback)
    {
        // A null list means there is nothing for the user to choose. RunTemplate and the pitch
        // actions override this to fetch their choices.
        callback.onSuccess(null);
    }

    @Override
    public void gotoResultPage(IOperationResult result, IView sourceView)
    {
        // Reloads the source view and shows the message. TitleSearchResultsExportService overrides
        // this to show the message only.
        sourceView.refresh(result.getMessage());
    }

    @Override
    public boolean isSelected(ViewInput inputData)
    {
        // No view input preselects this action.
        return false;
    }

    @Override
    public boolean needTitlesTobeSelected()
    {
        // By default at least one title must be checked; the export action returns false instead.
        return true;
    }

    /**
     * @return "prefix id, id" ("" when there are no ids)
     */
    static String ids(String prefix, Iterable<Long> ids)
    {
        StringBuilder text = new StringBuilder();
        for (Long id : ids)
        {
            // The prefix is written only before the first id, so an empty iterable gives "" and
            // not the prefix alone. ids("Done: ", [1, 2, 3]) gives "Done: 1, 2, 3".
            text.append(text.length() == 0 ? prefix : ", ").append(id);
        }
        return text.toString();
    }

    /**
     * @return "prefix id [reason]" lines ("" when there are none)
     */
    static String failures(String prefix, Map<Long, String> failed)
    {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Long, String> entry : failed.entrySet())
        {
            // The prefix comes before the first entry and a newline before each later one, in the
            // map's iteration order. failures("Failed: ", {4: "locked", 9: "gone"}) gives "Failed:
            // 4 [locked]", a newline, then "9 [gone]".
            text.append(text.length() == 0 ? prefix : "\n").append(entry.getKey()).append(" [").append(entry.getValue())
                .append("]");
        }
        return text.toString();
    }

    /**
     * A result that is just a message.
     */
    static class Result implements IOperationResult
    {
        /**
         * The only content of the result. gotoResultPage passes it to the view.
         */
        private final String message;

        Result(String message)
        {
            this.message = message;
        }

        @Override
        public String getMessage()
        {
            return message;
        }
    }
}
