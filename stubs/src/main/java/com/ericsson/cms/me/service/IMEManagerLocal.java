// Stand-in for the metadata enhancement server (com.ericsson.cms.me), which cannot be had.
package com.ericsson.cms.me.service;

import java.util.Collection;

import com.sysavio.watchpoint.pmm.entities.Title;

/**
 * Metadata enhancement (lookup name cms/MEManager/local): finds catalogue records for a title through
 * subscription profiles, under a request key, and fills the title from them.
 */
public interface IMEManagerLocal
{
    /**
     * Looks the title up in the catalogue of the profiles and keeps what it found under the request key.
     *
     * @return whether more than one record matched (the user must choose)
     */
    boolean searchEnhancement(Collection profiles, Title title, String requestKey);

    /**
     * Fills the title with the values of the first record the request found (nothing when it found none).
     */
    void applyEnhancement(Title title, String requestKey);

    void deleteRequest(String requestKey);
}
