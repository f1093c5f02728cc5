package com.sysavio.cms.title.basicsearch;

/**
 * A basic search field names an xpath the asset specification does not have.
 */
public class InvalidBasicSearchPathException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Checked, so callers of getSearchFieldBase must handle a field the asset specification lacks.
     */
    public InvalidBasicSearchPathException(String message)
    {
        super(message);
    }
}
