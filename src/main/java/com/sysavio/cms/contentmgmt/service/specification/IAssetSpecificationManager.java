package com.sysavio.cms.contentmgmt.service.specification;

import com.sysavio.watchpoint.pmm.title.conf.Specification;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.workflow.web.table.Table;

/**
 * Serves the asset specification the program ships and its table configurations.
 */
public interface IAssetSpecificationManager
{
    /**
     * @return the configured table, or null when there is none of that name
     */
    Table getTableConfiguration(String tableName);

    UISpecification getUISpecification(UISpecification.Type type);

    /**
     * @return the specification of the name, or null
     */
    Specification getSpecification(String name);
}
