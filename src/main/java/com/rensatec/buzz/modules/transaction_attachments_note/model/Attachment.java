/*
 * Immutable value holding only the file path of an attachment's image.
 */
package com.rensatec.buzz.modules.transaction_attachments_note.model;

/**
 * An image attached to a transaction, kept in the session as a process under its id.
 */
public class Attachment {

    private final String filePath;

    public Attachment(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
