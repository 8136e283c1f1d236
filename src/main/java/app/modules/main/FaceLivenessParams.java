/*
 * Holds one static string value shared across the app, null until assigned.
 */
package app.modules.main;

public class FaceLivenessParams {

    public static String value;
}
