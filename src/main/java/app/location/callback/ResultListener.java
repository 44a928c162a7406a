/*
 * Three result callbacks that each take four strings; onDetailed adds two ints, and onBatch adds
 * one.
 */
package app.location.callback;

public interface ResultListener
{
    void onSingle(String s1, String s2, String s3, String s4);
    void onDetailed(String s1, String s2, String s3, String s4, int i1, int i2);
    void onBatch(String s1, String s2, String s3, String s4, int i1);
}
