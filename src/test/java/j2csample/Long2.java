/*
 * Repeats Long1's field name, so its property name needs a suffix within the limit.
 */
package j2csample;

public class Long2 {
    public int abcdefghijklmnopqrstuvwxyz1;
}
