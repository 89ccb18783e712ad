/*
 * Mutable holder for a Long id, a file name, file id and path, a sample rate, session id, channel
 * count, a MIME type string and a string field wer. Every field is a boxed type or String, so each
 * can be null. The no-argument and id-only constructors leave the rest unset until their setters
 * run.
 */
package com.app.Model;

public class Record {
    /**
     * Boxed types let every field be null; unboxing a getter result into a primitive throws
     * NullPointerException when that field is unset.
     */
    private Long id;
    private String wer;
    private String fileName;
    private Integer fileId;
    private String filePath;
    private Integer sampleRateInHz;
    private Integer sessionId;
    private Integer channalCount;
    private String sampleMimeType;

    public Record() {
    }

    /**
     * Sets only id; every other field stays null.
     */
    public Record(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order. Swapping two of the Integer arguments still compiles, so
     * check call sites when editing this signature.
     */
    public Record(Long id, String wer, String fileName, Integer fileId, String filePath, Integer sampleRateInHz, Integer sessionId, Integer channalCount, String sampleMimeType) {
        this.id = id;
        this.wer = wer;
        this.fileName = fileName;
        this.fileId = fileId;
        this.filePath = filePath;
        this.sampleRateInHz = sampleRateInHz;
        this.sessionId = sessionId;
        this.channalCount = channalCount;
        this.sampleMimeType = sampleMimeType;
    }

    public Integer getChannalCount() {
        return channalCount;
    }

    public Integer getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public Long getId() {
        return id;
    }

    public String getSampleMimeType() {
        return sampleMimeType;
    }

    public Integer getSampleRateInHz() {
        return sampleRateInHz;
    }

    public Integer getSessionId() {
        return sessionId;
    }

    public String getWer() {
        return wer;
    }

    public void setChannalCount(Integer channalCount) {
        this.channalCount = channalCount;
    }

    public void setFileId(Integer fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSampleMimeType(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }

    public void setSampleRateInHz(Integer sampleRateInHz) {
        this.sampleRateInHz = sampleRateInHz;
    }

    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    public void setWer(String wer) {
        this.wer = wer;
    }
}
