package com.sysavio.watchpoint.pmm.entities;

import java.util.List;

import com.sysavio.watchpoint.pmm.core.TitleValidationMessage;

/**
 * A title as saved, with the validation messages the save produced.
 */
public interface ISavedTitle
{
    Title getTitle();

    List<TitleValidationMessage> getValidationMessages();
}
