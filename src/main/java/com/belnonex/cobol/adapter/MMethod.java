/*
 * Generates the COBOL source of adapter methods and writes it to the given FileWriter, with one
 * METHOD-ID block per entry. s_make handles the entries of out.s_method and emits static calls
 * through ADAP-JCLASS; i_make handles out.i_method and emits instance calls through ADAP-JOBJ.
 * Both keep the same order for each entry: declare the data, list the parameters and exceptions,
 * turn COBOL arguments into Java handles, make the call, convert the result back, then map any
 * pending Java exception to a declared COBOL exception class. Both read their options and names
 * from the shared OutData, and both rewrite ARRAY parameter types in it to OBJECT. Entries whose
 * out_name ends in OVERRIDE produce no output.
 */
package com.belnonex.cobol.adapter;

import java.io.FileWriter;
import java.util.Vector;

public class MMethod {		
	/**
	 * Seven spaces put the text at column 8, the start of Area A in fixed-form COBOL, where
	 * METHOD-ID, division, section and 01-level lines go.
	 */
	static String Header    = "       ";
	/**
	 * Eleven spaces put the text at column 12, Area B, where the procedure statements go.
	 */
	static String Subheader = "           ";
	static String Newline   = Define.Newline;

    /**
     * Emits one static method for each entry of out.s_method. Each generated method looks up its
     * Java static method by METHOD-NAME and METHOD-SIG, then calls it with ADAP-JCLASS as the
     * target. The METHOD-ID-n suffix is i+1, the entry's position in the list, so skipped OVERRIDE
     * entries still use up a number. With three entries where the second is skipped, the written
     * methods use METHOD-ID-1 and METHOD-ID-3.
     */
    static public void s_make(OutData out, FileWriter objhFile) {
		OutData.MethodData med;
		String superObj = null;
		Vector parm_name = null;
		int method_len;
		int i;
		int j;

		method_len = out.s_method.size();

		for(i=0 ; i < method_len ; i++) {
			med = (OutData.MethodData)out.s_method.elementAt(i);

			// array parameters are passed as plain objects
			for (int k=0; k < med.types.length; k++) {
				// The rewrite is done in place on the shared MethodData, so every later use in
				// this pass sees OBJECT: the PARA-TYPE constants, the isPrimitive tests and the
				// JNI argument lists.
				if (med.types[k] == Define.ARRAY) {
					med.types[k] = Define.OBJECT;
				}
			}

			try {
				// An out_name ending in OVERRIDE gets no output at all, but the ARRAY rewrite
				// above has already changed its types.
				if( med.out_name.endsWith("OVERRIDE") == false) {

					// When there is more than one extends entry, the first is named explicitly:
					// ext_class {"A","B"} gives "A OF SUPER". With one entry or none, plain SUPER
					// is used. superObj is the target of PRINT-JVM-ERROR at the end of the method.
					if (out.ext_class.length > 1) {
						superObj = new String(out.ext_class[0] + " OF SUPER");
					} else {
						superObj = new String("SUPER");
					} // if

					// parm_name holds the COBOL name of each parameter in order. It is used for
					// the LINKAGE items, the USING list and the argument conversion, so all three
					// always agree.
					parm_name = new Vector();
					for (j = 0; j < med.types.length; j++) {
						// For an omitted-type parameter the name is built from its Java type name.
						// The empty string makes 'P' join as text instead of being added as a
						// char, and each '$' becomes '-'. For j=1 and type "Outer$Inner" the name
						// is "P2-OUTER-INNER"; any other parameter at j=1 is "PARA-2".
						if (out.omoption && med.f_omit[j]) {
							parm_name.addElement((new String('P' + "" + (j+1) + "-" + ((med.str_java_types[j]).toUpperCase()))).replace('$','-'));
						} else {
							parm_name.addElement(new String("PARA-" + (j+1)));
						} // if
					} // for

					objhFile.write(Newline);
					objhFile.write(Header + "METHOD-ID. "+med.in_name+" AS "+med.out_name+"."+Newline);

					objhFile.write(Header + "DATA DIVISION."+Newline);
					// The based item is a view over the Java string's characters located by
					// RTN-VALUE-STR-POINTER. Its declared size is only an upper bound, because the
					// characters are read with reference modification by RTN-VALUE-STR-LEN further
					// down.
					if (out.soption && Misc.checkCobolString(med.str_ret)) {
						objhFile.write(Header + "BASED-STORAGE SECTION." +Newline);
						objhFile.write(Header + "01  RTN-VALUE-STR PIC X(2147483647) BASED ON RTN-VALUE-STR-POINTER." + Newline);
					}

					objhFile.write(Header + "WORKING-STORAGE SECTION."+Newline);
					objhFile.write(Header + "01  RTN-JOBJ POINTER."+Newline);
					objhFile.write(Header + "01  FACTORY-OBJ OBJECT REFERENCE FACTORY OF FJ-JAVA-BASE."+Newline);
					// Each parameter whose type is not primitive gets a PARA-JOBJ-n pointer named
					// by its position. The CALL lists below pass this handle in place of the COBOL
					// item.
					for (j = 0; j < med.types.length; j++) {
						if (!Misc.isPrimitive(med.types[j])) {
							objhFile.write(Header + "01  PARA-JOBJ-" + Integer.toString(j+1) + " POINTER."+Newline);
						}
					}
					// These J-STRING objects hold the Java strings built from PIC X parameters
					// before the call.
					if (out.soption) {
						for (j = 0; j < med.types.length; j++) {
							if (Misc.checkJavaString(med.str_java_types[j])) {
								objhFile.write(Header + "01  PARA-STR-OBJ-" + Integer.toString(j+1) + " OBJECT REFERENCE J-STRING." + Newline);
							}
						}
					}
					if (out.soption && Misc.checkCobolString(med.str_ret)) {
						objhFile.write(Header + "01  RTN-VALUE-STR-POINTER POINTER." + Newline);
						objhFile.write(Header + "01  RTN-VALUE-STR-LEN PIC S9(9) COMP-5." + Newline);
					}
					// EXP-OBJ-n receives the COBOL exception object for the n-th declared
					// exception, in the order of med.in_excep.
					if (med.excep.length > 0) {
						for (j = 0; j < med.excep.length; j++) {
							objhFile.write(Header + "01  EXP-OBJ-" + Integer.toString(j+1) + " OBJECT REFERENCE " + med.in_excep[j] + "." + Newline);
						}
						objhFile.write(Header + "01  EXP-JCLASS POINTER." + Newline);	
					}
					// COBCOM_EXCEPTION_OCCURED fills THROWN-JOBJ and EXP-JOBJ after the call, so
					// both are declared for every method, including those with no declared
					// exceptions.
					objhFile.write(Header + "01  THROWN-JOBJ POINTER."+Newline);
					objhFile.write(Header + "01  EXP-JOBJ POINTER."+Newline);


					objhFile.write(Header + "CONSTANT SECTION."+Newline);
					// Each constant is a NUL-terminated string, so its length is one more than the
					// text. A j_name of "run" gives PIC X(4) VALUE "run" & X"00".
					objhFile.write(Header + "01  METHOD-NAME PIC X(" + Integer.toString((med.j_name).length() + 1) + ") VALUE \"" + med.j_name + "\" & X\"00\"." + Newline);
					objhFile.write(Header + "01  METHOD-SIG PIC X(" + Integer.toString((med.sig).length() + 1) + ") VALUE \"" + med.sig + "\" & X\"00\"." + Newline);
					// PARA-TYPE-n carries the numeric Define code of parameter n, taken after the
					// ARRAY-to-OBJECT rewrite. PARA-NUM is the parameter count and is 0 when there
					// are none.
					if (med.types.length != 0) {
						objhFile.write(Header + "01  PARA-NUM PIC S9(9) COMP-5 VALUE " + Integer.toString(med.types.length) + "." + Newline);
						for (j = 0; j < med.types.length; j++) {
							objhFile.write(Header + "01  PARA-TYPE-" + Integer.toString(j+1) + " PIC S9(9) COMP-5 VALUE " + Integer.toString(med.types[j]) + "." + Newline);
						}
					} else {
						objhFile.write(Header + "01  PARA-NUM PIC S9(9) COMP-5 VALUE 0." + Newline);
					}

					objhFile.write(Header + "LINKAGE SECTION."+Newline);
					// A VOID return type has no RTN-VALUE item and no RETURNING
					// clause.
					if (med.ret != Define.VOID) {
						// Under the string option a string result is declared ANY LENGTH and is
						// filled from the Java string after the call.
						if (out.soption && Misc.checkCobolString(med.str_ret)) {
								objhFile.write(Header + "01  RTN-VALUE PIC X ANY LENGTH." + Newline);
						} else if (med.ret == Define.CHAR) {
							objhFile.write(Header + "01  RTN-CHAR-VALUE " + Misc.strDataType(med.ret, med.str_ret,out.charcode) + "." + Newline);
							objhFile.write(Header + "01  RTN-VALUE REDEFINES RTN-CHAR-VALUE PIC 9(4) COMP-5."+Newline);
						} else {
							objhFile.write(Header + "01  RTN-VALUE " + Misc.strDataType(med.ret, med.str_ret,out.charcode) + "." + Newline);
						}
					}
					// The branches are tested in this order. So under the string option a string
					// parameter is PIC X ANY LENGTH even if it is also marked omitted, an omitted
					// type is declared with J-OBJECT, and any other parameter uses its own COBOL
					// type from str_types.
					for (j = 0; j < med.types.length; j++) {
						if (out.soption && Misc.checkJavaString(med.str_java_types[j])) {
							objhFile.write(Header + "01  "+parm_name.elementAt(j)+" PIC X ANY LENGTH."+Newline);
						} else if (out.omoption && med.f_omit[j]) {
							objhFile.write(Header + "01  "+parm_name.elementAt(j)+" " + Misc.strDataType(med.types[j], "J-OBJECT",out.charcode) + "." + Newline);
						} else {
							objhFile.write(Header + "01  "+parm_name.elementAt(j)+" " + Misc.strDataType(med.types[j], med.str_types[j],out.charcode) + "." + Newline);
						} // if
					}

					// The first parameter follows USING on the same line, and the rest go on
					// continuation lines. A method with no parameters ends the header line without
					// USING.
					objhFile.write(Header + "PROCEDURE DIVISION" );
					if (med.types.length > 0) {
						objhFile.write(" USING "+parm_name.elementAt(0)+Newline);
						for (j = 1; j < med.types.length; j++) {
							objhFile.write(Header+"                         "+parm_name.elementAt(j)+Newline);
						}
					} else {
						objhFile.write(Newline);
					}
					// A CHAR result is returned through RTN-CHAR-VALUE, matching the REDEFINES
					// pair declared in the LINKAGE SECTION.
					if (med.ret != Define.VOID) {
						if (med.ret == Define.CHAR) {
							objhFile.write(Header+"                   RETURNING RTN-CHAR-VALUE"+Newline);
						} else {
							objhFile.write(Header+"                   RETURNING RTN-VALUE"+Newline);
						}
					}
					// Besides FJ-JAVA-ERROR, each declared exception class is listed in RAISING so
					// that the exception mapping at the end may raise it.
					objhFile.write(Header+"                   RAISING FJ-JAVA-ERROR"+Newline);
					if (med.excep.length > 0) {
						for (j = 0; j < med.excep.length; j++) {
							objhFile.write(Header+"                           "+med.in_excep[j]+Newline);
						}
					}
					objhFile.write(Header+"                   ."+Newline);
					// The declarative catches an FJ-JAVA-ERROR raised by any statement in the body
					// and leaves the method, raising that same exception object as FJ-JAVA-ERROR.
					objhFile.write(Header+"DECLARATIVES."+Newline);
					objhFile.write(Header+"ERR SECTION."+Newline);
					objhFile.write(Header+"    USE AFTER EXCEPTION FJ-JAVA-ERROR."+Newline);
					objhFile.write(Header+"    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR."+Newline);
					objhFile.write(Header+"END DECLARATIVES."+Newline);


					// The generated code looks up the static method ID each time it runs. It uses
					// the factory of in_class and the NUL-terminated name and signature constants,
					// and stores the ID in METHOD-ID-n for the CALL below.
					objhFile.write(Subheader + "SET FACTORY-OBJ TO "+out.in_class+"."+Newline);
					objhFile.write(Subheader + "CALL \"COBCOM_GET_STATIC_METHOD_ID\" USING FACTORY-OBJ"+Newline);
					objhFile.write(Subheader + "    ADAP-JCLASS METHOD-NAME METHOD-SIG METHOD-ID-" + Integer.toString(i+1) + "." + Newline);

					// Arguments are converted in parameter order before the call. A string
					// parameter becomes a new J-STRING, and its Java handle goes into PARA-JOBJ-n.
					// Any other non-primitive parameter gives its own handle, or zero when the
					// COBOL reference is NULL. Primitive parameters need no step and appear in the
					// CALL as PARA-n.
					for (j = 0; j < med.types.length; j++) {
						if (out.soption && Misc.checkJavaString(med.str_java_types[j])) {
							objhFile.write(Subheader + "INVOKE J-STRING \"NEW-STRING-X\"" + Newline);
							objhFile.write(Subheader + "    USING " + parm_name.elementAt(j) + " RETURNING PARA-STR-OBJ-" + Integer.toString(j+1) + "." + Newline);
							objhFile.write(Subheader + "INVOKE PARA-STR-OBJ-" + Integer.toString(j+1) + " \"GET-JAVA-OBJECT\" USING PARA-JOBJ-" + Integer.toString(j+1) + "." + Newline);
						} else if (!Misc.isPrimitive(med.types[j])) {
							objhFile.write(Subheader + "IF " + parm_name.elementAt(j) + " = NULL THEN" + Newline);
							objhFile.write(Subheader + "   MOVE ZERO TO PARA-JOBJ-" + Integer.toString(j+1) + Newline);
							objhFile.write(Subheader + "ELSE" + Newline);
							objhFile.write(Subheader + "    INVOKE " + parm_name.elementAt(j) + " \"GET-JAVA-OBJECT\" USING PARA-JOBJ-" + Integer.toString(j+1) + Newline);
							objhFile.write(Subheader + "END-IF." + Newline);
						}
					}

					// The CALL variant is chosen from the return type: void, primitive, object, or
					// FLOAT and DOUBLE. In every variant each argument is a PARA-TYPE-n and value
					// pair, and PARA-NUM gives the number of pairs.
					if (med.ret == Define.VOID) {
						objhFile.write(Subheader + "CALL \"COBJNI_CALL_STATIC_VOID_METHOD\"" + Newline);
						objhFile.write(Subheader + "    USING ADAP-JCLASS METHOD-ID-" + Integer.toString(i+1) + Newline);
						objhFile.write(Subheader + "          PARA-NUM P-ZERO P-ZERO" + Newline);
						for (j = 0; j < med.types.length; j++) {
                            if (Misc.isPrimitive(med.types[j])) {
								objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-" + Integer.toString(j+1) + Newline);
                            } else {
								objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-JOBJ-" + Integer.toString(j+1) + Newline);
                            }
                        }
						objhFile.write(Header + "                   ." + Newline);
					} else if (med.ret != Define.FLOAT && med.ret != Define.DOUBLE) {
						if (Misc.isPrimitive(med.ret)) {
							objhFile.write(Subheader + "CALL \"COBJNI_CALL_STATIC_" + Misc.strType(med.ret) + "_METHOD\"" + Newline);
							objhFile.write(Subheader + "    USING ADAP-JCLASS METHOD-ID-" + Integer.toString(i+1) + Newline);
							objhFile.write(Subheader + "          PARA-NUM P-ZERO P-ZERO" + Newline);
							for (j = 0; j < med.types.length; j++) {
	                            if (Misc.isPrimitive(med.types[j])) {
									objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-" + Integer.toString(j+1) + Newline);
	                            } else {
									objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-JOBJ-" + Integer.toString(j+1) + Newline);
	                            }
	                        }
							objhFile.write(Subheader + "    RETURNING RTN-VALUE." + Newline);
						} else {
							objhFile.write(Subheader + "CALL \"COBJNI_CALL_STATIC_OBJECT_METHOD\"" + Newline);
							objhFile.write(Subheader + "    USING ADAP-JCLASS METHOD-ID-" + Integer.toString(i+1) + Newline);
							objhFile.write(Subheader + "          PARA-NUM P-ZERO P-ZERO" + Newline);
							for (j = 0; j < med.types.length; j++) {
	                            if (Misc.isPrimitive(med.types[j])) {
									objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-" + Integer.toString(j+1) + Newline);
	                            } else {
									objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-JOBJ-" + Integer.toString(j+1) + Newline);
	                            }
	                        }
							objhFile.write(Subheader + "    RETURNING RTN-JOBJ." + Newline);

							// For a string result, the characters and their length are read
							// through routines chosen by out.charcode, copied into RTN-VALUE, and
							// then released with the same handle and pointer. A null Java string
							// fills RTN-VALUE with X"00" bytes instead.
							if (out.soption && Misc.checkCobolString(med.str_ret)) {
								String gcs = Misc.cobjni_getstr_x(out.charcode);
								String gcsl = Misc.cobjni_getstrlen_x(out.charcode);

								objhFile.write(Subheader + "IF RTN-JOBJ = ZERO THEN" + Newline);
								objhFile.write(Subheader + "    MOVE ALL X\"00\" TO RTN-VALUE"+ Newline);
								objhFile.write(Subheader + "ELSE" + Newline);
								objhFile.write(Subheader + "    CALL \"" + gcs + "\"" + Newline);
								objhFile.write(Subheader + "        USING RTN-JOBJ RETURNING RTN-VALUE-STR-POINTER" + Newline);
								objhFile.write(Subheader + "    CALL \"" + gcsl + "\"" + Newline);
								objhFile.write(Subheader + "        USING RTN-JOBJ RETURNING RTN-VALUE-STR-LEN" + Newline);
								objhFile.write(Subheader + "    MOVE RTN-VALUE-STR(1:RTN-VALUE-STR-LEN) TO RTN-VALUE" + Newline);
								objhFile.write(Subheader + "    CALL \"COBJNI_RELEASE_STRING_CHARS\"" + Newline);
								objhFile.write(Subheader + "        USING RTN-JOBJ RTN-VALUE-STR-POINTER" + Newline);
								objhFile.write(Subheader + "END-IF." + Newline);

							} else {
								// For any other object result, a new COBOL object of class str_ret
								// wraps the handle. The local reference is deleted only after it
								// has been passed to SET-JAVA-OBJECT. A null handle gives a NULL
								// RTN-VALUE.
								objhFile.write(Subheader + "IF RTN-JOBJ = ZERO THEN"+Newline);
								objhFile.write(Subheader + "    SET RTN-VALUE TO NULL"+Newline);
								objhFile.write(Subheader + "ELSE"+Newline);
								objhFile.write(Subheader + "    INVOKE " + med.str_ret + " \"NEW\" RETURNING RTN-VALUE"+Newline);
								objhFile.write(Subheader + "    INVOKE RTN-VALUE \"SET-JAVA-OBJECT\" USING RTN-JOBJ"+Newline);
								objhFile.write(Subheader + "    CALL \"COBJNI_DELETE_LOCAL_REF\" USING RTN-JOBJ"+Newline);
								objhFile.write(Subheader + "END-IF."+Newline);
							}
						}
					} else {
						// FLOAT and DOUBLE returns pass RTN-VALUE as an argument
						objhFile.write(Subheader + "CALL \"COBJNI_CALL_STATIC_" + Misc.strType(med.ret) + "_METHOD\"" + Newline);
						objhFile.write(Subheader + "    USING ADAP-JCLASS METHOD-ID-" + Integer.toString(i+1) + Newline);
						objhFile.write(Subheader + "          PARA-NUM RTN-VALUE P-ZERO P-ZERO" + Newline);
						for (j = 0; j < med.types.length; j++) {
                            if (Misc.isPrimitive(med.types[j])) {
								objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-" + Integer.toString(j+1) + Newline);
                            } else {
								objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-JOBJ-" + Integer.toString(j+1) + Newline);
                            }
                        }
						objhFile.write(Subheader + "                       ." + Newline);
					}

					// After the call, THROWN-JOBJ is zero when no Java exception is pending, and
					// the method then returns normally with its result.
					objhFile.write(Subheader+"SET FACTORY-OBJ TO "+out.in_class+"."+Newline);
					objhFile.write(Subheader+"CALL \"COBCOM_EXCEPTION_OCCURED\" USING FACTORY-OBJ" + Newline);
					objhFile.write(Subheader+"    THROWN-JOBJ EXP-JOBJ." + Newline);
					objhFile.write(Subheader+"IF THROWN-JOBJ = ZERO THEN" + Newline);
					objhFile.write(Subheader+"    EXIT METHOD" + Newline);
					objhFile.write(Subheader+"END-IF." + Newline);

					// The declared exceptions are tried in order, and the first one for which
					// COBCOM_EXCEPTION_COMMON returns a non-NULL object is raised. With A declared
					// before B, an exception that both accept is raised as A.
					if (med.excep.length > 0) {
						for (j = 0; j < med.excep.length; j++) {
							String jst = Integer.toString(j+1);
							objhFile.write(Subheader + "SET FACTORY-OBJ TO " + med.in_excep[j] + "." + Newline);
							objhFile.write(Subheader + "CALL \"COBCOM_EXCEPTION_COMMON\" USING FACTORY-OBJ" + Newline);
							objhFile.write(Subheader + "    THROWN-JOBJ EXP-JOBJ EXP-OBJ-" + jst + "." + Newline);
							objhFile.write(Subheader + "IF EXP-OBJ-" + jst + " NOT = NULL THEN" + Newline);
							objhFile.write(Subheader+"    EXIT METHOD RAISING EXP-OBJ-" + jst + Newline);
							objhFile.write(Subheader + "END-IF." + Newline);
							objhFile.write(Subheader + "" + Newline);
						}
					}

					// When no declared class takes the exception, PRINT-JVM-ERROR is invoked on
					// superObj with the exception handle, and the method exits without raising.
					objhFile.write(Subheader+"INVOKE " + superObj + " \"PRINT-JVM-ERROR\" USING EXP-JOBJ." + Newline);
					objhFile.write(Subheader+"EXIT METHOD." + Newline);
					objhFile.write(Header+ "END METHOD "+med.in_name+"."+Newline+Newline);
				}		
			} catch(Exception e) {
				// Any exception from this entry's writes ends up here, such as an IOException from
				// the FileWriter. Message 15 is reported for out.out_file, the part of the entry
				// already written stays in the file, and the loop goes on with the next entry.
				new Misc().err_msg(15,out.out_file);
			}
		}
    }

    /**
     * Emits one instance method for each entry of out.i_method, in the same layout as s_make. It
     * differs in four ways: the lookup uses COBCOM_GET_METHOD_ID, the call target is ADAP-JOBJ
     * instead of ADAP-JCLASS, the call routines have no STATIC in their names, and PRINT-JVM-ERROR
     * is invoked on out.in_class. METHOD-ID-n again uses the list position i+1, counting skipped
     * entries.
     */
    static public void i_make(OutData out, FileWriter objhFile) {
		OutData.MethodData med;
		String superObj = null;
		Vector parm_name;
		int method_len;
		int i,j;

		method_len = out.i_method.size();

		for(i=0 ; i < method_len ; i++) {
			med = (OutData.MethodData)out.i_method.elementAt(i);

			// array parameters are passed as plain objects
			for (int k=0; k < med.types.length; k++) {
				// As in s_make, the rewrite changes the shared MethodData in place, before the
				// OVERRIDE check and before the PARA-TYPE constants are written.
				if (med.types[k] == Define.ARRAY) {
					med.types[k] = Define.OBJECT;
				}
			}

			try {
				// Entries whose out_name ends in OVERRIDE are skipped here as well.
				if( med.out_name.endsWith("OVERRIDE") == false) {

					// Here superObj is the object whose GET-JAVA-OBJECT supplies ADAP-JOBJ when it
					// is still zero.
					if (out.ext_class.length > 1) {
						superObj = new String(out.ext_class[0] + " OF SUPER");
					} else {
						superObj = new String("SUPER");
					} // if

					parm_name = new Vector();
					for (j = 0; j < med.types.length; j++) {
						// Same naming rule as s_make: "P", the position, "-" and the upper-cased
						// Java type with '$' replaced by '-', or else "PARA-n".
						if (out.omoption && med.f_omit[j]) {
							parm_name.addElement((new String('P' + "" + (j+1) + "-" + ((med.str_java_types[j]).toUpperCase()))).replace('$','-'));
						} else {
							parm_name.addElement(new String("PARA-" + (j+1)));
						} // if
					} // for

					objhFile.write("" + Newline);
					objhFile.write(Header + "METHOD-ID. "+med.in_name+" AS "+med.out_name+"."+Newline);

					objhFile.write(Header + "DATA DIVISION."+Newline);
					// Based view over the returned string's characters. It is read only through
					// RTN-VALUE-STR-POINTER and the length taken from Java.
					if (out.soption && Misc.checkCobolString(med.str_ret)) {
						objhFile.write(Header + "BASED-STORAGE SECTION."+Newline);
						objhFile.write(Header + "01  RTN-VALUE-STR PIC X(2147483647) BASED ON RTN-VALUE-STR-POINTER."+Newline);
					}
					objhFile.write(Header + "WORKING-STORAGE SECTION."+Newline);
					objhFile.write(Header + "01  RTN-JOBJ POINTER."+Newline);
					objhFile.write(Header + "01  FACTORY-OBJ OBJECT REFERENCE FACTORY OF FJ-JAVA-BASE."+Newline);
					for (j = 0; j < med.types.length; j++) {
						if( ! Misc.isPrimitive(med.types[j])) {
							objhFile.write(Header + "01  PARA-JOBJ-" + Integer.toString(j+1) + " POINTER."+Newline);
						}
					}
					if (out.soption) {
						for (j = 0; j < med.types.length; j++) {
							if (Misc.checkJavaString(med.str_java_types[j])) {
								objhFile.write(Header + "01  PARA-STR-OBJ-" + Integer.toString(j+1) + " OBJECT REFERENCE J-STRING." + Newline);
							}
						}
					}
					if (out.soption && Misc.checkCobolString(med.str_ret)) {
						objhFile.write(Header + "01  RTN-VALUE-STR-POINTER POINTER."+Newline);
						objhFile.write(Header + "01  RTN-VALUE-STR-LEN PIC S9(9) COMP-5." + Newline);
					}
					if (med.excep.length > 0) {
						for (j = 0; j < med.excep.length; j++) {
							objhFile.write(Header + "01  EXP-OBJ-" + Integer.toString(j+1) + " OBJECT REFERENCE " + med.in_excep[j] + "." + Newline);
						}
						objhFile.write(Header + "01  EXP-JCLASS POINTER." + Newline);	
					}
					objhFile.write(Header + "01  THROWN-JOBJ POINTER."+Newline);
					objhFile.write(Header + "01  EXP-JOBJ POINTER."+Newline);
 					objhFile.write(Header + "CONSTANT SECTION."+Newline);
 					// The name and signature constants end with X"00", which is why each length is
 					// one more than the text.
 					objhFile.write(Header + "01  METHOD-NAME PIC X(" + Integer.toString((med.j_name).length() + 1) + ") VALUE \"" + med.j_name + "\" & X\"00\"." + Newline);
 					objhFile.write(Header + "01  METHOD-SIG PIC X(" + Integer.toString((med.sig).length() + 1) + ") VALUE \"" + med.sig + "\" & X\"00\"." + Newline);
					if (med.types.length != 0) {
						objhFile.write(Header + "01  PARA-NUM PIC S9(9) COMP-5 VALUE " + Integer.toString(med.types.length) + "." + Newline);
						for (j = 0; j < med.types.length; j++) {
							objhFile.write(Header + "01  PARA-TYPE-" + Integer.toString(j+1) + " PIC S9(9) COMP-5 VALUE " + Integer.toString(med.types[j]) + "." + Newline);
						}
					} else {
						objhFile.write(Header + "01  PARA-NUM PIC S9(9) COMP-5 VALUE 0." + Newline);
					}


					// The return item is declared as in s_make: nothing for VOID, and a REDEFINES
					// pair for CHAR so the char comes back in a binary field.
					objhFile.write(Header + "LINKAGE SECTION."+Newline);
					if (med.ret != Define.VOID) {
						if (out.soption && Misc.checkCobolString(med.str_ret)) {
								objhFile.write(Header + "01  RTN-VALUE PIC X ANY LENGTH." + Newline);
						} else if (med.ret == Define.CHAR) {
							objhFile.write(Header + "01  RTN-CHAR-VALUE " + Misc.strDataType(med.ret, med.str_ret,out.charcode) + "." + Newline);
							objhFile.write(Header + "01  RTN-VALUE REDEFINES RTN-CHAR-VALUE PIC 9(4) COMP-5."+Newline);
						} else {
							objhFile.write(Header + "01  RTN-VALUE " + Misc.strDataType(med.ret, med.str_ret,out.charcode) + "." + Newline);
						}
					}
					for (j = 0; j < med.types.length; j++) {
						if (out.soption && Misc.checkJavaString(med.str_java_types[j])) {
							objhFile.write(Header + "01  "+parm_name.elementAt(j)+" PIC X ANY LENGTH."+Newline);
						} else if (out.omoption && med.f_omit[j]) {
							objhFile.write(Header + "01  "+parm_name.elementAt(j)+" " + Misc.strDataType(med.types[j], "J-OBJECT",out.charcode) + "." + Newline);
						} else {
							objhFile.write(Header + "01  "+parm_name.elementAt(j)+" " + Misc.strDataType(med.types[j], med.str_types[j],out.charcode) + "." + Newline);
						}
					}

					// The newline after the USING list is written in every case, so a method
					// without parameters still ends the header line before RETURNING or RAISING.
					objhFile.write(Header + "PROCEDURE DIVISION" );
					if (med.types.length > 0) {
						objhFile.write(" USING "+parm_name.elementAt(0)+Newline); 
						for (j = 1; j < med.types.length; j++) {
							objhFile.write(Header+"                         "+parm_name.elementAt(j)+Newline);
						}
					}
					objhFile.write(Newline);
					if (med.ret != Define.VOID) {
						if (med.ret == Define.CHAR) {
							objhFile.write(Header+"                   RETURNING RTN-CHAR-VALUE"+Newline);
						} else {
							objhFile.write(Header+"                   RETURNING RTN-VALUE"+Newline);
						}
					}
					objhFile.write(Header+"                   RAISING FJ-JAVA-ERROR"+Newline);
					if (med.excep.length > 0) {
						for (j = 0; j < med.excep.length; j++) {
							objhFile.write(Header+"                           "+med.in_excep[j]+Newline);
						}
					}
					objhFile.write(Header+"                   ."+Newline);
					objhFile.write(Header+"DECLARATIVES."+Newline);
					objhFile.write(Header+"ERR SECTION."+Newline);
					objhFile.write(Header+"    USE AFTER EXCEPTION FJ-JAVA-ERROR."+Newline);
					objhFile.write(Header+"    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR."+Newline);
					objhFile.write(Header+"END DECLARATIVES."+Newline);

					// The instance method ID is looked up each time through the factory of
					// in_class, with ADAP-JCLASS, the name and the signature.
					objhFile.write(Subheader + "SET FACTORY-OBJ TO "+out.in_class+"."+Newline);
					objhFile.write(Subheader + "CALL \"COBCOM_GET_METHOD_ID\" USING FACTORY-OBJ"+Newline);
					objhFile.write(Subheader + "    ADAP-JCLASS METHOD-NAME METHOD-SIG METHOD-ID-" + Integer.toString(i+1) + "." + Newline);
					// Argument conversion is the same as in s_make. It must come before the CALL,
					// because the CALL lists read PARA-JOBJ-n.
					for (j = 0; j < med.types.length; j++) {
						if (out.soption && Misc.checkJavaString(med.str_java_types[j])) {
							objhFile.write(Subheader + "INVOKE J-STRING \"NEW-STRING-X\"" + Newline);
							objhFile.write(Subheader + "    USING " + parm_name.elementAt(j) + " RETURNING PARA-STR-OBJ-" + Integer.toString(j+1) + "." + Newline);
							objhFile.write(Subheader + "INVOKE PARA-STR-OBJ-" + Integer.toString(j+1) + " \"GET-JAVA-OBJECT\" USING PARA-JOBJ-" + Integer.toString(j+1) + "." + Newline);
						} else if(! Misc.isPrimitive(med.types[j])) {
							objhFile.write(Subheader + "IF " + parm_name.elementAt(j) + " = NULL THEN" + Newline);
							objhFile.write(Subheader + "   MOVE ZERO TO PARA-JOBJ-" + Integer.toString(j+1) + Newline);
							objhFile.write(Subheader + "ELSE" + Newline);
							objhFile.write(Subheader + "    INVOKE " + parm_name.elementAt(j) + " \"GET-JAVA-OBJECT\" USING PARA-JOBJ-" + Integer.toString(j+1) + Newline);
							objhFile.write(Subheader + "END-IF." + Newline);
						}
					}

					// ADAP-JOBJ is fetched from superObj only while it is zero, so once set it is
					// reused. It must be set before the CALL, which uses it as the target object.
					objhFile.write(Subheader + "IF ADAP-JOBJ = ZERO THEN"+Newline);
					objhFile.write(Subheader + "    INVOKE " + superObj + " \"GET-JAVA-OBJECT\" USING ADAP-JOBJ"+Newline);
					objhFile.write(Subheader + "END-IF."+Newline);

					if( med.ret == Define.VOID) {
						objhFile.write(Subheader + "CALL \"COBJNI_CALL_VOID_METHOD\"" + Newline);
						objhFile.write(Subheader + "    USING ADAP-JOBJ METHOD-ID-" + Integer.toString(i+1) + Newline);
						objhFile.write(Subheader + "          PARA-NUM P-ZERO P-ZERO" + Newline);
						for(j=0; j< med.types.length; j++){
                            if( Misc.isPrimitive(med.types[j]) ){
								objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-" + Integer.toString(j+1) + Newline);
                            }else{
								objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-JOBJ-" + Integer.toString(j+1) + Newline);
                            }
                        }
						objhFile.write(Header + "                   ." + Newline);
					} else if( med.ret != Define.FLOAT && med.ret != Define.DOUBLE) {
						if (Misc.isPrimitive(med.ret)) {
							objhFile.write(Subheader + "CALL \"COBJNI_CALL_" + Misc.strType(med.ret) + "_METHOD\"" + Newline);
							objhFile.write(Subheader + "    USING ADAP-JOBJ METHOD-ID-" + Integer.toString(i+1) + Newline);
							objhFile.write(Subheader + "          PARA-NUM P-ZERO P-ZERO" + Newline);
							for(j=0; j< med.types.length; j++){
	                            if( Misc.isPrimitive(med.types[j]) ){
									objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-" + Integer.toString(j+1) + Newline);
	                            }else{
									objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-JOBJ-" + Integer.toString(j+1) + Newline);
	                            }
	                        }
							objhFile.write(Subheader + "    RETURNING RTN-VALUE." + Newline);
						} else {
							objhFile.write(Subheader + "CALL \"COBJNI_CALL_OBJECT_METHOD\"" + Newline);
							objhFile.write(Subheader + "    USING ADAP-JOBJ METHOD-ID-" + Integer.toString(i+1) + Newline);
							objhFile.write(Subheader + "          PARA-NUM P-ZERO P-ZERO" + Newline);
							for(j=0; j< med.types.length; j++){
	                            if( Misc.isPrimitive(med.types[j]) ){
									objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-" + Integer.toString(j+1) + Newline);
	                            }else{
									objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-JOBJ-" + Integer.toString(j+1) + Newline);
	                            }
	                        }
							objhFile.write(Subheader + "    RETURNING RTN-JOBJ." + Newline);

							// A string result is copied out of the Java string with routines
							// chosen by charcode, then released. A null string fills RTN-VALUE
							// with X"00".
							if (out.soption && Misc.checkCobolString(med.str_ret)) {
								String gcs = Misc.cobjni_getstr_x(out.charcode);
								String gcsl = Misc.cobjni_getstrlen_x(out.charcode);

								objhFile.write(Subheader + "IF RTN-JOBJ = ZERO THEN" + Newline);
								objhFile.write(Subheader + "    MOVE ALL X\"00\" TO RTN-VALUE"+ Newline);
								objhFile.write(Subheader + "ELSE" + Newline);
								objhFile.write(Subheader + "    CALL \"" + gcs + "\"" + Newline);
								objhFile.write(Subheader + "        USING RTN-JOBJ RETURNING RTN-VALUE-STR-POINTER" + Newline);
								objhFile.write(Subheader + "    CALL \"" + gcsl + "\"" + Newline);
								objhFile.write(Subheader + "        USING RTN-JOBJ RETURNING RTN-VALUE-STR-LEN" + Newline);
								objhFile.write(Subheader + "    MOVE RTN-VALUE-STR(1:RTN-VALUE-STR-LEN) TO RTN-VALUE" + Newline);
								objhFile.write(Subheader + "    CALL \"COBJNI_RELEASE_STRING_CHARS\"" + Newline);
								objhFile.write(Subheader + "        USING RTN-JOBJ RTN-VALUE-STR-POINTER" + Newline);
								objhFile.write(Subheader + "END-IF." + Newline);
							} else {
								// Any other object result is wrapped in a new str_ret object,
								// after which the local reference is deleted.
								objhFile.write(Subheader + "IF RTN-JOBJ = ZERO THEN"+Newline);
								objhFile.write(Subheader + "    SET RTN-VALUE TO NULL"+Newline);
								objhFile.write(Subheader + "ELSE"+Newline);
								objhFile.write(Subheader + "    INVOKE " + med.str_ret + " \"NEW\" RETURNING RTN-VALUE"+Newline);
								objhFile.write(Subheader + "    INVOKE RTN-VALUE \"SET-JAVA-OBJECT\" USING RTN-JOBJ"+Newline);
								objhFile.write(Subheader + "    CALL \"COBJNI_DELETE_LOCAL_REF\" USING RTN-JOBJ"+Newline);
								objhFile.write(Subheader + "END-IF."+Newline);
							}
						}
					} else {
						// FLOAT and DOUBLE returns pass RTN-VALUE as an argument
						objhFile.write(Subheader + "CALL \"COBJNI_CALL_" + Misc.strType(med.ret) + "_METHOD\"" + Newline);
						objhFile.write(Subheader + "    USING ADAP-JOBJ METHOD-ID-" + Integer.toString(i+1) + Newline);
						objhFile.write(Subheader + "          PARA-NUM RTN-VALUE P-ZERO P-ZERO" + Newline);
						for(j=0; j< med.types.length; j++){
                            if( Misc.isPrimitive(med.types[j]) ){
								objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-" + Integer.toString(j+1) + Newline);
                            }else{
								objhFile.write(Subheader + "          PARA-TYPE-" + Integer.toString(j+1) + " PARA-JOBJ-" + Integer.toString(j+1) + Newline);
                            }
                        }
						objhFile.write(Subheader + "                       ." + Newline);
					}

					// A zero THROWN-JOBJ means no Java exception is pending, and the method
					// returns with its result.
					objhFile.write(Subheader+"SET FACTORY-OBJ TO "+out.in_class+"."+Newline);
					objhFile.write(Subheader+"CALL \"COBCOM_EXCEPTION_OCCURED\" USING FACTORY-OBJ" + Newline);
					objhFile.write(Subheader+"    THROWN-JOBJ EXP-JOBJ." + Newline);
					objhFile.write(Subheader+"IF THROWN-JOBJ = ZERO THEN" + Newline);
					objhFile.write(Subheader+"    EXIT METHOD" + Newline);
					objhFile.write(Subheader+"END-IF." + Newline);

					// Declared exceptions are tried in med.in_excep order, and the first one that
					// yields a non-NULL object is raised.
					if (med.excep.length > 0) {
						for (j = 0; j < med.excep.length; j++) {
							String jst = Integer.toString(j+1);
							objhFile.write(Subheader + "SET FACTORY-OBJ TO " + med.in_excep[j] + "." + Newline);
							objhFile.write(Subheader + "CALL \"COBCOM_EXCEPTION_COMMON\" USING FACTORY-OBJ" + Newline);
							objhFile.write(Subheader + "    THROWN-JOBJ EXP-JOBJ EXP-OBJ-" + jst + "." + Newline);
							objhFile.write(Subheader + "IF EXP-OBJ-" + jst + " NOT = NULL THEN" + Newline);
							objhFile.write(Subheader+"    EXIT METHOD RAISING EXP-OBJ-" + jst + Newline);
							objhFile.write(Subheader + "END-IF." + Newline);
							objhFile.write(Subheader + "" + Newline);
						}
					}

					// Unlike s_make, PRINT-JVM-ERROR is invoked on in_class rather than on
					// superObj. The method then exits without raising.
					objhFile.write(Subheader+"INVOKE " + out.in_class + " \"PRINT-JVM-ERROR\" USING EXP-JOBJ." + Newline);
					objhFile.write(Subheader+"EXIT METHOD." + Newline + Header+ "END METHOD "+med.in_name+"."+Newline+Newline);
				}
			} catch(Exception e) {
				// As in s_make, a write failure reports message 15 for out.out_file, and the loop
				// goes on with the next entry.
				new Misc().err_msg(15,out.out_file);
			} // try
		}
    }
}
