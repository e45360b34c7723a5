/*
 * Reuses Shape's field and method names to force numbered COBOL names.
 */
package j2csample;

public class Other {
    public double width;
    public void scale(String s) { }
}
