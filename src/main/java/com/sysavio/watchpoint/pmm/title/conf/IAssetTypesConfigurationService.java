package com.sysavio.watchpoint.pmm.title.conf;

import java.util.List;

import com.sysavio.workflow.core.service.Service;

/**
 * Which asset types hold images, video, viewable files and thumbnails (settings).
 */
public interface IAssetTypesConfigurationService extends Service
{
    /**
     * @return the image asset types, comma separated
     */
    String getImageAssetTypesValue();

    /**
     * @return the video asset types, comma separated
     */
    String getVideoAssetTypesValue();

    /**
     * @return "assetType: fileType, fileType; ..." - the files of those types can be viewed as text
     */
    String getViewFileAssetTypesAndFileTypesValue();

    /**
     * @return the asset types whose images serve as a title's thumbnail, highest priority first
     */
    List<String> getThumbnailAssetTypes();
}
