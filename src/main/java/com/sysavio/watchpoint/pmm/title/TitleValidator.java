/*
 * Holds static helpers over validation results. hasErrors decides, for example, whether a
 * registered file's revision is saved as a draft.
 */
package com.sysavio.watchpoint.pmm.title;

import java.util.List;

import com.sysavio.watchpoint.pmm.core.TitleValidationMessage;

/**
 * Helpers over validation results.
 */
public final class TitleValidator
{
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private TitleValidator()
    {
    }

    /**
     * @return true when a message is an error
     */
    public static boolean hasErrors(List<TitleValidationMessage> messages)
    {
        // A null list counts as no errors, and messages of any type other than Error never count.
        if (messages != null)
        {
            for (TitleValidationMessage message : messages)
            {
                if (message.getType() == TitleValidationMessage.Type.Error)
                {
                    return true;
                }
            }
        }
        return false;
    }
}
