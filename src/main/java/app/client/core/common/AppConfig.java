/*
 * Holds the file name of the OCR license as a shared constant.
 */
package app.client.core.common;

public class AppConfig {

    public static final String LICENSE_FILE = "aip-ocr.license";
}
