package com.alvinix.mdm;

/**
 * Read-only view shared by the message and its Builder, so code can accept either.
 */
public interface EventWithApplicationOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return Whether the application field is set.
     */
    boolean hasApplication();
    /**
     * @return The application.
     */
    Application getApplication();

    /**
     * @return Whether the action field is set.
     */
    boolean hasAction();
    /**
     * @return The action.
     */
    EventWithApplication.AppAction getAction();
}
