/*
 * Supplies shared helpers for a generator that reads Java classes through reflection and writes
 * COBOL text. It maps Java type names to numeric type codes and to JVM signature strings, maps
 * signature letters back to type names, orders declared exceptions, and turns type codes into
 * COBOL data descriptions. An instance builds three lookup tables in its constructor; the instance
 * methods read those tables, while the static helpers need no instance. Diagnostics are printed to
 * standard output by message number, taking the Japanese or English element of each two-element
 * array according to the default locale's language. Any number a printing method does not handle
 * prints nothing.
 */
package com.belnonex.cobol.adapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Locale;

public class Misc {

        /**
         * Maps each primitive type name, including "void", to its Define type code as an Integer;
         * makeTypeTable fills it once and checkType reads it.
         */
        private Hashtable types;

//************************************************************************
// 定義済み(予約済み)メッセージ
//************************************************************************
// *** ＣＯＮＳＴＡＮＴＳ (メッセージ分) ***
		// 定数名           [日本語,英語]

		// 注意事項
		// 基本的に、メッセージ[][]のインデックス方向[0]を日本語のインデックス、
		// メッセージ[][]のインデックス方向[1]を英語のインデックス、と定義する。
		// ３つ以上の言語に対応する可能性は無いものとする。
		// それに伴い、ツールメッセージを言語毎にコーディングしておき、
		// このクラス内でロケールにより代入するようにする。
		// よって、ツールメッセージ部品毎に(日本語用,英語用)定数を作る。

		// *** Error メッセージ ***		
		public static final String[] msg_dir1 = 
					{"\r\nError: ディレクトリ名「", 
					 "\r\nError: An invalid directory name \""};

		/**
		 * Printed after the argument by err_msg number 1, with msg_dir1 printed before it; most
		 * ...1/...2 pairs below are used the same way, around one argument.
		 */
		public static final String[] msg_dir2 =  
					{"」に誤りがあります。生成処理を中止します。\r\n", 
					 "\" was specified.  Generation was interrupted. \r\n"};

		// *** Warning メッセージ ***
		public static final String[] msg_nodir =  
					{"\r\nWarning: ディレクトリ名が指定されていません。オプションを無視して処理を続行します。\r\n", 
					 "\r\nWarning: A valid directory name was missing.  The option was ignored to continue processing. \r\n"};

		/**
		 * Head and tail pair for err_msg number 3.
		 */
		public static final String[] msg_option1 = 
					{"\r\nWarning: 不正なオプション 「", 
					 "\r\nWarning: An invalid option \""};

		public static final String[] msg_option2 =  
					{"」 が指定されました。オプションを無視して処理を続行します。\r\n", 
					 "\" was specified.  The option was ignored to continue processing. \r\n"};

		/**
		 * Printed by err_msg number 4, which takes no argument.
		 */
		public static final String[] msg_noclass =  
					{"\r\nError: クラス名またはインタフェース名が指定されていません。生成処理を中止します。\r\n", 
					 "\r\nError: A required class name or interface name was missing.  Generation was interrupted. \r\n"};

		/**
		 * Head and tail pair for err_msg number 5.
		 */
		public static final String[] msg_class1 = 
					{"\r\nError: クラス名「", 
					 "\r\nError: An invalid class name \""};

		public static final String[] msg_class2 =  
					{"」が正しくありません。Javaのクラス名またはインタフェース名をパッケージ名で修飾して指定してください。\r\n", 
					 "\" was specified.  Specify a Java class name or interface name qualified by a package name. \r\n"};

		/**
		 * Printed by err_msg number 6.
		 */
		public static final String[] msg_security =  
					{"\r\nError: セキュリティエラーが発生しました。生成処理を中止します。\r\n", 
					 "\r\nError: Security error occurred.  Generation was interrupted. \r\n"};

		/**
		 * Head for err_msg number 7; msg_classdef2 is the details heading that is printed after
		 * it.
		 */
		public static final String[] msg_classdef1 =  
					{"\r\nError: クラス情報が見つかりません。生成処理を中止します。\r\n", 
					 "\r\nError: Class information was not found.  Generation was interrupted. \r\n"};

		public static final String[] msg_classdef2 =  
					{"詳細情報：\r\n", 
					 "Details information:\r\n"};

		/**
		 * This pair and the next three (field, method, constructor) serve warn_msg numbers 8, 9,
		 * 10 and 11, in that order.
		 */
		public static final String[] msg_classname1 = 
					{"\r\nWarning: クラス「", 
					 "\r\nWarning: The name of class \""};

		public static final String[] msg_classname2 =  
					{"」に対するクラス名が１６０文字を超えました。１６０文字を超える部分を削除します。\r\n", 
					 "\" exceeded 160 characters.  The characters after the first 160 characters were deleted. \r\n"};

		public static final String[] msg_fieldname1 = 
					{"\r\nWarning: フィールド「", 
					 "\r\nWarning: The property name of field \""};

		public static final String[] msg_fieldname2 =  
					{"」に対するプロパティ名が３０文字を超えました。３０文字を超える部分を削除します。\r\n", 
					 "\" exceeded 30 characters.  The characters after the first 30 characters were deleted. \r\n"};

		public static final String[] msg_methodname1 = 
					{"\r\nWarning: メソッド「", 
					 "\r\nWarning: The name of method \""};

		public static final String[] msg_methodname2 =  
					{"」に対するメソッド名が１６０文字を超えました。１６０文字を超える部分を削除します。\r\n", 
					 "\" exceeded 160 characters.  The characters after the first 160 characters were deleted. \r\n"};

		public static final String[] msg_cnstrctname1 = 
					{"\r\nWarning: コンストラクタ「", 
					 "\r\nWarning: The method name of constructor \""};

		public static final String[] msg_cnstrctname2 =  
					{"」に対するメソッド名が１６０文字を超えました。１６０文字を超える部分を削除します。\r\n", 
					 "\" exceeded 160 characters.  The characters after the first 160 characters were deleted. \r\n"};

		/**
		 * err_msg number 12 prints this when os.name starts with "Win", followed by msg_usageWin2
		 * and then msg_usage3.
		 */
		public static final String[] msg_usageWin1 =  
					{"\r\n使い方1: java2cob [-classpath クラスパス] [-d 出力先フォルダ]           \r\n                  [-c{s|u}] [-om] [-oi] [-ov] [-s[サイズ]] [-t]         \r\n                  クラス名／インタフェース名 ...                        \r\n", 
					 "\r\nusage 1: java2cob [-classpath \"class path\"] [-d \"output folder\"]    \r\n                  [-c{s|u}] [-om] [-oi] [-ov] [-s[size]] [-t]           \r\n                  \"class name\"/\"interface name\" ...                 \r\n"};

		public static final String[] msg_usageWin2 =  
					{"\r\n使い方2: java2cob [-classpath クラスパス] [-d 出力先フォルダ]           \r\n                  [-c{s|u}] [-oi] [-ov] [-s[サイズ]] [-t]               \r\n                  -r クラス名／インタフェース名                         \r\n                    [-gc [\"コンストラクタ名[(パラメタ型)][,...]\"]]    \r\n                    [-gm [\"メソッド名[(パラメタ型)][,...]\"]]          \r\n                    [-gf [フィールド名[,...]]]                          \r\n                  ...                                                   \r\n", 
					 "\r\nusage 2: java2cob [-classpath \"class path\"] [-d \"output folder\"]    \r\n                  [-c{s|u}] [-oi] [-ov] [-s[size]] [-t]                 \r\n                  -r \"class name\"/\"interface name\"                  \r\n                    [-gc [\"\"constructor name\"[(arg type)][,...]\"]]  \r\n                    [-gm [\"\"method name\"[(arg type)][,...]\"]]       \r\n                    [-gf [\"field name\"[,...]]]                        \r\n                  ...                                                   \r\n"};

		public static final String[] msg_usage3 =  
					{"\r\n使い方3: java2cob -i オプションファイル                                 \r\n", 
					 "\r\nusage 3: java2cob -i \"option file\"                                    \r\n"};

		/**
		 * Used by number 12 on any other system; it adds an e choice to -c, and msg_usageSol2 also
		 * lists -om, which the Windows form does not.
		 */
		public static final String[] msg_usageSol1 =  
					{"\r\n使い方1: java2cob [-classpath クラスパス] [-d 出力先フォルダ]           \r\n                  [-c{s|u|e}] [-om] [-oi] [-ov] [-s[サイズ]] [-t]       \r\n                  クラス名／インタフェース名 ...                        \r\n", 
					 "\r\nusage 1: java2cob [-classpath \"class path\"] [-d \"output folder\"]    \r\n                  [-c{s|u|e}] [-om] [-oi] [-ov] [-s[size]] [-t]         \r\n                  \"class name\"/\"interface name\" ...                 \r\n"};

		public static final String[] msg_usageSol2 =  
					{"\r\n使い方2: java2cob [-classpath クラスパス] [-d 出力先フォルダ]           \r\n                  [-c{s|u|e}] [-om] [-oi] [-ov] [-s[サイズ]] [-t]       \r\n                  -r クラス名／インタフェース名                         \r\n                    [-gc [\"コンストラクタ名[(パラメタ型)][,...]\"]]    \r\n                    [-gm [\"メソッド名[(パラメタ型)][,...]\"]]          \r\n                    [-gf [フィールド名[,...]]]                          \r\n                  ...                                                   \r\n", 
					 "\r\nusage 2: java2cob [-classpath \"class path\"] [-d \"output folder\"]    \r\n                  [-c{s|u|e}] [-om] [-oi] [-ov] [-s[size]] [-t]         \r\n                  -r \"class name\"/\"interface name\"                  \r\n                    [-gc [\"\"constructor name\"[(arg type)][,...]\"]]  \r\n                    [-gm [\"\"method name\"[(arg type)][,...]\"]]       \r\n                    [-gf [\"field name\"[,...]\"]]                      \r\n                  ...                                                   \r\n"};

		/**
		 * Printed by err_msg number 13.
		 */
		public static final String[] msg_memory =  
					{"\r\nError: メモリ不足が発生しました。生成処理を中止します。\r\n", 
					 "\r\nError: A memory space shortage occurred.  Generation was interrupted. \r\n"};

		/**
		 * Printed by err_msg number 14.
		 */
		public static final String[] msg_system =  
					{"\r\nError: システムエラーが発生しました。生成処理を中止します。\r\n", 
					 "\r\nError: A system error occurred.  Generation was interrupted. \r\n"};

		
		/**
		 * Head and tail pair for err_msg number 15, placed around the file name.
		 */
		public static final String[] msg_write1 = 
					{"\r\nError: ファイル「", 
					 "\r\nError: An error occurred during writing to file \""};

		public static final String[] msg_write2 =  
					{"」の書き込み中にエラーが発生しました。\r\n", 
					 "\" . \r\n"};

		/**
		 * Head and tail pair for err_msg number 16.
		 */
		public static final String[] msg_create1 = 
					{"\r\nError: ファイル「", 
					 "\r\nError: The status of file \""};

		public static final String[] msg_create2 =  
					{"」が作成できない状態にあります。ファイルの状態を確認してください。\r\n", 
					 "\" is invalid for generation.  Check the file status. \r\n"};

		/**
		 * Printed by err_msg number 17.
		 */
		public static final String[] msg_mgt =  
					{"\r\nWarning: 生成名管理ファイルの作成に失敗しました。\r\n", 
					 "\r\nWarning: The generation name management file could not be generated. \r\n"};

		/**
		 * Printed by err_msg number 18, which tonumstring emits when its number is above 99.
		 */
		public static final String[] msg_number =  
					{"\r\nError: 連番が９９を超えました。生成処理を中止します。\r\n", 
					 "\r\nError: The suffix number exceeded 99.  Generation was interrupted. \r\n"};

		/**
		 * Printed by err_msg number 19.
		 */
		public static final String[] msg_option3 =  
					{"\r\nError: -omオプション(Option ReduceClass)と-rオプション(Option GenOnlyUsed)を同時に指定することはできません。生成処理を中止します。\r\n", 
					 "\r\nError: Both of the -om option (Option ReduceClass) and the -r option (Option GenOnlyUsed) cannot be specified at the same time.  Generation was interrupted. \r\n"};

		/**
		 * Printed by err_msg number 23.
		 */
		public static final String[] msg_option4 =  
					{"\r\nError: -omオプション(Option ReduceClass)と-sオプション(Option String)を同時に指定することはできません。生成処理を中止します。\r\n", 
					 "\r\nError: Both of the -om option (Option ReduceClass) and the -s option (Option String) cannot be specified at the same time.  Generation was interrupted. \r\n"};

		/**
		 * Printed by err_msg number 20.
		 */
		public static final String[] msg_deffile =  
					{"\r\nError: オプションファイルのオープンに失敗しました。ファイルの状態を確認してください。生成処理を中止します。\r\n", 
					 "\r\nError: Failed to open the optional file.  Check status of the file.  Generation was interrupted. \r\n"};

		/**
		 * Head and tail pair for err_msg number 21.
		 */
		public static final String[] msg_deferr1 =  
					{"\r\nError: オプションファイル中に不正な定義「", 
					 "\r\nError: An illegal definition \""};

		public static final String[] msg_deferr2 =  
					{"」が指定されました。定義を無視して処理を続行します。\r\n", 
					 "\" is specified in the optional file.  The processing continues, ignoring the definition. \r\n"};

		/**
		 * Together with msg_gennoname2 and msg_gennoname3, this forms the three-part text of
		 * warn_msg number 22, which prints its two arguments between the parts.
		 */
		public static final String[] msg_gennoname1 = 
					{"\r\nWarning: クラス「", 
					 "\r\nWarning: \""};

		public static final String[] msg_gennoname2 =  
					{"」に指定された「", 
					 "\" specified for class \""};

		public static final String[] msg_gennoname3 =  
					{"」は、生成されませんでした。指定した名前(及びパラメタ)を確認してください。\r\n", 
					 "\" was not generated.  Check the specified name (and parameter). \r\n"};

//**********************************************************************************
// Methods
//**********************************************************************************

	//*********************************
	// Ｄｅｆａｕｌｔ constructor
	//*********************************
	public Misc(){
		// The tables are built here and nowhere else, so an instance is ready for checkType,
		// makeSignature, makeTypename and makeTypeNum as soon as it is constructed.
		makeTypeTable();
		makesigsTable();
	}

	//*********************************
	// 型テーブルの作成
	//*********************************
	private void makeTypeTable(){

		// Each construction creates a fresh table, so instances share no lookup state.
		types = new Hashtable();

	  	// Keys are primitive names as Class.getName returns them; the values are Define type codes.
	  	types.put("boolean",	new Integer(Define.BOOLEAN));
	  	types.put("byte",	new Integer(Define.BYTE));
	  	types.put("char",	new Integer(Define.CHAR));
	  	types.put("short",	new Integer(Define.SHORT));
	  	types.put("int",	new Integer(Define.INT));
	  	types.put("long",	new Integer(Define.LONG));
	  	types.put("float",	new Integer(Define.FLOAT));
	  	types.put("double",	new Integer(Define.DOUBLE));
	  	types.put("void",	new Integer(Define.VOID));
	}


	//*********************************
	// シグニチュアテーブルの作成
	//*********************************
	private Hashtable sigs;
	/**
	 * rsigs is the inverse of sigs and maps a one-letter code back to the primitive name. Class
	 * and array types have no entry in either table, so lookups for them return null and callers
	 * must handle that case.
	 */
	private Hashtable rsigs;
	/**
	 * The nine letters are the JVM descriptor codes for the eight primitives and void.
	 */
	private void makesigsTable(){

		sigs = new Hashtable();

	  	sigs.put("boolean",	new String("Z"));
	  	sigs.put("byte",	new String("B"));
	  	sigs.put("char",	new String("C"));
	  	sigs.put("short",	new String("S"));
	  	sigs.put("int",		new String("I"));
	  	sigs.put("long",	new String("J"));
	  	sigs.put("float",	new String("F"));
	  	sigs.put("double",	new String("D"));
	  	sigs.put("void",	new String("V"));

		//  クラス型は、new String("L"+・・・ としてその都度作成。 

		rsigs = new Hashtable();

	  	rsigs.put("Z",	new String("boolean"));
	  	rsigs.put("B",	new String("byte"));
	  	rsigs.put("C",	new String("char"));
	  	rsigs.put("S",	new String("short"));
	  	rsigs.put("I",	new String("int"));
	  	rsigs.put("J",	new String("long"));
	  	rsigs.put("F",	new String("float"));
	  	rsigs.put("D",	new String("double"));
	  	rsigs.put("V",	new String("void"));
	}


////////////////////////////////////////////////////////////////////////////
//  「ソート済み例外」メソッドロジック
////////////////////////////////////////////////////////////////////////////
	public String[] sortExeption(Constructor cc) {

		// Works on the array returned by getExceptionTypes in place, then copies the names out in
		// the new order; a constructor that declares no exceptions gives an empty array.
		Class[] exp = cc.getExceptionTypes();
		String[] exps = new String[exp.length];

		// ソートのロジック
		// exp[j] が exp[i] の上位クラス(別クラス)であれば、両者を入れ替える。

		for ( int i=0; i< exp.length; i++){
			for ( int j=0; j< exp.length; j++){
				// isAssignableFrom is true when exp[j] is exp[i] itself or one of its supertypes,
				// and the name check skips the self case. Example [IOException,
				// FileNotFoundException]: at i=0, j=1 nothing happens, because the subclass is not
				// assignable from the superclass; at i=1, j=0 the pair swaps, giving
				// [FileNotFoundException, IOException].
				if( exp[j].isAssignableFrom(exp[i]) ) {
					if( !exp[i].getName().equals(exp[j].getName())) {
						Class c_temp = exp[i];
						exp[i] = exp[j];
						exp[j] = c_temp;
					}
				}
			}
		}

		// 並べ替え後の順にクラス名を格納する。
		for ( int i=0; i<exp.length; i++){
			exps[i] = exp[i].getName();
		}
		
		return exps;
	}


////////////////////////////////////////////////////////////////////////////
//  「ソート済み例外」メソッドロジック
////////////////////////////////////////////////////////////////////////////
	public String[] sortExeption(Method mm) {

		// Applies the same ordering as the Constructor overload to a method's declared exceptions;
		// the trace given there holds here too.
		Class[] exp = mm.getExceptionTypes();
		String[] exps = new String[exp.length];

		// ソートのロジック
		// exp[j] が exp[i] の上位クラス(別クラス)であれば、両者を入れ替える。

		for ( int i=0; i< exp.length; i++){
			for ( int j=0; j< exp.length; j++){
				if( exp[j].isAssignableFrom(exp[i]) ) {
					if( !exp[i].getName().equals(exp[j].getName())) {
						Class c_temp = exp[i];
						exp[i] = exp[j];
						exp[j] = c_temp;
					}
				}
			}
		}

		// 並べ替え後の順にクラス名を格納する。
		for ( int i=0; i<exp.length; i++){
			exps[i] = exp[i].getName();
		}
		
		return exps;
	}


	//*********************************************************************
	// 連番表示文字列生成ルーチン
	//   連番を2桁の文字列にする(10未満は先頭に"0"を付ける)。
	//   99を超える場合は error message を出力し、null を返す。
	//*********************************************************************
	public String tonumstring(int num)  {
	
		// Only the upper bound is checked. For 100, message 18 is printed and null is returned, so
		// callers must test for null. Values below 10, negative ones included, get a "0" prefix: 5
		// gives "05", while 42 gives "42" unchanged.
		if (num > 99){
			err_msg(18);
			return null;
		}
		
		Integer tnum = new Integer(num);
		StringBuffer numbuf = null;
	
		if (num < 10) {
			numbuf = new StringBuffer("0");
			return numbuf.append(tnum.toString()).toString() ;
		} else {
		   	return tnum.toString();
		}
	}


	//*************************************************
	// 型チェックルーチン
	//*************************************************
	public int checkType(String name){

		// Primitive names resolve through types, so "int" gives Define.INT. Other names fall
		// through: one starting with '[' (the Class.getName form of arrays, such as "[I") is
		// ARRAY, and anything else, such as "java.lang.String", is OBJECT. An empty name throws at
		// charAt(0).
		Integer inttype = (Integer)types.get(name);
		
		if(inttype == null) {  // クラス型であるか、配列であれば、
			if( name.charAt(0) == '[' ) {
				return Define.ARRAY; // 配列の場合は、ARRAY型と。
			}
			return Define.OBJECT;
		} else {
			return inttype.intValue();
		}
	}


	//*************************************************
	// シグニチュア作成ルーチン
	//*************************************************
	public String makeSignature(String name){
		String sig;
		String temp;

		// Primitives come from sigs, so "int" gives "I". Array names from Class.getName already
		// use descriptor syntax except for their dots, so "[Ljava.lang.String;" becomes
		// "[Ljava/lang/String;". A plain class name such as "java.lang.String" is wrapped as
		// "Ljava/lang/String;".
		temp = (String)sigs.get(name);

		if( temp == null ){
			if( name.charAt(0) == '[' ) {
				// 配列型の場合は、そのまま書き出し。
				// '.'のみが'/'に置換わる。
				sig = new String(name.replace('.','/'));
			} else {
				sig = new String("L"+name.replace('.','/')+";");
			}
		} else {
			sig = new String(temp);
		}
		return sig;

	}


	//*************************************************
	// シグニチュア作成ルーチン
	//*************************************************
	public String makeSignature(Class[] paratype, Class ret){

		// Builds a JVM method descriptor: each parameter is mapped as in the one-argument overload
		// and placed inside parentheses, then the return type follows. Example: parameters int and
		// String with return type long give "(ILjava/lang/String;)J". An empty parameter array
		// gives "()".
		String sig = new String("(");
		String temp,rtn;
		String name;

		if ( (paratype.length) > 0 ) {

			for (int i=0; i<paratype.length; i++){
				name = paratype[i].getName();
				temp = (String)sigs.get(name);
				if( temp == null ){
					if( name.charAt(0) == '[' ){
						// 配列型の場合は、そのまま書き出し。
						// '.'のみが'/'に置換わる。
						sig=sig.concat(name.replace('.','/'));
					} else {
						sig=sig.concat(
							new StringBuffer("L").append(name.replace('.','/')).append(";").toString() );
					}
				} else {
					sig=sig.concat(temp);
				}
			}
		}

		sig = sig.concat(")");
		
		// リターンタイプの作成
		if( ret == null  ){
			sig = sig.concat("V");
		} else {

			name = ret.getName();
			temp = (String)sigs.get(name);
			if( temp == null ){
				if( name.charAt(0) == '[' ) {
					// 配列型の場合は、そのまま書き出し。
					// '.'のみが'/'に置換わる。
					sig=sig.concat(name.replace('.','/'));
				} else {
					sig=sig.concat(
							new StringBuffer("L").append(name.replace('.','/')).append(";").toString() );
				}
			} else {
				sig=sig.concat(temp);
			}
		}
		return sig;
	}


	//***********************************************
	// シグニチュア→タイプ文字列ルーチン
	//***********************************************
	public String makeTypename(String key, boolean toUpper){

		// Only single primitive letters resolve: "I" gives "INT" when toUpper is true and "int"
		// otherwise. Class descriptors such as "Ljava/lang/String;" are not keys, so they return
		// null, as do unknown letters.
		String temp = (String)rsigs.get(key);
		String ret = new String();

		
		if (temp == null ){
			return null;
		} else if (toUpper) {
			ret = new String(temp.toUpperCase());
		} else {
			ret = new String(temp);
		}
		return ret;

	}

	//***********************************************
	// シグニチュア→タイプナンバールーチン
	//***********************************************
	public int makeTypeNum(String key){

		// Chains the two tables: "J" maps to "long", and checkType then gives Define.LONG; "V"
		// gives Define.VOID. A key that is not in rsigs returns 0 without consulting checkType.
		String temp = (String)rsigs.get(key);

		if (temp == null ){
			return 0;
		} else {
			return checkType(temp);
		}

	}


	//***********************************************
	// エラーメッセージルーチン
	//***********************************************
	
	// 引数なしバージョン
	public void err_msg(int msgNo){

	    // Only a language of exactly "ja" selects Japanese; any other language, whatever the
	    // country, selects English. Each message method repeats this same choice.
	    String lang = new String(Locale.getDefault().getLanguage());
	    int lang_no = 0;

	    if (lang.compareTo(new String("ja"))== 0){    // 日本語の場合
			lang_no = 0 ; // 0 = Japanese, 1 = English
	    } else {  // 日本語以外は 英語表示
			lang_no = 1 ; // 0 = Japanese, 1 = English
	    }
		
		String temp = new String();
		
		// Handles only the numbers that take no argument; any other number returns without
		// printing, including numbers that belong to the argument versions.
		switch ( msgNo ){

		case 2:
			temp = new String(msg_nodir[lang_no]);
			break;
			
		case 4:
			temp = new String(msg_noclass[lang_no]);
			break;
			
		case 6:
			temp = new String(msg_security[lang_no]);
			break;
			
		case 12:
			// Only the first three characters of os.name are compared, so any name beginning with
			// "Win" gets the Windows usage text. The three usage parts are joined and printed as
			// one string.
			String os = new String(System.getProperty("os.name").substring(0,3));
			if( os.compareTo("Win")==0 ) {
				temp = new String(
					new StringBuffer(msg_usageWin1[lang_no])
					.append(msg_usageWin2[lang_no])
					.append(msg_usage3[lang_no]).toString());
			} else {
				temp = new String(
					new StringBuffer(msg_usageSol1[lang_no])
					.append(msg_usageSol2[lang_no])
					.append(msg_usage3[lang_no]).toString());
			}
			break;

		case 13:
			temp = new String(msg_memory[lang_no]);
			break;
			
		case 14:
			temp = new String(msg_system[lang_no]);
			break;

		case 17:
			temp = new String(msg_mgt[lang_no]);
			break;

		case 18:
			temp = new String(msg_number[lang_no]);
			break;

		case 19:
			temp = new String(msg_option3[lang_no]);
			break;

		case 20:
			temp = new String(msg_deffile[lang_no]);
			break;

		case 23:
			temp = new String(msg_option4[lang_no]);
			break;

		default:
			return;
			
		}

		// Uses print rather than println because each message carries its own CR LF line breaks.
		System.out.print(temp);
				
	}
	
	// 引数付きバージョン
	public void err_msg(int msgNo, String arg){
	    
	    String lang = new String(Locale.getDefault().getLanguage());
	    int lang_no = 0;

	    if (lang.compareTo(new String("ja"))== 0){    // 日本語の場合
			lang_no = 0 ; // 0 = Japanese, 1 = English
	    } else {  // 日本語以外は 英語表示
			lang_no = 1 ; // 0 = Japanese, 1 = English
	    }
	    
		String head = new String("");
		String tail = new String("");
		
		// Prints head, then the argument, then tail. Except in number 7, arg is printed as given,
		// and PrintStream prints a null String as "null".
		switch ( msgNo ){

		case 1:
			head = new String(msg_dir1[lang_no]);
			tail = new String(msg_dir2[lang_no]);
			break;

		case 3:
			head = new String(msg_option1[lang_no]);
			tail = new String(msg_option2[lang_no]);
			break;
			
		case 5:
			head = new String(msg_class1[lang_no]);
			tail = new String(msg_class2[lang_no]);
			break;
		    
		case 7:
			// Number 7 rearranges the parts so the details heading always comes before any detail
			// text. With arg null, tail becomes the heading and arg becomes "", printing head, "",
			// heading. With arg "X", tail becomes "X" and arg becomes the heading, printing head,
			// heading, "X".
			head = new String(msg_classdef1[lang_no]);
			// arg がある場合は、詳細情報の見出しの後に arg を出力する。
			if ( arg == null ) {
				tail = new String(msg_classdef2[lang_no]);
			} else {
				tail = new String(arg);
			}
			arg = ( arg== null )? "": new String(msg_classdef2[lang_no]);
			break;

		case 15:
			head = new String(msg_write1[lang_no]);
			tail = new String(msg_write2[lang_no]);
			break;

		case 16:
			head = new String(msg_create1[lang_no]);
			tail = new String(msg_create2[lang_no]);
			break;

		case 21:
			head = new String(msg_deferr1[lang_no]);
			tail = new String(msg_deferr2[lang_no]);
			break;

		default:
			return;

		}

		System.out.print(head);
		System.out.print(arg);
		System.out.print(tail);
		
	}
	
	// ふたつのargを持つバージョン。
	public void warn_msg(int msgNo, String arg){

		
		// Locale.getDefault()で言語は知れる。"ja"とか"en"
	    String lang = new String(Locale.getDefault().getLanguage());
	    // Makes the same locale choice; numbers 8 to 11 print the argument, a name reported as too
	    // long, between the head and tail of the chosen pair.
	    int lang_no = 0;

	    if (lang.compareTo(new String("ja"))== 0){    // 日本語の場合
			lang_no = 0 ; // 0 = Japanese, 1 = English
	    } else {  // 日本語以外は 英語表示
			lang_no = 1 ; // 0 = Japanese, 1 = English
	    }
		
		String head = new String("");
		String tail = new String("");
		
		switch ( msgNo ){

		case 8:
			head = new String(msg_classname1[lang_no]);
			tail = new String(msg_classname2[lang_no]);
			break;

		case 9:
			head = new String(msg_fieldname1[lang_no]);
			tail = new String(msg_fieldname2[lang_no]);
			break;

		case 10:
			head = new String(msg_methodname1[lang_no]);
			tail = new String(msg_methodname2[lang_no]);
			break;

		case 11:
			head = new String(msg_cnstrctname1[lang_no]);
			tail = new String(msg_cnstrctname2[lang_no]);
			break;

		default:
			return;

		}
		
		System.out.print(head);
		System.out.print(arg);
		System.out.print(tail);
		
	}


	// 文字列のargをふたつ持つバージョン
	public void warn_msg(int msgNo, String arg, String parm){
		
		// Locale.getDefault()で言語は知れる。"ja"とか"en"
	    String lang = new String(Locale.getDefault().getLanguage());
	    int lang_no = 0;

	    if (lang.compareTo(new String("ja"))== 0){    // 日本語の場合
			lang_no = 0 ; // 0 = Japanese, 1 = English
	    } else {  // 日本語以外は 英語表示
			lang_no = 1 ; // 0 = Japanese, 1 = English
	    }
		
		String head = new String("");
		String tail = new String("");
		String body = new String("");
		
		// Handles only number 22; it prints head, arg, body, parm and tail in that order.
		switch ( msgNo ){

		case 22:
			head = new String(msg_gennoname1[lang_no]);
			body = new String(msg_gennoname2[lang_no]);
			tail = new String(msg_gennoname3[lang_no]);
			// The Japanese text names the class first and the given name second, while the English
			// text names the item first and the class second. For example, with arg "Foo" and parm
			// "bar()", the English output reads "bar()" specified for class "Foo".
			if (lang_no == 1){
				// 英語では語順が逆になるため、arg と parm を入れ替える。
				String temp = arg;
				arg = parm;
				parm = temp;
			}
			break;

		default:
			return;

		}
		
		System.out.print(head);
		System.out.print(arg);
		System.out.print(body);
		System.out.print(parm);
		System.out.print(tail);
	}




	////////////////////////////////////////////////////////////////////////////
	// generate文字列のヘルパーメソッド集
	////////////////////////////////////////////////////////////////////////////

	//*********************************************
	// データタイプ文字列出力関数			
	//*********************************************	
    public static String strDataType(int type, String classDescrA, int jobj) {

		String strDataType = new String();

		// Returns a COBOL data description for a Define type code: INT gives "PIC S9(9) COMP-5"
		// and FLOAT gives "COMP-1". Codes with no case, such as VOID, return an empty string.
		switch (type) {
			case Define.BOOLEAN:
				strDataType = "PIC 1";
				break;

			case Define.CHAR:
				// jobj selects the char form: only Define.UNICODE gives "PIC N", and any other
				// value gives the two-byte "PIC XX".
				if(jobj == Define.UNICODE){
					strDataType = "PIC N";
				} else {
					strDataType = "PIC XX";
				}
				break;

			case Define.BYTE:
				strDataType = "PIC X";
				break;

			case Define.SHORT:
				strDataType = "PIC S9(4) COMP-5";
				break;

			case Define.INT:
				strDataType = "PIC S9(9) COMP-5";
				break;
			case Define.LONG:
				strDataType = "PIC S9(18) COMP-5";
				break;

			case Define.FLOAT:
				strDataType = "COMP-1";
				break;

			case Define.DOUBLE:
				strDataType = "COMP-2";
				break;

			case Define.OBJECT:
			case Define.ARRAY:
				// Object and array types both become "OBJECT REFERENCE " followed by classDescrA;
				// StringBuffer appends a null classDescrA as the text "null".
				strDataType = new StringBuffer("OBJECT REFERENCE ").append(classDescrA).toString();
				break;

		}
		return strDataType;
    }

	//*********************************************
	// プリミティブ判定関数				
	//*********************************************	
    public static boolean isPrimitive(int type){
		// Every code except OBJECT and ARRAY counts as primitive, including VOID and unknown
		// codes.
		if ( (type==Define.OBJECT) || (type == Define.ARRAY) ){
			return false;
		} else {
			return true;
		}
    }



	//*********************************************
	// プリミティブのデータタイプ出力関数			
	//*********************************************	
    public static String strType(int type) {

		String ret_str = new String();

		// Gives upper-case primitive names; OBJECT, ARRAY, VOID and any other code give "".
		switch (type) {
			case Define.BOOLEAN:
				ret_str = "BOOLEAN";
				break;
			case Define.CHAR:
				ret_str = "CHAR";
				break;
			case Define.BYTE:
				ret_str = "BYTE";
				break;
			case Define.SHORT:
				ret_str = "SHORT";
				break;
			case Define.INT:
				ret_str = "INT";
				break;
			case Define.LONG:
				ret_str = "LONG";
				break;
			case Define.FLOAT:
				ret_str = "FLOAT";
				break;
			case Define.DOUBLE:
				ret_str = "DOUBLE";
				break;

		}
		return ret_str;
    }


	//*********************************************
	// パッケージ／クラス名整理メソッド
	//*********************************************	
    public static String delClass(String from){
		String ret_str = null;

		int	p_ptr = -1;
		int	len   = from.length();
		char	a_char;

		// '(' より前にある最後の"."の場所をポインターとして取る。
		for ( int i=0; i<len; i++){
			a_char = from.charAt(i);
			if ( a_char == '.' ) {
				p_ptr = i;
			} else if ( a_char =='(' ) {
				break;
			}
		}
		if ( p_ptr < 0 ) {
			ret_str = from;
		} else {
			ret_str = from.substring(p_ptr+1);
		}
		return ret_str;
    }


	//*********************************************
	// パラメータ整理メソッド			
	//*********************************************
    public static String delParam(String from){

		String back;
		String front = null;

		int	strIndex;

		// Cuts at the first '(', so "run(int)" gives "run"; without '(' the whole string is
		// returned.
		if ( (strIndex = from.indexOf("(")) == -1 ) {
			front = from;
		} else {
			front = from.substring(0, strIndex );
		}
		back = front;
			
		return back;

    }


	//*********************************************
	// パラメータ存在チェックメソッド			
	//*********************************************
    public static boolean checkParam(String from){

		// True for any '(' even when no ')' follows; "run()" gives true.
		if( from.indexOf("(") == -1 ) {
			return false;
		} else {
			return true;
		}

    }


	//*********************************************
	// 先頭が'"'の場合、先頭と末尾の'"'を削除する
	//*********************************************
    public static String delDoubleQuote(String from){

		String retStr = "";
		int retStrLength;
		String endStr;
		int endStrLength;

		// The trailing quote is removed only when a leading one was. "\"abc\"" gives "abc",
		// "\"abc" gives "abc", "abc\"" is unchanged, a lone "\"" gives "", and an empty string is
		// returned as is.
		if (from.length() == 0) {
			retStr = from;
		} else if (from.charAt(0) == '"') {
			retStr = from.substring(1);
			
			endStr = retStr;
			if (  (retStrLength = retStr.length()) != 0){
				if( endStr.charAt(retStrLength -1) == '"' ){
					endStr = retStr.substring(0, retStrLength -1);
				}
			}
			retStr = endStr;
		} else {
			retStr = from;
		}

		return retStr;
    }



	//*********************************************
	// checkJavaString
	// === 引数が "String" であれば true を返す。

    static boolean checkJavaString( String val ){

		// An exact, case-sensitive match on the short name; "java.lang.String" and null both give
		// false.
		if ( val == null ) {
			return false;
		} else if ( val.compareTo("String")==0) {
			return true;
		} else {
			return false;
		}
	}

	//*********************************************
	// checkCobolString
	// === 引数が "J-STRING" であれば true を返す。

    static boolean checkCobolString( String val ){

		// The same exact match, for the COBOL name "J-STRING".
		if ( val == null ) {
			return false;
		} else if ( val.compareTo("J-STRING")==0) {
			return true;
		} else {
			return false;
		}
	}


	//*********************************************
	// cobjni_getstr_x & cobjni_getstrlen_x の取り出しメソッド
	//*********************************************
	
	static String cobjni_getstr_x( int c_charset_flag ) {
		
		String returnString;

		// Picks the name for the given charset flag: Define.EUC and Define.UNICODE each have their
		// own name, and any other flag falls back to the SJIS name.
		if( c_charset_flag == Define.EUC ) {
			returnString = "COBJNI_GET_STRING_EUC_CHARS";
		} else if ( c_charset_flag == Define.UNICODE ) {
			returnString = "COBJNI_GET_STRING_UNICODE_CHARS_X";
		} else {
			returnString = "COBJNI_GET_STRING_SJIS_CHARS";
		}
		
		return returnString;
	}

	static String cobjni_getstrlen_x( int c_charset_flag ) {
		
		String returnString;

		// Makes the same three-way choice for the length name; the branches here and in
		// cobjni_getstr_x must stay in step so that string and length names match for one flag.
		if( c_charset_flag == Define.EUC ) {
			returnString = "COBJNI_GET_STRING_EUC_LENGTH";
		} else if ( c_charset_flag == Define.UNICODE ) {
			returnString = "COBJNI_GET_STRING_UNICODE_LENGTH_X";
		} else {
			returnString = "COBJNI_GET_STRING_SJIS_LENGTH";
		}
		
		return returnString;
	}

}
