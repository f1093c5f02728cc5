package com.sysavio.watchpoint.pmm.title;

import java.util.List;

import com.sysavio.watchpoint.pmm.entities.activity.ITitleActivity;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivitySearchCriteria;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivityType;

/**
 * The workflow activity of titles (lookup name cms/TitleActivityServiceProxy/local), newest first.
 */
public interface ITitleActivityService
{
    /**
     * @return up to max processes of the given type working on the title
     */
    List<ITitleActivity> getActivity(long titleId, TitleActivityType type, int max);

    /**
     * @return the page of activity the criteria select
     */
    List<ITitleActivity> getActivity(TitleActivitySearchCriteria criteria);

    /**
     * @return how much activity the criteria select, all pages
     */
    Long countActivity(TitleActivitySearchCriteria criteria);
}
