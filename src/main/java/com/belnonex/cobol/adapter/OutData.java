package com.belnonex.cobol.adapter;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds what is collected for one output class: the options copied from the option file, class
 * names, referenced and omitted classes, and the variables, methods and constructors to be
 * generated.
 */
public class OutData
{

    public String out_file;    // 出力ファイル名

    public boolean f_canwrite;   // 生成されたかどうか

    public boolean ovoption;      // オプションを保持
    public boolean omoption;
    public boolean oioption;
    public boolean roption;
    public boolean soption;
    public String soption_len;
    public boolean toption;
    public int charcode;

    public String in_class;       // INクラス名
    public String out_class;      // OUTクラス名

    public String full_class;       // パッケージ含むクラス名

    public String[] ext_class;    // 拡張クラス

    public Hashtable refName=new Hashtable(); // var変数 
    public Hashtable refNamecnt=new Hashtable(); //var用インデックス

    public Vector in_ref_class = new Vector(); //参照されるクラス(in)
    public Vector out_ref_class = new Vector(); //参照されるクラス(out)
    public Vector java_ref_class = new Vector(); //参照されるクラス(java)

    public Vector omit_in_class = new Vector(); //省略されるクラス(in)
    public Vector omit_out_class = new Vector(); //省略されるクラス(out)
    public Vector omit_java_class = new Vector(); //省略されるクラス(java)

    public Vector need_in_class = new Vector(); //必要なクラス(in)
    public Vector need_out_class = new Vector(); //必要なクラス(out)
    public Vector need_java_class = new Vector(); //必要なクラス(java)

    public Vector s_var = new Vector(); //staticな変数
    public Vector i_var = new Vector(); //instanceな変数

    public Vector s_method = new Vector(); //staticな関数
    public Vector i_method = new Vector(); //instanceな関数
	
    public Vector cnst = new Vector(); //constructor
    private int cnst_counter;

    private boolean f_make;

    public void setFlag_make(boolean flag_make){
    	this.f_make=flag_make;
    }

    public boolean getFlag_make(){
    	return this.f_make;
    }
    
    /**
     * Each call increments the counter before returning it, padded to two digits: after
     * setCnstCounter(0) the calls return "01", "02" and so on up to "09", then "10". Values of 100
     * and above come back with three or more digits.
     */
    public String getCnstCounter(){
    	cnst_counter++;
    	Integer C=new Integer(cnst_counter);

    	if(cnst_counter>9){
    		return C.toString();
    	}
    	else{
    		return new StringBuffer("0").append(C.toString()).toString();
    	}
    }

    public void setCnstCounter(int c){
    	this.cnst_counter=c;
    }

    /**
     * The arrays for each argument (types, str_types, str_java_types, f_omit, dim) are indexed by
     * argument position, and the numeric type codes are those of Define.
     */
    public class CnstData{
	public String in_name;	    // オリジナルメソッド名
	public String out_name;    // 修正メソッド名
	public int [] types;		// 引数の変換情報 (Define type codes)
        public String[] str_types; // 引数の変換情報(Cobol) ex. PIC X9S9
        public String[] str_java_types; // 引数の変換情報(Java) ex. String
        public boolean [] f_omit;  // 省略されたかどうか
    	public String sig;		    // シグネチャ
        public int dim[];          // 配列の深さ

        //例外処理部
        public String[] excep;		// 例外(内部用:シグネチャ用)
        public String[] in_excep;	// 例外(JAVA用)
        public String[] out_excep;	// 例外(COBOL用)
        public String str_func;    // 分類  
    }

    public class MethodData{
	public String in_name;	    // オリジナルメソッド名
	public String out_name;    // 修正メソッド名
        public String j_name;      // Java側のメソッド名
        public String[] str_types; // 引数の変換情報
        public String[] str_java_types; // 引数の変換情報
        public boolean [] f_omit;  // 省略されたかどうか
        // 変換 (Define type codes)
        public int [] types;
	public String sig;		    // シグネチャ
	public int dim[];          // 配列の深さ

        //例外処理部
        public String[] excep;		// 例外(内部用:シグネチャ用)
        public String[] in_excep;	// 例外(JAVA用)
        public String[] out_excep;	// 例外(COBOL用)
        public String str_func;    // 分類

	/**
	 * Uses the same numeric type codes as the argument types above.
	 */
	public int ret;			// 返り値の変換情報
        public String str_ret;     // 返り値の変換情報(COBOL)
	public int retdim;		    // 配列の深さ
    }

    // 配列情報
    public class ArrayData{
	public String out_file;    // 出力ファイル名

	public String in_name;	    // オリジナルメソッド名
	public String out_name;    // 修正メソッド名
	public String sig;		    // シグネチャ
	public int dim;            // 配列の深さ
	public int el_type;	    // 配列要素の型
	public String el_strtype;  // 配列要素の型(COBOL)
	public String el_inname;	// オリジナルメソッド名
	public String el_outname;  // 修正メソッド名
	public String el_sig;	    // 配列要素のシグネチャ

	/**
	 * Each array entry keeps its own copy of the options, separate from the enclosing OutData.
	 */
	public boolean ovoption;      // オプションを保持
	public boolean omoption;
	public boolean oioption;
	public boolean roption;
	public boolean soption;
	public String soption_len;
	public boolean toption;
	public int charcode;
	
	public boolean f_make;
    }

    // 変数情報
    public class VarData{
	public String name;	   // 変数名
	public String id;		   // 変数のr/w属性
	public int type;		   // 変数の型
	public int dim;		   // 配列の深さ
	public String str_type;   // 型名
	public String property;   // アクセス属性
	public boolean f_final;   // final属性
	public String sig;		   // シグネチャ
    }
}
