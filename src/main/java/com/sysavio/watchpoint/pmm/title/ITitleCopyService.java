package com.sysavio.watchpoint.pmm.title;

import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * Makes and follows copies of titles (the titles of distribution sites).
 */
public interface ITitleCopyService
{
    /**
     * @return the title the copy was made from, or null when the title is no copy
     */
    Title getOriginalTitle(Long copyTitleId);

    /**
     * @return a new stored copy of the title: same content class, partner and tree, each asset
     *         remembering the asset it was copied from
     */
    Title copyTitle(Long titleId);
}
