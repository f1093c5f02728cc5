package com.sysavio.watchpoint.pmm.title;

/**
 * A saved title search asked for does not exist.
 */
public class TitleSearchNotFoundException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Checked, so callers must handle a missing saved search.
     */
    public TitleSearchNotFoundException(String message)
    {
        super(message);
    }
}
