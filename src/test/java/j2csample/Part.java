/*
 * Empty class, generated on its own or reached as Shape's parameter type.
 */
package j2csample;

public class Part {
}
