package com.sysavio.watchpoint.pmm.entities;

/**
 * Kind of partner: SELF is the operator running the portal (its users may work for every partner);
 * CONTENT_PROVIDER is a partner delivering content.
 */
public enum PartnerType
{
    /**
     * Stored by name in PARTNER, so renaming a constant leaves existing rows unreadable as that
     * value.
     */
    SELF, CONTENT_PROVIDER
}
