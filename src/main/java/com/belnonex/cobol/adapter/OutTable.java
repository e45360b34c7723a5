/*
 * Saves this table of five name-mapping Hashtables to a file with Java object serialization and
 * loads it back. readTable returns null on any failure; writeTable passes error 17 to err_msg
 * instead of throwing.
 */
package com.belnonex.cobol.adapter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

public class OutTable  implements Serializable{

    Hashtable outmName = new Hashtable(); //outのメソッドの名前対応表
    Hashtable strinmName = new Hashtable(); //StringにcastするときのMethod名対応表
    Hashtable fieldName = new Hashtable(); //inのField名対応表
    Hashtable outfieldName = new Hashtable(); //outのField名対応表
    Hashtable msoutname = new Hashtable( ); //staticな変数かどうかの対応表

    public static OutTable readTable(String file){
	OutTable R;
	FileInputStream fo = null;
	try{
	    fo = new FileInputStream(file); 
	    ObjectInputStream so = new ObjectInputStream(fo);
	    // A file that holds another type fails this cast and also yields null, so callers must
	    // check the result.
	    R = (OutTable) so.readObject();
	    so.close();
	    fo.close();
	}catch (Exception e) {
	    R =null;
	    try { if (fo != null) fo.close(); } catch (Exception ce) { }
	}
	return R;
    }
    
    public void writeTable(String file){
	FileOutputStream fo = null;
	try{
	    fo = new FileOutputStream(file);
	    ObjectOutputStream so = new ObjectOutputStream(fo);
	    // Fails, leading to error 17, if any stored key or value is not serializable.
	    so.writeObject(this);
	    so.flush();
	    so.close();
	    fo.close();
	}catch (Exception e) {
	    Misc    funcs = new Misc();
	    funcs.err_msg(17);
	    try { if (fo != null) fo.close(); } catch (Exception ce) { }
	}
    }
}
