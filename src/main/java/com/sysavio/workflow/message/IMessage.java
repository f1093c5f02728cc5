package com.sysavio.workflow.message;

/**
 * A message handed to the workflow server.
 */
public interface IMessage
{
}
