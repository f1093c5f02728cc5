/*
 * Describes an upgrade of the video player setting group by pairing each setting's old value with
 * its new one.
 */
package com.sysavio.cms.portal.content.server.title.video;

import com.sysavio.neptune.configuration.settings.upgrade.NeptuneSettingUpgrade;

public class VideoPlayerSettingUpgrade extends NeptuneSettingUpgrade {

    public VideoPlayerSettingUpgrade() {
        this.settingGroup = "com.ericsson.cms.contentmgmt.videoplayer";

        beforeUpgradeMap.put("supportedformats", "flv,mp4");
        beforeUpgradeMap.put("extraVlcSupportedFormats", "mpg,mpeg");

        // Net effect: flv moves from supportedformats into extraVlcSupportedFormats.
        afterUpgradeMap.put("supportedformats", "mp4");
        afterUpgradeMap.put("extraVlcSupportedFormats", "mpg,mpeg,flv");
    }
}
