/*
 * Writes COBOL source for constructor wrapper methods, one METHOD-ID block for each entry of
 * data.cnst, to the given writer. For each constructor record it rewrites array parameter codes to
 * object codes and picks parameter names. It then emits the data, linkage and procedure sections.
 * The generated body looks up the JNI method ID, turns non-primitive arguments into Java object
 * pointers, calls COBJNI_NEW_OBJECT and wraps the result in a new instance reached through SUPER.
 * When a Java exception is thrown, the body tries each declared exception class in order and
 * otherwise prints the JVM error.
 */
package com.belnonex.cobol.adapter;

import java.io.FileWriter;
import java.util.Vector;

public class CnstMethod
{
    /**
     * Seven spaces put text at column 8 (Area A) of fixed-format COBOL, after the six-column
     * sequence area and the indicator column; Subheader's eleven spaces put statements at column
     * 12 (Area B).
     */
    static String Header = "       ";
    static String Subheader = "           "; 

    /**
     * Copied once when the class is initialised, so a later change to the non-final Define.Newline
     * does not reach this class.
     */
    static String Newline = Define.Newline;

    
    /**
     * Writes only; the writer is neither flushed nor closed here. Every element of data.cnst must
     * be an OutData.CnstData, or the cast fails outside the try block.
     */
    public static void make(OutData data, FileWriter outf) {

        OutData.CnstData tmp;    
        Vector parm_name;

        String ext_constructor;


        int ii;
        // The count is read once, so the loop covers the records present at entry.
        int cdataCcnt = data.cnst.size();
        int parax;

        for (ii=0; ii<cdataCcnt; ii++) {
            tmp = (OutData.CnstData)data.cnst.elementAt(ii);

            // array parameters are passed as plain objects
            for(int k=0; k<tmp.types.length; k++){
                // Mutates the record's own array, so every later check and value uses the object
                // code. For example, types {5, 10} becomes {5, 9}, and PARA-TYPE-2 is then emitted
                // with VALUE 9 and passed through PARA-JOBJ-2.
                if( tmp.types[k] == Define.ARRAY )
                    tmp.types[k] = Define.OBJECT;
            }

            // The try sits inside the loop, so a failure is reported for that record and the next
            // record is still processed. Text already written for the failing method stays in the
            // output.
            try {

                // Records whose name ends in OVERRIDE emit nothing, but ii still advances, so the
                // numbers keep the record's position. If record 2 is skipped, the output has
                // CREATE-1 and CREATE-3.
                if(!tmp.out_name.endsWith("OVERRIDE")){

                    // With two or more extended classes, the super call is qualified by the first
                    // one, e.g. {"A","B"} gives "A OF SUPER". With one class or none it is plain
                    // SUPER.
                    if(data.ext_class.length > 1) 
                        ext_constructor = new String(data.ext_class[0] + " OF " + "SUPER");
                    else 
                        ext_constructor = new String("SUPER");

                    String method_str;
                    parm_name = new Vector();
                    for(parax = 0; parax < tmp.types.length; parax++){
                        // When omitting is enabled and the parameter is flagged, the name carries
                        // position and Java type, e.g. position 2 of type "Outer$Inner" becomes
                        // "P2-OUTER-INNER". Otherwise the name is PARA-n.
                        if(data.omoption && tmp.f_omit[parax]){
                            parm_name.addElement(
                            new String("P" + (parax+1) + "-" + tmp.str_java_types[parax].toUpperCase()).replace('$','-'));
                        }
                        else{
                            parm_name.addElement(new String("PARA-" + (parax+1)));
                        }
                    }

                    // Blank line that separates consecutive generated methods.
                    outf.write(method_str = Newline);
                    method_str = Header + "METHOD-ID. CREATE-" +
                                 Integer.toString(ii + 1) +
                                 " AS " + "\"" + tmp.out_name + "\"" + "." + Newline;           
                    outf.write(method_str);

                    method_str = Header + "DATA DIVISION." + Newline;
                    outf.write(method_str);

                    method_str = Header + "WORKING-STORAGE SECTION." + Newline;
                    outf.write(method_str);

                    method_str = Header + "01  RC PIC S9(9) COMP-5" + "." + Newline;
                    outf.write(method_str);

                    method_str = Header + "01  CREATED-JOBJ" + " POINTER" + "." + Newline;
                    outf.write(method_str);

                    method_str = Header + "01  FACTORY-OBJ OBJECT REFERENCE FACTORY OF FJ-JAVA-BASE" + "." + Newline;
                    outf.write(method_str);

                    // Pointer slots are declared only for non-primitive parameters. These are the
                    // same positions that the argument conversion fills and the JNI call passes.
                    if(tmp.types.length > 0){
                        for(parax = 0; parax < tmp.types.length; parax++){
                            if(!Misc.isPrimitive(tmp.types[parax])){
                                method_str = Header + "01  PARA-JOBJ-" + Integer.toString(parax + 1) + " POINTER" + "." + Newline;
                                outf.write(method_str);
                            }
                        }
                    }

                    // Each Java String parameter gets a J-STRING reference, which holds the
                    // converted COBOL text before its Java object is taken.
                    if(data.soption){
                        for(parax = 0; parax < tmp.types.length; parax++){
                            if(Misc.checkJavaString(tmp.str_java_types[parax])){
                                method_str = Header + "01  PARA-STR-OBJ-" +
                                             Integer.toString(parax + 1) + " OBJECT REFERENCE J-STRING"+ "." + Newline;
                                outf.write(method_str);
                            }
                        }
                    }


                    // Declares one typed holder per declared exception, indexing in_excep by the
                    // length of excep. in_excep must therefore be at least as long as excep, or
                    // the resulting exception is caught below and reported. EXP-JCLASS is declared
                    // only when at least one exception exists.
                    if(tmp.excep.length > 0) {                    
                        for(parax=0;parax < tmp.excep.length;parax++) {
                            method_str = Header + "01  EXP-OBJ-" +
                                         Integer.toString(parax+1) +  " OBJECT REFERENCE " +
                                         tmp.in_excep[parax] + "." + Newline;
                            outf.write(method_str);
                        }
                        method_str = Header + "01  EXP-JCLASS POINTER." + Newline;
                        outf.write(method_str);
                    }

                    method_str = Header + "01  THROWN-JOBJ POINTER" + "." + Newline;
                    outf.write(method_str);

                    method_str = Header + "01  EXP-JOBJ POINTER" + "." + Newline;
                    outf.write(method_str);

                    method_str = Header + "CONSTANT SECTION." + Newline;
                    outf.write(method_str);

                    // "<init>" is the JNI name for constructors: six characters plus the X"00"
                    // terminator give PIC X(7).
                    method_str = Header + "01  METHOD-NAME PIC X(7) VALUE \"<init>\" & X\"00\"" + "." + Newline;
                    outf.write(method_str);

                    // The field holds the signature plus a null terminator. For example, "(I)V" is
                    // 4 characters, so the field is PIC X(5).
                    method_str = Header + "01  METHOD-SIG PIC X(" +
                                 Integer.toString(tmp.sig.length()+1) + ") VALUE \"" + tmp.sig + "\" & " + "X\"00\"" + "." + Newline;
                    outf.write(method_str);

                    // PARA-NUM and the PARA-TYPE-n codes are passed to COBOL JNI calls. Each code
                    // is the Define type value after the array-to-object rewrite.
                    if(tmp.types.length != 0){
                        method_str = Header + "01  PARA-NUM PIC S9(9) COMP-5 VALUE " + Integer.toString(tmp.types.length) + "." + Newline;
                        outf.write(method_str);

                        for(parax = 0; parax < tmp.types.length; parax++){
                            method_str = Header + "01  PARA-TYPE-" + Integer.toString(parax + 1) + " PIC S9(9) COMP-5 VALUE " +
                                         Integer.toString(tmp.types[parax]) + "." + Newline;
                            outf.write(method_str);

                        }
                    }
                    else{
                        method_str = Header + "01  PARA-NUM PIC S9(9) COMP-5 VALUE 0." + Newline;
                        outf.write(method_str);
                    }

                    method_str = Header + "LINKAGE SECTION." + Newline;
                    outf.write(method_str);

                    method_str = Header + "01  CREATED-OBJ OBJECT REFERENCE SELF." + Newline;
                    outf.write(method_str);             

                    // The String check comes first, so a String parameter under soption becomes
                    // PIC X ANY LENGTH even if it is also flagged for omitting. Flagged parameters
                    // are typed as J-OBJECT; all others use their own type name.
                    for(parax=0;parax<tmp.types.length;parax++)  {            
                        if( data.soption && Misc.checkJavaString(tmp.str_java_types[parax])) {
                            method_str =   Header + "01  " + parm_name.elementAt(parax)
                            +" PIC X ANY LENGTH" + "." + Newline;
                            outf.write(method_str);
                        } 
                        else if(data.omoption && tmp.f_omit[parax]){
                            method_str = Header + "01  " + parm_name.elementAt(parax) + " " +
                            Misc.strDataType(tmp.types[parax], "J-OBJECT",data.charcode) + "." + Newline;

                            outf.write(method_str);

                        } else {
                            method_str = Header + "01  " + parm_name.elementAt(parax) + " " + Misc.strDataType(tmp.types[parax],
                            tmp.str_types[parax],data.charcode) + "." + Newline;
                            outf.write(method_str);
                        }
                    }

                    // Written without a line break so that USING continues on the same line. With
                    // no parameters, a bare newline ends the header instead.
                    method_str = Header + "PROCEDURE DIVISION" ;
                    outf.write(method_str);

                    if(tmp.types.length > 0){
                        method_str = " USING " + parm_name.elementAt(0) + Newline ;
                        outf.write(method_str);
                        for(parax = 1; parax < tmp.types.length; parax++){
                            method_str = Header + "                         " + parm_name.elementAt(parax) + Newline ;
                            outf.write(method_str);
                        }
                    }
                    else{
                        outf.write(Newline);
                    }

                    method_str = Header + "                   RETURNING CREATED-OBJ" + Newline;
                    outf.write(method_str);

                    method_str = Header + "                   RAISING FJ-JAVA-ERROR" + Newline;
                    outf.write(method_str);

                    // The RAISING list is FJ-JAVA-ERROR followed by each declared exception class;
                    // the lone period written next ends the header.
                    if(tmp.excep.length > 0)  { 
                        for(parax=0;parax<tmp.excep.length;parax++){
                            method_str = Header + "                           " + tmp.in_excep[parax] + Newline;
                            outf.write(method_str);
                        }
                    }

                    method_str = Header + "                   ." + Newline;
                    outf.write(method_str);


                    // Any FJ-JAVA-ERROR raised inside the method is re-raised to the caller rather
                    // than handled locally.
                    method_str = Header + "DECLARATIVES." + Newline;
                    outf.write(method_str);

                    method_str = Header + "ERR SECTION." + Newline;
                    outf.write(method_str);

                    method_str = Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline;
                    outf.write(method_str);

                    method_str = Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline;
                    outf.write(method_str);

                    method_str = Header + "END DECLARATIVES." + Newline;             
                    outf.write(method_str);

                    method_str = Subheader + "SET FACTORY-OBJ TO " + data.in_class + "." +Newline;   
                    outf.write(method_str);

                    // Resolves the constructor ID into CMETHOD-ID-n using the constants above.
                    // ADAP-JCLASS and CMETHOD-ID-n are referenced but not declared in the text
                    // written by this method.
                    method_str = Subheader + "CALL \"COBCOM_GET_METHOD_ID\" USING FACTORY-OBJ" + Newline;
                    outf.write(method_str);

                    method_str = Subheader + "    ADAP-JCLASS METHOD-NAME METHOD-SIG" + " " +
                                 "CMETHOD-ID-" + Integer.toString(ii + 1) + "." + Newline;
                    outf.write(method_str);

                    // These conversions must come before COBJNI_NEW_OBJECT because that call reads
                    // each PARA-JOBJ-n. Strings are built through NEW-STRING-X. Other objects pass
                    // a zero pointer for NULL and otherwise their Java object. Primitives need no
                    // step here.
                    for(parax = 0; parax < tmp.types.length; parax++){
                        if( data.soption && Misc.checkJavaString(tmp.str_java_types[parax]) ) {                          
                            method_str = Subheader + "INVOKE J-STRING \"NEW-STRING-X\"" + Newline;
                            outf.write(method_str);
                            method_str = Subheader + "    USING " + parm_name.elementAt(parax) + " " +
                                         "RETURNING PARA-STR-OBJ-" + Integer.toString(parax + 1) + "." + Newline;
                            outf.write(method_str);             
                            method_str = Subheader + "INVOKE PARA-STR-OBJ-" + Integer.toString(parax + 1) + " " +
                                         "\"GET-JAVA-OBJECT\" USING PARA-JOBJ-" + Integer.toString(parax + 1) + "." + Newline;
                            outf.write(method_str);
                        }else if(!Misc.isPrimitive(tmp.types[parax])){
                            method_str = Subheader + "IF" + " " + parm_name.elementAt(parax) + " = NULL THEN" + Newline;
                            outf.write(method_str);
                            method_str = Subheader + "    MOVE ZERO TO PARA-JOBJ-" + Integer.toString(parax + 1) + Newline;
                            outf.write(method_str);
                            method_str = Subheader + "ELSE" + Newline;
                            outf.write(method_str);
                            method_str = Subheader + "    INVOKE " + parm_name.elementAt(parax) + " " +
                                         "\"GET-JAVA-OBJECT\"" + " " + "USING PARA-JOBJ-" + Integer.toString(parax + 1) + Newline;
                            outf.write(method_str);
                            method_str = Subheader + "END-IF." + Newline;
                            outf.write(method_str);
                        }
                    }
                    // The arguments are the class, the method ID, the result pointer, PARA-NUM and
                    // two P-ZERO values, followed by one type/value pair per parameter.
                    method_str = Subheader + "CALL \"COBJNI_NEW_OBJECT\"" + " " +
                                 "USING ADAP-JCLASS CMETHOD-ID-" + Integer.toString(ii + 1) + " " + "CREATED-JOBJ" + Newline;
                    outf.write(method_str);

                    method_str = Subheader + "                               PARA-NUM P-ZERO P-ZERO" + Newline;
                    outf.write(method_str);
                    // Primitive values are passed by the PARA-n name, and all other parameters by
                    // their PARA-JOBJ-n pointer.
                    for(parax=0;parax<tmp.types.length;parax++){
                        if(Misc.isPrimitive(tmp.types[parax])){     
                            method_str = Subheader + "                               PARA-TYPE-" + Integer.toString(parax+1) + " " +
                            "PARA-" + Integer.toString(parax+1)+ Newline;
                            outf.write(method_str);
                        }
                        else{
                            method_str = Subheader + "                               PARA-TYPE-" + Integer.toString(parax+1) + " " +
                            "PARA-JOBJ-" + Integer.toString(parax+1)+ Newline;
                            outf.write(method_str);
                        }
                    }
                    method_str = Subheader + "                         RETURNING RC" + "." + Newline;
                    outf.write(method_str);

                    // RC 0 creates the COBOL wrapper, attaches the new Java object, releases the
                    // local reference and returns. An exception RC with no thrown object prints an
                    // unbalance error and returns. Any other nonzero RC prints that RC and
                    // returns.
                    method_str = Subheader + "IF RC = 0 THEN" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "    INVOKE "+ ext_constructor + " "
                                 + "\"NEW\"" 
                                 + " " + "RETURNING CREATED-OBJ" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "    INVOKE CREATED-OBJ " + "\"SET-JAVA-OBJECT\" "
                    + "USING CREATED-JOBJ"
                    + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "    CALL \"COBJNI_DELETE_LOCAL_REF\" " + "USING CREATED-JOBJ" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "    EXIT METHOD" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "ELSE IF RC = ERR-RC-EXP-OCCURED THEN" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "    CALL \"COBJNI_EXCEPTION_OCCURED\"" + " " + "RETURNING THROWN-JOBJ" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "    IF THROWN-JOBJ = ZERO THEN" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "        INVOKE " + ext_constructor + " "
                                 + "\"PRINT-ERROR-MSG\""
                                 + " " + "USING ERR-X2-UNBALANCE-RC-JOBJ" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "        EXIT METHOD" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "    END-IF" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "ELSE" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "    INVOKE " + ext_constructor + " "
                                 + "\"PRINT-ERROR-MSG\""
                                 + " " + "USING RC" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "    EXIT METHOD" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "END-IF" + Newline;
                    outf.write(method_str);
                    // The period closes the whole nested IF sentence. Control reaches the next
                    // statement only when an exception object was found.
                    method_str = Subheader + "END-IF" + "."
                    + Newline + Newline; 
                    outf.write(method_str);

                    // Fetches the thrown and exception object pointers. A zero thrown pointer
                    // leaves the method without raising anything.
                    method_str = Subheader + "SET FACTORY-OBJ TO " + data.in_class + "." +Newline;   
                    outf.write(method_str);

                    method_str = Subheader + "CALL \"COBCOM_EXCEPTION_OCCURED\" USING FACTORY-OBJ" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "    THROWN-JOBJ EXP-JOBJ" + "." + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "IF THROWN-JOBJ = ZERO THEN" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "    EXIT METHOD" + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "END-IF" + "." + Newline;
                    outf.write(method_str);

                    // Each declared exception class is tried in declaration order, and the first
                    // one that yields a non-NULL EXP-OBJ-n is raised. The order of in_excep
                    // therefore decides which class wins.
                    if(tmp.excep.length > 0)  {
                        String etx;

                        for(parax= 0;parax< tmp.excep.length; parax++){
                            etx=Integer.toString(parax+1);

                            method_str = Subheader + "SET FACTORY-OBJ TO " + tmp.in_excep[parax] + "." +Newline;  
                            outf.write(method_str);

                            method_str = Subheader + "CALL \"COBCOM_EXCEPTION_COMMON\" USING FACTORY-OBJ" + Newline;
                            outf.write(method_str);

                            method_str = Subheader + "    THROWN-JOBJ EXP-JOBJ EXP-OBJ-"+etx + "." + Newline;
                            outf.write(method_str);

                            method_str = Subheader + "IF EXP-OBJ-"+etx+" NOT = NULL THEN" + Newline;
                            outf.write(method_str);

                            method_str = Subheader + "    EXIT METHOD RAISING EXP-OBJ-"+etx + Newline;
                            outf.write(method_str);

                            method_str = Subheader + "END-IF" + "." + Newline;
                            outf.write(method_str);
                            method_str = Subheader + "" + Newline;
                            outf.write(method_str);
                        }
                    }

                    // Reached when no declared class matched: the JVM error is printed and the
                    // method exits.
                    method_str = Subheader + "INVOKE " + data.in_class + " " + "\"PRINT-JVM-ERROR\"" + " " + "USING EXP-JOBJ" + "." + Newline;
                    outf.write(method_str);
                    method_str = Subheader + "EXIT METHOD" + "." + Newline;
                    outf.write(method_str);

                    // The number matches the METHOD-ID written above, as COBOL requires.
                    method_str = Header + "END METHOD CREATE-" + Integer.toString(ii + 1) + "." + Newline + Newline;
                    outf.write(method_str);
                }
            } catch(Exception et){
                Misc mispr = new Misc();
                mispr.err_msg(15,data.out_file);
            }
        }
    }
}
