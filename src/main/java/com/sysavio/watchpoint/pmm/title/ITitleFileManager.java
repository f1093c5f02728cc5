package com.sysavio.watchpoint.pmm.title;

import com.sysavio.watchpoint.pmm.entities.ISavedTitle;

/**
 * Registers files with the assets of titles.
 */
public interface ITitleFileManager
{
    /**
     * Adds the file to the asset (or updates the asset's file with that path) as a new revision of
     * the title; an image asset's file becomes the asset's thumbnail.
     *
     * @return the saved title with the validation findings (with errors the revision is a draft)
     */
    ISavedTitle registerFile(TitleFileRequest request) throws TitleServiceException;
}
