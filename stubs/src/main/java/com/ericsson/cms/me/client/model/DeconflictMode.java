// Stand-in for the metadata enhancement client (com.ericsson.cms.me.client), which cannot be had.
package com.ericsson.cms.me.client.model;

/**
 * Why the user resolves a metadata enhancement conflict: while saving a title, or for a workflow
 * template that found several matches.
 */
public enum DeconflictMode
{
    SAVE, TEMPLATE
}
