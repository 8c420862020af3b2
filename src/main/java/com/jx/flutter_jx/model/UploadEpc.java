package com.jx.flutter_jx.model;

/**
 * One code of an uploaded count or move, sent as JSON {code, codeStatus, warehouse2Id}.
 */
public class UploadEpc {

    /**
     * One object per code, so a count of 3 codes sends 3 of these.
     */
    private String code;
    private String codeStatus;
    /**
     * The digit is part of the JSON key, so keep the spelling.
     */
    private String warehouse2Id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(String codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String getWarehouse2Id() {
        return warehouse2Id;
    }

    public void setWarehouse2Id(String warehouse2Id) {
        this.warehouse2Id = warehouse2Id;
    }
}
