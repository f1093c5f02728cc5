package com.sysavio.watchpoint.pmm.title.conf;

import java.util.List;

import com.sysavio.metadatamanager.spec.ISpecHandler;
import com.sysavio.workflow.core.service.Service;

/**
 * Gives the asset specifications: the internal one titles are validated and stored against, and
 * the handlers that keep each specification's identifier indexes.
 */
public interface ISpecificationManager extends Service
{
    /**
     * One handler per specification, each keeping that specification's identifier indexes.
     */
    Iterable<ISpecHandler> getAllSpecificationForValidate();

    /**
     * TitleFileManager also finds an asset's file configuration through this one.
     */
    Specification getInternalSpecification();

    /**
     * @return the specification of the name, or null
     */
    Specification getSpecification(String name);

    /**
     * @return the names of the specifications a title can be previewed in
     */
    List<String> getSpecificationNames();
}
