package com.jx.flutter_jx.model;

/**
 * Event carrying the text of a scanned barcode or QR code.
 */
public class ScanCode {

    private String code;

    public ScanCode() {
    }

    /**
     * Builds the event in one step from the decoded text.
     */
    public ScanCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
