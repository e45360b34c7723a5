/*
 * Carries the state of one generation run: the reflected members of the class being adapted, the
 * command arguments, option flags, the character-code setting and the output locations.
 */
package com.belnonex.cobol.adapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

 public
class Data {

  public  Method      methods[];
  public  Constructor constrs[];
  public  Field       flds[];
  public  Class       cls;
  public  Class       scls;
  public  Class       icls[];

  public  Class       mparams[];
  public  Class       cparams[];

  public  String      args[];

  public  boolean     ovoption;
  public  boolean     omoption;
  public  boolean     oioption;
  public  boolean     roption;
  public  boolean     soption;
  public  String      soption_len;

  public  boolean     toption;

  public  int         charcode;

  public  String      out_dir;
  public  String      out_file;

  protected int       input_count;

  public  Vector      gen_spec_data;

  public int getInputcnt() {
    return input_count;
  }

  /**
   * Must be called before setArgs, which copies into the array created here.
   */
  public void allocArgs(int c) {
    args  = new String[c]; 
  }
  /**
   * a must not be longer than the array from allocArgs, or the copy throws
   * ArrayIndexOutOfBoundsException.
   */
  public void setArgs(String[] a) {
    System.arraycopy(a, 0, args, 0, a.length);
  }
  public void setOutfile(String f) {
    out_file = new String(f);
  }
  public void setDir(String d) {
    out_dir = new String(d);
  }
}
