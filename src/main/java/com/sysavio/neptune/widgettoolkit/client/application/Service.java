package com.sysavio.neptune.widgettoolkit.client.application;

/**
 * A client-side service a component offers to the others (for instance an action on titles);
 * the {@link ServiceLoader} finds them by type.
 */
public interface Service
{
}
