// Stand-in for Baidu OCR's error.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    public final int code;
    public OCRError(int code, String msg) { super(msg); this.code = code; }
    public int getErrorCode() { return code; }
}
