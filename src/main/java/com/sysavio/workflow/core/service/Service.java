package com.sysavio.workflow.core.service;

/**
 * Base of the services that the {@link ServiceRegistry} hands out.
 */
public interface Service
{
}
