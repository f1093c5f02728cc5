package com.sysavio.watchpoint.pmm.title.template;

import java.util.List;

import com.sysavio.workflow.core.service.Service;

/**
 * The workflow templates a title can be sent through.
 */
public interface ITitleTemplateProvider extends Service
{
    /**
     * @return the names of the templates annotated with the category, by name
     */
    List<String> getTemplateNamesByCategory(String category);
}
