package com.velsavan.core.message;

/**
 * Posted on EventBus when ZenApp's channel is set.
 */
public class SdkChannelUpdatedEvent {
    private final String channel;

    public SdkChannelUpdatedEvent(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
