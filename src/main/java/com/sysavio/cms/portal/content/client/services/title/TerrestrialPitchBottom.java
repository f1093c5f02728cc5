package com.sysavio.cms.portal.content.client.services.title;

/**
 * Pitches the selected titles on the terrestrial pitch bottom schedule, followed by the chosen tracking sites.
 */
public class TerrestrialPitchBottom extends PitchScheduleServiceBase
{
    public TerrestrialPitchBottom()
    {
        // The pitch string is sent unchanged as the schedule name.
        super(CONSTANTS.terrestrialPitchBottomServiceName(), "TerrestrialPitchBottom");
    }
}
