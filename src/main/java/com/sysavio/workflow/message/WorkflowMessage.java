package com.sysavio.workflow.message;

/**
 * A workflow message: its message id (uid), the command, the key of the task it is meant for (control
 * messages to a running process) and its payload.
 */
public class WorkflowMessage implements IMessage
{
    private final String uid;

    /**
     * Command and key are optional and may stay null; the payload always exists, possibly empty.
     */
    private WPCLCommand command;

    private IMessageKey key;

    private final WorkflowPayload payload = new WorkflowPayload();

    public WorkflowMessage(String uid)
    {
        this.uid = uid;
    }

    public String getUid()
    {
        return uid;
    }

    public WPCLCommand getCommand()
    {
        return command;
    }

    public void setCommand(WPCLCommand command)
    {
        this.command = command;
    }

    public IMessageKey getKey()
    {
        return key;
    }

    public void setKey(IMessageKey key)
    {
        this.key = key;
    }

    public WorkflowPayload getPayload()
    {
        return payload;
    }

    @Override
    public String toString()
    {
        // Example: "u1 create{a=1} key=7 {x=y}"; without a command that part is left out, and a
        // missing key shows as key=null.
        return uid + (command == null ? "" : " " + command.getName() + command.getParameters()) + " key=" + key
            + " " + payload.getValues();
    }
}
