package com.sysavio.watchpoint.pmm.title.conf;

import java.util.List;

/**
 * Supplies the options of a field at run time; the specification file names the class.
 */
public interface IVariableOptionProvider
{
    /**
     * Asked on every getOptions call of the field, so the options can change at run time.
     */
    List<VariableOption> getOptions();
}
