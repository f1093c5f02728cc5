/*
 * Loads the specification and the table definitions from the classpath on first use, each guarded
 * by this object's lock, and answers every specification request from the single loaded
 * specification. The handler is attached before the specification is stored, so no caller sees it
 * without one.
 */
package com.sysavio.watchpoint.pmm.title.conf;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.metadatamanager.spec.ISpecHandler;
import com.sysavio.workflow.web.table.Table;

/**
 * Serves the asset specification shipped in asset-specification.xml (the internal specification
 * "PMM", the only one) and the tables of table-configuration.xml; both are read once.
 */
public class SpecificationManager implements ISpecificationManager, IAssetSpecificationManager
{
    public static final String SPECIFICATION_FILE = "/asset-specification.xml";

    public static final String TABLE_FILE = "/table-configuration.xml";

    private Specification specification;

    private Map<String, Table> tables;

    private synchronized Specification specification()
    {
        if (specification == null)
        {
            // A missing resource yields a null stream, which the parser rejects; that surfaces as
            // the loader's IllegalStateException. The IOException catch covers closing the stream.
            try (InputStream in = SpecificationManager.class.getResourceAsStream(SPECIFICATION_FILE))
            {
                Specification loaded = SpecificationLoader.load(in);
                // The handler must be set before the field is assigned, because once the field is
                // non-null later calls return it without loading.
                loaded.setSpecHandler(new SpecHandler(loaded));
                // A failed load leaves the field null, so the next call tries again.
                specification = loaded;
            }
            catch (IOException e)
            {
                throw new IllegalStateException("Cannot read " + SPECIFICATION_FILE, e);
            }
        }
        return specification;
    }

    @Override
    public synchronized Table getTableConfiguration(String tableName)
    {
        if (tables == null)
        {
            try (InputStream in = SpecificationManager.class.getResourceAsStream(TABLE_FILE))
            {
                // Loaded separately from the specification; an unknown table name returns null.
                tables = Table.load(in);
            }
            catch (IOException e)
            {
                throw new IllegalStateException("Cannot read " + TABLE_FILE, e);
            }
        }
        return tables.get(tableName);
    }

    @Override
    public UISpecification getUISpecification(UISpecification.Type type)
    {
        return specification().getUISpecification(type);
    }

    @Override
    public Specification getSpecification(String name)
    {
        // Compares names case-insensitively and gives null for any other name.
        return specification().getName().equalsIgnoreCase(name) ? specification() : null;
    }

    @Override
    public List<String> getSpecificationNames()
    {
        return Collections.singletonList(specification().getName());
    }

    @Override
    public Iterable<ISpecHandler> getAllSpecificationForValidate()
    {
        // The single loaded specification's handler is the only one validated.
        return Collections.singletonList(specification().getSpecHandler());
    }

    @Override
    public Specification getInternalSpecification()
    {
        return specification();
    }
}
