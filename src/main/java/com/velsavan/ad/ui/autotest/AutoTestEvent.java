package com.velsavan.ad.ui.autotest;

/**
 * EventBus message of an auto test: it started, or it finished with a result and a description.
 */
public class AutoTestEvent {
    public enum Type { TestStarted, TestFinished }

    private final Type type;
    private final String name;
    private final boolean passed;
    private final String description;

    public AutoTestEvent(Type type, String name, boolean passed, String description) {
        this.type = type;
        this.name = name;
        this.passed = passed;
        this.description = description;
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isPassed() {
        return passed;
    }

    public String getDescription() {
        return description;
    }
}
