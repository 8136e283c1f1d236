// Stand-in for Baidu OCR's ID-card result.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    public Word name, idNumber, address;
    public Word getName() { return name; }
    public Word getIdNumber() { return idNumber; }
    public Word getAddress() { return address; }
    public void setName(Word w) { name = w; }
    public void setIdNumber(Word w) { idNumber = w; }
    public void setAddress(Word w) { address = w; }
}
