package com.sysavio.watchpoint.pmm.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.sysavio.watchpoint.pmm.core.TitleValidationMessage;

/**
 * The outcome of saving a title: the stored title, the (non-blocking) validation messages, and for
 * a workflow action the action's response (key "unmappedAssets": ids of listed assets without files).
 */
public class SaveResult implements ISavedTitle
{
    private final Title title;

    private final List<TitleValidationMessage> validationMessages;

    /**
     * Not final: it is set after construction, and only when the save ran a workflow action.
     */
    private Map<String, String> actionResponseMap;

    public SaveResult(Title title, List<TitleValidationMessage> validationMessages)
    {
        this.title = title;
        // A null list becomes an empty one, so getValidationMessages never returns null. A given
        // list is kept as it is, not copied.
        this.validationMessages = validationMessages == null ? new ArrayList<TitleValidationMessage>()
            : validationMessages;
    }

    @Override
    public Title getTitle()
    {
        return title;
    }

    @Override
    public List<TitleValidationMessage> getValidationMessages()
    {
        return validationMessages;
    }

    /**
     * @return the action's response, or null when the save was no workflow action or all went well
     */
    public Map<String, String> getActionResponseMap()
    {
        return actionResponseMap;
    }

    public void setActionResponseMap(Map<String, String> actionResponseMap)
    {
        this.actionResponseMap = actionResponseMap;
    }
}
