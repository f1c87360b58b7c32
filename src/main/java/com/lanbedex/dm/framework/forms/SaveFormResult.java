/*
 * A mutable holder that the save fills in and the caller reads. Every field starts at its Java
 * default, so result is 0, both flags are false, and the message and data are null until set.
 */
package com.lanbedex.dm.framework.forms;

/**
 * The outcome of SaveFormToDBTask: a result code (SAVED, SAVE_ERROR or a JavaRosa validation
 * status), whether the form was completed and the screen should exit, and the saved form data.
 */
public class SaveFormResult {
    private int result;
    private String errorMessage;
    private boolean complete;
    /**
     * Can be cleared after the save. A complete case form result does this so the screen waits for
     * confirmation instead of closing.
     */
    private boolean exit;
    private String data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isExit() {
        return exit;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
