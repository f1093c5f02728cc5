package com.sysavio.watchpoint.pmm.title.conf;

import java.util.ArrayList;
import java.util.List;

/**
 * A field definition holding a value of one data type, with an optional default and options.
 */
public abstract class SimpleVariable extends Variable
{
    private String defaultValue;

    private boolean autoFill;

    private boolean readOnly;

    private final List<VariableOption> options = new ArrayList<VariableOption>();

    private IVariableOptionProvider optionProvider;

    /**
     * @return the data type name: string, integer, float, boolean, date, time or timecode
     */
    public abstract String getDataType();

    /**
     * @return null when the text is a valid value of this type, else what is wrong
     */
    public abstract String checkValue(String value);

    public String getDefaultValue()
    {
        return defaultValue;
    }

    /**
     * Setters are package-private: definitions are filled in only from this package.
     */
    void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    /**
     * @return true when the server fills the value if it is left empty
     */
    public boolean isAutoFill()
    {
        return autoFill;
    }

    void setAutoFill(boolean autoFill)
    {
        this.autoFill = autoFill;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    /**
     * @return the allowed values (empty = any value): the fixed ones or the provider's
     */
    public List<VariableOption> getOptions()
    {
        // A provider, when set, replaces the fixed options entirely and is asked anew on every
        // call.
        return optionProvider != null ? optionProvider.getOptions() : options;
    }

    void addOption(VariableOption option)
    {
        options.add(option);
    }

    void setOptionProvider(IVariableOptionProvider optionProvider)
    {
        this.optionProvider = optionProvider;
    }
}
