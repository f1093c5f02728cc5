package com.sysavio.cms.portal.ui.title.client.model.search;

/**
 * Operator of a search condition. Its name is also the key of its label in I18nTitleConstants.
 * The parameter type tells the shape of the right-hand side it usually takes: one value, a list
 * of values or a range (two values, from and to).
 */
public enum BaseOperator
{
    /**
     * The qualified name BaseOperator.SINGLE is needed to reference a constant declared below the
     * enum constants. As compile-time constants, their values are already set here. Renaming an
     * operator changes its label key.
     */
    EQUAL(BaseOperator.SINGLE),
    CONTAINS(BaseOperator.SINGLE),
    GREATERTHANEQUAL(BaseOperator.SINGLE),
    LESSTHANEQUAL(BaseOperator.SINGLE),
    IN(BaseOperator.LIST),
    BETWEEN(BaseOperator.RANGE);

    /** One value. */
    public static final String SINGLE = "single";

    /** Any number of values, one of which must match. */
    public static final String LIST = "list";

    /** Two values: from and to, either may be empty. */
    public static final String RANGE = "range";

    private final String paramType;

    BaseOperator(String paramType)
    {
        this.paramType = paramType;
    }

    public String getParamType()
    {
        return paramType;
    }
}
