// Stand-in for Baidu OCR's recognized word.
package com.baidu.ocr.sdk.model;

public class Word {
    public final String words;
    public Word(String words) { this.words = words; }
    public String getWords() { return words; }
}
