package com.lorradex.call;

/**
 * The name and evaluated arguments of the latest function call.
 */
public class CallRecord {
    private String name;
    private Object[] args;

    public void setName(String name) {
        this.name = name;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public String getName() {
        return name;
    }

    public Object[] getArgs() {
        return args;
    }
}
