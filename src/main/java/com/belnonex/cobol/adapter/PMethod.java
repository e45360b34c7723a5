/*
 * Generates COBOL property methods that read and write Java fields through JNI runtime calls,
 * writing the source text straight to the given FileWriter. s_make walks data.s_var and emits, for
 * each entry, a GET PROPERTY method and, unless the entry is final, a SET PROPERTY method that
 * address the field through ADAP-JCLASS. i_make does the same for data.i_var but addresses the
 * field through ADAP-JOBJ, which it first fills from the superclass's GET-JAVA-OBJECT when it is
 * zero. Each method takes one of three shapes: primitive types, string fields mapped to PIC X
 * buffers when data.soption is set, and other object types narrowed to vdc.str_type. Any exception
 * while writing one entry is reported with Misc.err_msg(15, ...) and the loop goes on with the
 * next entry.
 */
package com.belnonex.cobol.adapter;

import java.io.FileWriter;

/**
 * ADAPフィールドアクセスメソッド作成クラス
 * 
 */
public class PMethod {

	/** 出力行ヘッダ */
	static String Header = "       ";

	/** 出力行サブヘッダ */
	static String Subheader = "           ";

	/** 改行コード */
	static String Newline = Define.Newline;


	/**
	 * ADAPプロパティメソッド(静的フィールドアクセス)を作成します。
	 * @param  data クラスデータクラス
	 * @param  pw FileWriter
	 */
	static public void s_make(OutData data, FileWriter pw)
	{
		// The loop index also builds the FIELD-ID-n name as i+1, so the first entry uses
		// FIELD-ID-1.
		int i;
		// The size is read once before the loop. An empty s_var writes nothing at all.
		int len = data.s_var.size();
		OutData.VarData vdc;

		for(i=0;i<len;i++) {

			// The cast expects every element to be a VarData. It sits outside the try, so a
			// ClassCastException here leaves the method instead of reaching err_msg.
			vdc = (OutData.VarData)data.s_var.elementAt(i);

			//ADAPフィールドアクセスメソッド作成
			try {

				/* METHOD-IDパラグラフ */
				pw.write(Newline + Header + "METHOD-ID. " + "GET PROPERTY " + vdc.property + "." + Newline);

				/* DATA DIVISION */
				pw.write(Header + "DATA DIVISION." + Newline);

				/* 自動文字列型 */
				if(data.soption && Misc.checkCobolString(vdc.str_type)) {

					/* BASED-STORAGE SECTION */
					pw.write(Header + "BASED-STORAGE SECTION." + Newline);
					// 2147483647 is Integer.MAX_VALUE, so this based item can overlay a character
					// buffer of any length. Only its first GET-STR-LEN characters are read later.
					pw.write(Header + "01  GET-STR PIC X(2147483647) "
						+"BASED ON GET-STR-POINTER." + Newline);
				}
				/* WORKING-STORAGE SECTION */
				pw.write(Header + "WORKING-STORAGE SECTION." + Newline);
				/* JNIファクトリオブジェクト */
				pw.write(Header + "01  FACTORY-OBJ OBJECT REFERENCE FACTORY OF FJ-JAVA-BASE." + Newline);
				/* 取得値オブジェクト */
				pw.write(Header + "01  JGET-VALUE OBJECT REFERENCE FJ-JAVA-BASE." + Newline);
				/* 自動文字列型 */
				if(data.soption && Misc.checkCobolString(vdc.str_type)) {
					// These three items hold the character pointer, the length and the Java string
					// handle used by the string-conversion calls below.
					pw.write(Header + "01  GET-STR-POINTER POINTER." + Newline);
					pw.write(Header + "01  GET-STR-LEN PIC S9(9) COMP-5." + Newline);
					pw.write(Header + "01  GET-STR-JOBJ POINTER." + Newline);
				}

				/* CONSTANT SECTION */
				pw.write(Header + "CONSTANT SECTION." + Newline);
				/* Javaフィールド名 */
				pw.write(Header + "01  FIELD-NAME PIC X(" + Integer.toString(vdc.name.length()+1) + ") "
						+"VALUE \"" + vdc.name + "\" & X\"00\"." + Newline);

				/* フィールドシグネチャ */
				pw.write(Header + "01  FIELD-SIG PIC X(" + Integer.toString(vdc.sig.length()+1) + ") "
						+"VALUE \"" + vdc.sig + "\" & X\"00\"." + Newline);

				/*LINKAGE SECTION*/
				pw.write(Header + "LINKAGE SECTION." + Newline);
				/* GET値データ */
				/* 自動文字列型 */
				if (data.soption && Misc.checkCobolString(vdc.str_type)) {
						// A string field returns a fixed-length buffer of data.soption_len
						// characters. For example, soption_len 256 gives PIC X(256).
						pw.write(Header + "01  GET-VALUE PIC X(" + data.soption_len + ")." + Newline);
						pw.write(Header + "PROCEDURE DIVISION RETURNING GET-VALUE" + Newline);
				} else {
					/* 文字型 */
					if (vdc.type == Define.CHAR) {
							// A char field is declared with its mapped COBOL type and returned
							// through this item.
							pw.write(Header + "01  GET-CHAR-VALUE " +
								Misc.strDataType(vdc.type, vdc.str_type, data.charcode) + "." + Newline);
							// The 2-byte binary redefinition gives the JNI call a numeric target
							// for the Java char code. The method still returns the typed
							// GET-CHAR-VALUE view of the same storage.
							pw.write(Header + "01  GET-VALUE REDEFINES GET-CHAR-VALUE PIC 9(4) COMP-5." + Newline);
							pw.write(Header + "PROCEDURE DIVISION RETURNING GET-CHAR-VALUE" + Newline);
					} else {
						/* その他 */
						pw.write(Header + "01  GET-VALUE " + Misc.strDataType(vdc.type, vdc.str_type, data.charcode) + "." + Newline);
						pw.write(Header + "PROCEDURE DIVISION RETURNING GET-VALUE" + Newline);
					}
				}
				// This line continues whichever PROCEDURE DIVISION header the branch above wrote.
				// That is why none of those headers ends with a period.
				pw.write(Header + "                   RAISING FJ-JAVA-ERROR." + Newline);

				/* DECLARATIVESパラグラフ */
				pw.write(Header + "DECLARATIVES." + Newline);
				// The declaratives pass any FJ-JAVA-ERROR raised in the method back to the caller.
				pw.write(Header + "ERR SECTION." + Newline);
				pw.write(Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline);
				pw.write(Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline);
				pw.write(Header + "END DECLARATIVES." + Newline);

				/*PROCEDURE DIVISION*/
				pw.write(Subheader + "SET FACTORY-OBJ TO " + data.in_class + "." + Newline);
				// The field ID is resolved on every call, from the class in data.in_class and the
				// NUL-terminated name and signature constants.
				pw.write(Subheader + "CALL \"COBCOM_GET_STATIC_FIELD_ID\" USING FACTORY-OBJ" + Newline);
				// The ID is stored in FIELD-ID-n, with n = i+1. For the third entry of s_var it is
				// FIELD-ID-3.
				pw.write(Subheader + "    ADAP-JCLASS FIELD-NAME FIELD-SIG FIELD-ID-" + Integer.toString(i+1) + "." + Newline);
				/* プリミティブ型 */
				if (Misc.isPrimitive(vdc.type)) {
					/* FLOAT,DOUBLEは値を引数で受け取る */
					if (vdc.type == Define.FLOAT || vdc.type == Define.DOUBLE) {
						// Misc.strType supplies the middle of the runtime routine name, so the
						// routine that is called depends on the field's type.
						pw.write(Subheader + "CALL \"COBJNI_GET_STATIC_" + Misc.strType(vdc.type) + "_FIELD\"" + Newline);
						pw.write(Subheader + "    USING ADAP-JCLASS FIELD-ID-" + Integer.toString(i+1) + " GET-VALUE." + Newline);
				   	} else {
						// Other primitive types get their value through RETURNING straight into
						// GET-VALUE.
						pw.write(Subheader + "CALL \"COBJNI_GET_STATIC_" + Misc.strType(vdc.type) + "_FIELD\"" + Newline);
						pw.write(Subheader + "    USING ADAP-JCLASS FIELD-ID-" + Integer.toString(i+1) + Newline);
						pw.write(Subheader + "    RETURNING GET-VALUE." + Newline);
				   	}
				/* 自動文字列型 */
				} else if (data.soption && Misc.checkCobolString(vdc.str_type)) {
					// Both routine names depend on data.charcode, so strings are read in the
					// configured character encoding.
					String getstr = Misc.cobjni_getstr_x(data.charcode);
					String getstrlen = Misc.cobjni_getstrlen_x(data.charcode);
					// FACTORY-OBJ is switched to J-STRING so the object field is wrapped as a
					// string object.
					pw.write(Subheader + "SET FACTORY-OBJ TO J-STRING." + Newline);
					pw.write(Subheader + "CALL \"COBCOM_GET_STATIC_OBJECT_FIELD\"" + Newline);
					pw.write(Subheader + "    USING FACTORY-OBJ ADAP-JCLASS FIELD-ID-" + Integer.toString(i+1) + Newline);
					pw.write(Subheader + "    RETURNING JGET-VALUE." + Newline);
					// A null Java string gives an all-X"00" result and returns early, before any
					// characters are obtained, so no release call is needed.
					pw.write(Subheader + "IF JGET-VALUE = NULL THEN" + Newline);
					pw.write(Subheader + "    MOVE ALL X\"00\" TO GET-VALUE" + Newline);
					pw.write(Subheader + "    EXIT METHOD" + Newline);
					pw.write(Subheader + "END-IF." + Newline);
					// The raw Java handle is pulled out of the wrapper because the character calls
					// below take a handle, not a COBOL object.
					pw.write(Subheader + "INVOKE JGET-VALUE \"GET-JAVA-OBJECT\"" + Newline);
					pw.write(Subheader + "    USING GET-STR-JOBJ." + Newline);
					pw.write(Subheader + "CALL \"" + getstr + "\"" + Newline);
					pw.write(Subheader + "    USING GET-STR-JOBJ RETURNING GET-STR-POINTER." + Newline);
					pw.write(Subheader + "CALL \"" + getstrlen + "\"" + Newline);
					pw.write(Subheader + "    USING GET-STR-JOBJ RETURNING GET-STR-LEN." + Newline);
					// Only GET-STR-LEN characters are copied. MOVE pads the rest of GET-VALUE with
					// spaces and cuts off anything past soption_len.
					pw.write(Subheader + "MOVE GET-STR(1:GET-STR-LEN) TO GET-VALUE." + Newline);
					// This releases the characters obtained by the getstr call. It has to come
					// after the MOVE, because GET-STR points into that memory.
					pw.write(Subheader + "CALL \"COBJNI_RELEASE_STRING_CHARS\"" + Newline);
					pw.write(Subheader + "    USING GET-STR-JOBJ GET-STR-POINTER." + Newline);
				/* その他 */
				} else {
					// FACTORY-OBJ is set to the field's own class so the wrapper has that class,
					// and J-NARROW then turns it into the declared GET-VALUE type.
					pw.write(Subheader + "SET FACTORY-OBJ TO " + vdc.str_type + "." + Newline);
					pw.write(Subheader + "CALL \"COBCOM_GET_STATIC_OBJECT_FIELD\"" + Newline);
					pw.write(Subheader + "    USING FACTORY-OBJ ADAP-JCLASS FIELD-ID-" + Integer.toString(i+1) + Newline);
					pw.write(Subheader + "    RETURNING JGET-VALUE." + Newline);
                    pw.write(Subheader + "SET GET-VALUE TO " + vdc.str_type + "::\"J-NARROW\"(JGET-VALUE)." + Newline);
				}
				/* END METHOD */
				pw.write(Header + "END METHOD." + Newline + Newline);

				/* METHOD-IDパラグラフ */
				if (!vdc.f_final) {
					// Only entries whose f_final flag is false get a setter, so final fields are
					// read-only properties.
					pw.write(Header + "METHOD-ID. " + "SET PROPERTY " + vdc.property + "." + Newline);

					/*DATA DIVISION*/
					pw.write(Header + "DATA DIVISION." + Newline);

					/*WORKING-STORAGE SECTION*/
					pw.write(Header + "WORKING-STORAGE SECTION." + Newline);
					/* JNIファクトリオブジェクト */
					pw.write(Header + "01  FACTORY-OBJ OBJECT REFERENCE FACTORY OF FJ-JAVA-BASE." + Newline);
					/* 設定値オブジェクト */
					pw.write(Header + "01  SET-VALUE-OBJ OBJECT REFERENCE FJ-JAVA-BASE." + Newline);

					/*CONSTANT SECTION*/
					pw.write(Header + "CONSTANT SECTION." + Newline);
					/* Javaフィールド名 */
					pw.write(Header + "01  FIELD-NAME PIC X(" + Integer.toString(vdc.name.length()+1) + ") "
							+"VALUE \"" + vdc.name + "\" & X\"00\"." + Newline);
					/* フィールドシグネチャ */
					pw.write(Header + "01  FIELD-SIG PIC X(" + Integer.toString(vdc.sig.length()+1) + ") "
							+"VALUE \"" + vdc.sig + "\" & X\"00\"." + Newline);

					/*LINKAGE SECTION*/
					pw.write(Header + "LINKAGE SECTION." + Newline);
					/*SET値データ*/
					if (data.soption && Misc.checkCobolString(vdc.str_type)) {
							// A string setter accepts the same soption_len buffer size that the
							// getter returns.
							pw.write(Header + "01  SET-VALUE PIC X(" + data.soption_len + ")." + Newline);
					} else {
						pw.write(Header + "01  SET-VALUE " + Misc.strDataType(vdc.type, vdc.str_type, data.charcode) + "." + Newline);
					}
					// The setter takes its value by USING and returns nothing.
					pw.write(Header + "PROCEDURE DIVISION USING SET-VALUE" + Newline);
					pw.write(Header + "                   RAISING FJ-JAVA-ERROR." + Newline);
					/*DECLARATIVESパラグラフ*/
					pw.write(Header + "DECLARATIVES." + Newline);
					pw.write(Header + "ERR SECTION." + Newline);
					pw.write(Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline);
					pw.write(Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline);
					pw.write(Header + "END DECLARATIVES." + Newline);

					/*PROCEDURE DIVISION*/
					pw.write(Subheader + "SET FACTORY-OBJ TO " + data.in_class + "." + Newline);
					// The setter repeats the field-ID lookup because each method resolves its own
					// ID.
					pw.write(Subheader + "CALL \"COBCOM_GET_STATIC_FIELD_ID\" USING FACTORY-OBJ" + Newline);
					pw.write(Subheader + "    ADAP-JCLASS FIELD-NAME FIELD-SIG FIELD-ID-" + Integer.toString(i+1) + "." + Newline);
					/* プリミティブ型 */
					if (Misc.isPrimitive(vdc.type)) {
						// Primitive values are passed straight to the static set routine for that
						// type.
						pw.write(Subheader + "CALL \"COBJNI_SET_STATIC_" + Misc.strType(vdc.type) + "_FIELD\"" + Newline);
						pw.write(Subheader + "    USING ADAP-JCLASS FIELD-ID-" + Integer.toString(i+1) + Newline);
						pw.write(Subheader + "    SET-VALUE." + Newline);
					/* その他 */
					} else {
						/* 自動文字列型 */
						if (data.soption && Misc.checkCobolString(vdc.str_type)) {
							// A new Java String is built from the PIC X buffer before it is
							// stored.
							pw.write(Subheader + "INVOKE J-STRING \"NEW-STRING-X\"" + Newline);
							pw.write(Subheader + "    USING SET-VALUE RETURNING SET-VALUE-OBJ." + Newline);
						} else {
							// Any other object value is already a Java wrapper and is assigned as
							// it is.
							pw.write(Subheader + "SET SET-VALUE-OBJ TO SET-VALUE." + Newline);
						}
						// A non-primitive value is stored through the generic object-field
						// routine.
						pw.write(Subheader + "CALL \"COBCOM_SET_STATIC_OBJECT_FIELD\"" + Newline);
						pw.write(Subheader + "    USING SET-VALUE-OBJ ADAP-JCLASS FIELD-ID-" + Integer.toString(i+1) + "." + Newline);
					}
					/* END METHOD */
					pw.write(Header + "END METHOD." + Newline + Newline);
				}
			} catch (Exception e) {
				// The error is reported against data.out_file. Output already written for this
				// entry stays in the file, so it may hold part of a method.
				Misc tmp = new Misc();
				tmp.err_msg(15, data.out_file);
			}
		}
	}

	/**
	 * ADAPプロパティメソッド(インスタンスフィールドアクセス)を作成します。
	 * @param  data クラスデータクラス
	 * @param  pw FileWriter
	 */
	static public void i_make(OutData data, FileWriter pw)
	{
		// As in s_make, the index forms the FIELD-ID-n suffix.
		int i;
		// Holds the target of the GET-JAVA-OBJECT invoke in every instance getter and setter.
		String _SUPER;
		int len = data.i_var.size();
		OutData.VarData vdc;

		// With more than one entry in ext_class, SUPER is qualified by the first one. For example,
		// {"A","B"} gives "A OF SUPER", while zero or one entry gives plain "SUPER".
		if (data.ext_class.length > 1) {
			_SUPER = new String(data.ext_class[0] + " OF SUPER");
		} else 
			_SUPER = new String("SUPER");	 
		
		// An empty i_var writes nothing, but _SUPER is still computed.
		for(i=0;i<len;i++) {

			// As in s_make, this cast is outside the try.
			vdc = (OutData.VarData)data.i_var.elementAt(i);

			//ADAPフィールドアクセスメソッド作成
			try {

				/* METHOD-IDパラグラフ */
				pw.write(Newline + Header + "METHOD-ID. " + "GET PROPERTY " + vdc.property + "." + Newline);

				/* DATA DIVISION */
				pw.write(Header + "DATA DIVISION." + Newline);

				/* 自動文字列型 */
				if(data.soption && Misc.checkCobolString(vdc.str_type)) {

					/* BASED-STORAGE SECTION */
					pw.write(Header + "BASED-STORAGE SECTION." + Newline);
					// The same MAX_VALUE-length overlay used for static string fields.
					pw.write(Header + "01  GET-STR PIC X(2147483647) "
						+"BASED ON GET-STR-POINTER." + Newline);
				}
				/* WORKING-STORAGE SECTION */
				pw.write(Header + "WORKING-STORAGE SECTION." + Newline);
				/* JNIファクトリオブジェクト */
				pw.write(Header + "01  FACTORY-OBJ OBJECT REFERENCE FACTORY OF FJ-JAVA-BASE." + Newline);
				/* 取得値オブジェクト */
				pw.write(Header + "01  JGET-VALUE OBJECT REFERENCE FJ-JAVA-BASE." + Newline);
				/* 自動文字列型 */
				if(data.soption && Misc.checkCobolString(vdc.str_type)) {
					// Unlike the static getter, the instance getter narrows the fetched object to
					// this J-STRING reference before it takes the handle.
					pw.write(Header + "01  GET-VALUE-OBJ OBJECT REFERENCE J-STRING." + Newline);
					pw.write(Header + "01  GET-STR-POINTER POINTER." + Newline);
					pw.write(Header + "01  GET-STR-LEN PIC S9(9) COMP-5." + Newline);
					pw.write(Header + "01  GET-STR-JOBJ POINTER." + Newline);
				}

				/* CONSTANT SECTION */
				pw.write(Header + "CONSTANT SECTION." + Newline);
				/* Javaフィールド名 */
				pw.write(Header + "01  FIELD-NAME PIC X(" + Integer.toString(vdc.name.length()+1) + ") "
						+"VALUE \"" + vdc.name + "\" & X\"00\"." + Newline);

				/* フィールドシグネチャ */
				pw.write(Header + "01  FIELD-SIG PIC X(" + Integer.toString(vdc.sig.length()+1) + ") "
						+"VALUE \"" + vdc.sig + "\" & X\"00\"." + Newline);

				/*LINKAGE SECTION*/
				pw.write(Header + "LINKAGE SECTION." + Newline);
				/* GET値データ */
				/* 自動文字列型 */
				if (data.soption && Misc.checkCobolString(vdc.str_type)) {
						// String results again use data.soption_len characters.
						pw.write(Header + "01  GET-VALUE PIC X(" + data.soption_len + ")." + Newline);
						pw.write(Header + "PROCEDURE DIVISION RETURNING GET-VALUE" + Newline);
				} else {
					/* 文字型 */
					if (vdc.type == Define.CHAR) {
							// Same typed view over a 2-byte binary as for static char fields.
							pw.write(Header + "01  GET-CHAR-VALUE " +
								Misc.strDataType(vdc.type, vdc.str_type, data.charcode) + "." + Newline);
							// The JNI call writes the char code here, and the method returns the
							// GET-CHAR-VALUE view.
							pw.write(Header + "01  GET-VALUE REDEFINES GET-CHAR-VALUE PIC 9(4) COMP-5." + Newline);
							// The RAISING line below completes this header.
							pw.write(Header + "PROCEDURE DIVISION RETURNING GET-CHAR-VALUE" + Newline);
					} else {
						/* その他 */
						pw.write(Header + "01  GET-VALUE " + Misc.strDataType(vdc.type, vdc.str_type, data.charcode) + "." + Newline);
						// The mapped COBOL type of the field is returned directly.
						pw.write(Header + "PROCEDURE DIVISION RETURNING GET-VALUE" + Newline);
					}
				}
				// This continues the PROCEDURE DIVISION header, as in the static getter.
				pw.write(Header + "                   RAISING FJ-JAVA-ERROR." + Newline);

				/* DECLARATIVESパラグラフ */
				pw.write(Header + "DECLARATIVES." + Newline);
				// The error section passes Java errors back to the caller unchanged.
				pw.write(Header + "ERR SECTION." + Newline);
				pw.write(Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline);
				pw.write(Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline);
				pw.write(Header + "END DECLARATIVES." + Newline);

				/*PROCEDURE DIVISION*/
				pw.write(Subheader + "SET FACTORY-OBJ TO " + data.in_class + "." + Newline);
				// Instance fields use the non-static ID lookup, still against the class in
				// data.in_class.
				pw.write(Subheader + "CALL \"COBCOM_GET_FIELD_ID\" USING FACTORY-OBJ" + Newline);
				pw.write(Subheader + "    ADAP-JCLASS FIELD-NAME FIELD-SIG FIELD-ID-" + Integer.toString(i+1) + "." + Newline);
				// ADAP-JOBJ is filled from the superclass only while it is zero, so later calls
				// reuse the handle already obtained.
				pw.write(Subheader + "IF ADAP-JOBJ = ZERO THEN" + Newline);
				// The result lands in ADAP-JOBJ, which the field calls below need as their object
				// argument.
				pw.write(Subheader + "    INVOKE " + _SUPER + " \"GET-JAVA-OBJECT\" USING ADAP-JOBJ" + Newline);
				pw.write(Subheader + "END-IF." + Newline);
		
				/* プリミティブ型 */
				if (Misc.isPrimitive(vdc.type)) {
					/* FLOAT,DOUBLEは値を引数で受け取る */
					if (vdc.type == Define.FLOAT || vdc.type == Define.DOUBLE) {
						// Instance routines take ADAP-JOBJ where the static ones take ADAP-JCLASS.
						pw.write(Subheader + "CALL \"COBJNI_GET_" + Misc.strType(vdc.type) + "_FIELD\"" + Newline);
						pw.write(Subheader + "    USING ADAP-JOBJ FIELD-ID-" + Integer.toString(i+1) + " GET-VALUE." + Newline);
				   	} else {
						// Non-floating primitive types return their value directly.
						pw.write(Subheader + "CALL \"COBJNI_GET_" + Misc.strType(vdc.type) + "_FIELD\"" + Newline);
						pw.write(Subheader + "    USING ADAP-JOBJ FIELD-ID-" + Integer.toString(i+1) + Newline);
						pw.write(Subheader + "    RETURNING GET-VALUE." + Newline);
				   	}
				/* 自動文字列型 */
				} else if (data.soption && Misc.checkCobolString(vdc.str_type)) {
					// The routine names depend on data.charcode, as in the static getter.
					String getstr = Misc.cobjni_getstr_x(data.charcode);
					String getstrlen = Misc.cobjni_getstrlen_x(data.charcode);
					// The string wrapper is requested with FACTORY-OBJ set to J-STRING.
					pw.write(Subheader + "SET FACTORY-OBJ TO J-STRING." + Newline);
					pw.write(Subheader + "CALL \"COBCOM_GET_OBJECT_FIELD\"" + Newline);
					pw.write(Subheader + "    USING FACTORY-OBJ ADAP-JOBJ FIELD-ID-" + Integer.toString(i+1) + Newline);
					pw.write(Subheader + "    RETURNING JGET-VALUE." + Newline);
					// A null field gives an all-X"00" buffer and returns before any characters are
					// obtained.
					pw.write(Subheader + "IF JGET-VALUE = NULL THEN" + Newline);
					pw.write(Subheader + "    MOVE ALL X\"00\" TO GET-VALUE" + Newline);
					pw.write(Subheader + "    EXIT METHOD" + Newline);
					pw.write(Subheader + "END-IF." + Newline);
					// J-NARROW turns the generic result into the J-STRING reference declared
					// above.
					pw.write(Subheader + "SET GET-VALUE-OBJ TO J-STRING::\"J-NARROW\"(JGET-VALUE)." + Newline);
					pw.write(Subheader + "INVOKE GET-VALUE-OBJ \"GET-JAVA-OBJECT\"" + Newline);
					pw.write(Subheader + "    USING GET-STR-JOBJ." + Newline);
					// Gets a pointer to the string's characters, which GET-STR then overlays.
					pw.write(Subheader + "CALL \"" + getstr + "\"" + Newline);
					pw.write(Subheader + "    USING GET-STR-JOBJ RETURNING GET-STR-POINTER." + Newline);
					pw.write(Subheader + "CALL \"" + getstrlen + "\"" + Newline);
					pw.write(Subheader + "    USING GET-STR-JOBJ RETURNING GET-STR-LEN." + Newline);
					// Copies at most soption_len characters and pads the rest with spaces.
					pw.write(Subheader + "MOVE GET-STR(1:GET-STR-LEN) TO GET-VALUE." + Newline);
					// Releases the characters after the copy and before the method ends.
					pw.write(Subheader + "CALL \"COBJNI_RELEASE_STRING_CHARS\"" + Newline);
					pw.write(Subheader + "    USING GET-STR-JOBJ GET-STR-POINTER." + Newline);
				/* その他 */
				} else {
					// Other objects are wrapped with their own class and then narrowed to the
					// declared type.
					pw.write(Subheader + "SET FACTORY-OBJ TO " + vdc.str_type + "." + Newline);
					pw.write(Subheader + "CALL \"COBCOM_GET_OBJECT_FIELD\"" + Newline);
					pw.write(Subheader + "    USING FACTORY-OBJ ADAP-JOBJ FIELD-ID-" + Integer.toString(i+1) + Newline);
					pw.write(Subheader + "    RETURNING JGET-VALUE." + Newline);
                    pw.write(Subheader + "SET GET-VALUE TO " + vdc.str_type + "::\"J-NARROW\"(JGET-VALUE)." + Newline);
				}
				/* END METHOD */
				pw.write(Header + "END METHOD." + Newline + Newline);

				/* METHOD-IDパラグラフ */
				if (!vdc.f_final) {
					// Final instance fields get no setter.
					pw.write(Header + "METHOD-ID. " + "SET PROPERTY " + vdc.property + "." + Newline);

					/*DATA DIVISION*/
					pw.write(Header + "DATA DIVISION." + Newline);

					/*WORKING-STORAGE SECTION*/
					pw.write(Header + "WORKING-STORAGE SECTION." + Newline);
					/* JNIファクトリオブジェクト */
					pw.write(Header + "01  FACTORY-OBJ OBJECT REFERENCE FACTORY OF FJ-JAVA-BASE." + Newline);
					/* 設定値オブジェクト */
					pw.write(Header + "01  SET-VALUE-OBJ OBJECT REFERENCE FJ-JAVA-BASE." + Newline);

					/*CONSTANT SECTION*/
					pw.write(Header + "CONSTANT SECTION." + Newline);
					/* Javaフィールド名 */
					pw.write(Header + "01  FIELD-NAME PIC X(" + Integer.toString(vdc.name.length()+1) + ") "
							+"VALUE \"" + vdc.name + "\" & X\"00\"." + Newline);
					/* フィールドシグネチャ */
					pw.write(Header + "01  FIELD-SIG PIC X(" + Integer.toString(vdc.sig.length()+1) + ") "
							+"VALUE \"" + vdc.sig + "\" & X\"00\"." + Newline);

					/*LINKAGE SECTION*/
					pw.write(Header + "LINKAGE SECTION." + Newline);
					/*SET値データ*/
					if (data.soption && Misc.checkCobolString(vdc.str_type)) {
							// The string setter takes a buffer of soption_len characters.
							pw.write(Header + "01  SET-VALUE PIC X(" + data.soption_len + ")." + Newline);
					} else {
						// Any other setter argument uses the mapped COBOL type.
						pw.write(Header + "01  SET-VALUE " + Misc.strDataType(vdc.type, vdc.str_type, data.charcode) + "." + Newline);
					}
					// The setter takes its value by USING and returns nothing.
					pw.write(Header + "PROCEDURE DIVISION USING SET-VALUE" + Newline);
					pw.write(Header + "                   RAISING FJ-JAVA-ERROR." + Newline);
					/*DECLARATIVESパラグラフ*/
					pw.write(Header + "DECLARATIVES." + Newline);
					// Java errors are passed back unchanged, as in the getter.
					pw.write(Header + "ERR SECTION." + Newline);
					pw.write(Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline);
					pw.write(Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline);
					pw.write(Header + "END DECLARATIVES." + Newline);

					/*PROCEDURE DIVISION*/
					pw.write(Subheader + "SET FACTORY-OBJ TO " + data.in_class + "." + Newline);
					// The setter resolves its own field ID.
					pw.write(Subheader + "CALL \"COBCOM_GET_FIELD_ID\" USING FACTORY-OBJ" + Newline);
					pw.write(Subheader + "    ADAP-JCLASS FIELD-NAME FIELD-SIG FIELD-ID-" + Integer.toString(i+1) + "." + Newline);
					// The setter fills ADAP-JOBJ from the superclass in the same way before it
					// writes the field.
					pw.write(Subheader + "IF ADAP-JOBJ = ZERO THEN" + Newline);
					pw.write(Subheader + "    INVOKE " + _SUPER + " \"GET-JAVA-OBJECT\" USING ADAP-JOBJ" + Newline);
					pw.write(Subheader + "END-IF." + Newline);
									
					/* プリミティブ型 */
					if (Misc.isPrimitive(vdc.type)) {
						// Primitive values are written into the instance field directly.
						pw.write(Subheader + "CALL \"COBJNI_SET_" + Misc.strType(vdc.type) + "_FIELD\"" + Newline);
						pw.write(Subheader + "    USING ADAP-JOBJ FIELD-ID-" + Integer.toString(i+1) + Newline);
						pw.write(Subheader + "    SET-VALUE." + Newline);
					/* その他 */
					} else {
						/* 自動文字列型 */
						if (data.soption && Misc.checkCobolString(vdc.str_type)) {
							// A Java String is built from the COBOL buffer before it is stored.
							pw.write(Subheader + "INVOKE J-STRING \"NEW-STRING-X\"" + Newline);
							pw.write(Subheader + "    USING SET-VALUE RETURNING SET-VALUE-OBJ." + Newline);
						} else {
							// An object value is passed as it is.
							pw.write(Subheader + "SET SET-VALUE-OBJ TO SET-VALUE." + Newline);
						}
						// The instance object-field store takes the object handle ADAP-JOBJ as its
						// target.
						pw.write(Subheader + "CALL \"COBCOM_SET_OBJECT_FIELD\"" + Newline);
						pw.write(Subheader + "    USING SET-VALUE-OBJ ADAP-JOBJ FIELD-ID-" + Integer.toString(i+1) + "." + Newline);
									
					}
					/* END METHOD */
					pw.write(Header + "END METHOD." + Newline + Newline);
				}
			} catch (Exception e) {
				// The error is reported, and the loop carries on with the next instance field.
				Misc tmp = new Misc();
				tmp.err_msg(15, data.out_file);
				}
		}
	}
}
