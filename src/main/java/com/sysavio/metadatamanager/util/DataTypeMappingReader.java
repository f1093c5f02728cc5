/*
 * Looks up a path's data type by walking each UI specification of the internal specification and
 * each title configuration inside it. Metadata variables are tried before file variables, and the
 * first configuration that knows the path decides the result. The specification manager is fetched
 * from the service registry on each call, so whatever specification is registered at that time is
 * used.
 */
package com.sysavio.metadatamanager.util;

import com.sysavio.watchpoint.pmm.title.conf.ComplexVariable;
import com.sysavio.watchpoint.pmm.title.conf.ISpecificationManager;
import com.sysavio.watchpoint.pmm.title.conf.SimpleVariable;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.Variable;
import com.sysavio.workflow.core.service.ServiceRegistry;

/**
 * Tells the data type of a field path ("/Fields/...") from the internal specification: string,
 * integer, float, boolean, date, time, timecode or complex; null when no asset type has the path.
 */
public final class DataTypeMappingReader
{
    private static final DataTypeMappingReader INSTANCE = new DataTypeMappingReader();

    private DataTypeMappingReader()
    {
    }

    public static DataTypeMappingReader getInstance()
    {
        return INSTANCE;
    }

    public String determineDataType(String xpath)
    {
        if (xpath == null)
        {
            return null;
        }
        // A null path returns before this lookup is made.
        ISpecificationManager manager = ServiceRegistry.getDefault().lookup(ISpecificationManager.class);
        for (UISpecification specification : manager.getInternalSpecification().getUISpecifications())
        {
            for (TitleConf conf : specification.getAllTitleConf())
            {
                Variable variable = conf.getMetadataVariableByXPath(xpath);
                if (variable == null)
                {
                    variable = conf.getFileVariableByXPath(xpath);
                }
                // The complex case is checked before the cast, because every other non-null
                // variable is cast to SimpleVariable.
                if (variable instanceof ComplexVariable)
                {
                    return "complex";
                }
                if (variable != null)
                {
                    // The first match wins, so a later specification that gives the same path
                    // another type is never consulted.
                    return ((SimpleVariable) variable).getDataType();
                }
            }
        }
        return null;
    }
}
