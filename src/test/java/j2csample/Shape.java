/*
 * Sample input with static and instance finals, a plain field, strings, one- and two-dimensional
 * arrays, overloaded constructors and methods, a checked exception and a Part parameter.
 */
package j2csample;

import java.io.IOException;

public class Shape {
    public static final int SIDES = 4;
    public final int size = 1;
    public double width;
    public String name;
    public String[] names;
    public int[][] grid;

    public Shape() { }
    public Shape(int w) { width = w; }

    public double area() { return width * width; }
    public void scale(int f) { width *= f; }
    public void scale(double f) { width *= f; }
    public String describe(String prefix) throws IOException { return prefix + name; }
    public void attach(Part p) { }
}
