/*
 * Generates COBOL source text for four methods of an array adapter class (create, get length, get
 * element, set element), each built from one OutData.ArrayData description. Every method returns a
 * complete METHOD-ID … END METHOD block as one String of Newline-separated lines, indented with
 * the shared Header and Subheader prefixes. The methods only read those static prefixes, so they
 * can be called in any order and their results joined. Inside each block, object-reference or
 * primitive handling is chosen by whether el_type is at least Define.OBJECT. Get and set add a
 * string-conversion path when soption is set and Misc.checkCobolString accepts el_inname.
 */
package com.belnonex.cobol.adapter;

/**
 * Holds only static generators and indentation prefixes, with no per-instance state, so every call
 * depends solely on its ArrayData argument.
 */
public class ARMethod {

  /**
   * Seven spaces place text at column 8, the start of fixed-format COBOL area A, where division,
   * section, level-01 and METHOD-ID lines belong.
   */
  static  String    Header  = "       ";
  /**
   * Eleven spaces place statements at column 12, the start of area B, where procedure statements
   * must begin.
   */
  static  String    Subheader  = "           ";
  /**
   * Taken from Define so the generated text uses the same line separator as the rest of the
   * generator's output.
   */
  static  String    Newline = Define.Newline;
      
  /**
   * Emits NEW-ARRAY, which takes an element count and returns a new adapter instance wrapping a
   * freshly created Java array of the element type.
   */
  public static  String NewArray(OutData.ArrayData data) {
    String out_txt = new String();
    
    // Each block starts and ends with a Newline, so consecutive generated methods are separated by
    // blank lines when concatenated.
    out_txt = out_txt + Newline;
    out_txt = out_txt + Header + "METHOD-ID. NEW-ARRAY." + Newline;
    out_txt = out_txt + Header + "DATA DIVISION." + Newline;
    out_txt = out_txt + Header + "WORKING-STORAGE SECTION." + Newline;
    out_txt = out_txt + Header + "01  FACTORY-OBJ OBJECT REFERENCE FACTORY OF FJ-JAVA-BASE." + Newline;
    out_txt = out_txt + Header + "01  JCREATED-OBJ OBJECT REFERENCE FJ-JAVA-BASE." + Newline;
    out_txt = out_txt + Header + "CONSTANT SECTION." + Newline;
    // element types from OBJECT upward are object references
    if (data.el_type >= Define.OBJECT) {
      // The field is one byte longer than the signature to hold the X"00" terminator added on the
      // next line; for example, a 16-character el_sig gives PIC X(17).
      out_txt = out_txt + Header + "01  ELEM-JCLASS-NAME PIC X(" + Integer.toString(data.el_sig.length()+1)+")" + Newline;
      out_txt = out_txt + Header + "        VALUE \"" + data.el_sig + "\" & X\"00\"." + Newline;
    }
    out_txt = out_txt + Header + "LINKAGE SECTION." + Newline;
    out_txt = out_txt + Header + "01  ELEM-NUM PIC S9(9) COMP-5." + Newline;
    out_txt = out_txt + Header + "01  CREATED-OBJ OBJECT REFERENCE SELF." + Newline;
    // ELEM-NUM is a native binary 32-bit signed field, matching the int size of a Java array
    // length.
    out_txt = out_txt + Header + "PROCEDURE DIVISION USING ELEM-NUM RETURNING CREATED-OBJ" + Newline;
    out_txt = out_txt + Header + "                   RAISING FJ-JAVA-ERROR." + Newline;
    // The same declaratives appear in all four methods: any FJ-JAVA-ERROR raised in the body is
    // re-raised to the caller via EXIT METHOD instead of being handled here.
    out_txt = out_txt + Header + "DECLARATIVES." + Newline;
    out_txt = out_txt + Header + "ERR SECTION." + Newline;
    out_txt = out_txt + Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline;
    out_txt = out_txt + Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline;
    out_txt = out_txt + Header + "END DECLARATIVES." + Newline;
    
    // data.in_name is inserted verbatim as a COBOL class name, so it must be valid in the
    // generated program.
    out_txt = out_txt + Subheader + "SET FACTORY-OBJ TO " + data.in_name + "." + Newline;
    
    // Object arrays pass the null-terminated class signature declared above. Primitive arrays
    // instead pick a runtime entry by name; for example, el_strtype "INT" yields
    // COBCOM_NEW_INT_ARRAY.
    if (data.el_type >= Define.OBJECT) {
      out_txt = out_txt + Subheader + "CALL \"COBCOM_NEW_OBJECT_ARRAY\"" + Newline;
      out_txt = out_txt + Subheader + "     USING FACTORY-OBJ ELEM-JCLASS-NAME ELEM-NUM" + Newline;
      out_txt = out_txt + Subheader + "     RETURNING JCREATED-OBJ." + Newline;
    } else {
      out_txt = out_txt + Subheader + "CALL \"COBCOM_NEW_" + data.el_strtype + "_ARRAY\"" + Newline;
      out_txt = out_txt + Subheader + "      USING FACTORY-OBJ ELEM-NUM RETURNING JCREATED-OBJ." + Newline;
    }
    // The runtime returns a generic FJ-JAVA-BASE reference, and J-NARROW on SUPER converts it to
    // the SELF type that CREATED-OBJ is declared with.
    out_txt = out_txt + Subheader + "INVOKE SUPER \"J-NARROW\" USING JCREATED-OBJ RETURNING CREATED-OBJ." + Newline;
    
    out_txt = out_txt + Header + "END METHOD NEW-ARRAY." + Newline;
    out_txt = out_txt + Newline;
    
    return out_txt;
  }

  /**
   * Emits GET-ARRAY-LENGTH. Its output does not vary with data, because the length call is the
   * same for every element type.
   */
  public static  String GetArrayLength(OutData.ArrayData data) {
    String out_txt = new String();
    out_txt = out_txt + Newline;
    out_txt = out_txt + Header + "METHOD-ID. GET-ARRAY-LENGTH." + Newline;
    out_txt = out_txt + Header + "DATA DIVISION." + Newline;
    out_txt = out_txt + Header + "WORKING-STORAGE SECTION." + Newline;
    out_txt = out_txt + Header + "01  SELF-OBJ OBJECT REFERENCE FJ-JAVA-BASE." + Newline;
    out_txt = out_txt + Header + "LINKAGE SECTION." + Newline;
    out_txt = out_txt + Header + "01  ELEM-NUM PIC S9(9) COMP-5." + Newline;
    out_txt = out_txt + Header + "PROCEDURE DIVISION RETURNING ELEM-NUM" + Newline;
    out_txt = out_txt + Header + "                   RAISING FJ-JAVA-ERROR." + Newline;
    out_txt = out_txt + Header + "DECLARATIVES." + Newline;
    out_txt = out_txt + Header + "ERR SECTION." + Newline;
    out_txt = out_txt + Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline;
    out_txt = out_txt + Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline;
    out_txt = out_txt + Header + "END DECLARATIVES." + Newline;
    // Header plus four spaces equals Subheader's eleven, so these statements also start in area B.
    out_txt = out_txt + Header + "    SET SELF-OBJ TO SELF." + Newline;
    out_txt = out_txt + Header + "    CALL \"COBCOM_GET_ARRAY_LENGTH\" USING SELF-OBJ ADAP-JOBJ RETURNING ELEM-NUM." + Newline;
    out_txt = out_txt + Header + "END METHOD GET-ARRAY-LENGTH." + Newline;
    out_txt = out_txt + Newline;
    
    return out_txt;
  }

  
  /**
   * Emits GET-ARRAY-ELEMENT, which returns the element at INX in one of three ways: string
   * conversion, an object reference, or a primitive value.
   */
  public static  String GetArrayElement(OutData.ArrayData data) {
    String out_txt = new String();
    out_txt = out_txt + Newline;
    out_txt = out_txt + Header + "METHOD-ID. GET-ARRAY-ELEMENT." + Newline;
    out_txt = out_txt + Header + "DATA DIVISION." + Newline;
    
    // This condition is re-evaluated at each declaration and statement site; all sites must agree,
    // or a generated statement would reference a field that was never declared.
    if (data.soption && Misc.checkCobolString(data.el_inname)) {
      out_txt = out_txt + Header + "BASED-STORAGE SECTION." + Newline;
      // Declared at the largest PIC X size so the based item can overlay a string buffer of any
      // length; only the first ELEM-STR-LEN characters are ever read, through the reference
      // modification below.
      out_txt = out_txt + Header + "01  ELEM-STR PIC X(2147483647) BASED ON ELEM-STR-POINTER." +Newline;
    }
    
    out_txt = out_txt + Header + "WORKING-STORAGE SECTION." + Newline;
    out_txt = out_txt + Header + "01  FACTORY-OBJ OBJECT REFERENCE FACTORY OF FJ-JAVA-BASE." + Newline;
    out_txt = out_txt + Header + "01  SELF-OBJ OBJECT REFERENCE FJ-JAVA-BASE." + Newline;
    // These two references are only needed by the object paths, which fetch an element as a
    // generic reference before narrowing it.
    if (data.el_type >= Define.OBJECT) {
      out_txt = out_txt + Header + "01  ELEM-FACTORY-OBJ OBJECT REFERENCE FACTORY OF FJ-JAVA-BASE." + Newline;
      out_txt = out_txt + Header + "01  JELEM-VALUE OBJECT REFERENCE FJ-JAVA-BASE." + Newline;
    }
    
    if (data.soption && Misc.checkCobolString(data.el_inname)) {
      out_txt = out_txt + Header + "01  ELEM-VALUE-OBJ OBJECT REFERENCE J-OBJECT." + Newline;
      out_txt = out_txt + Header + "01  ELEM-STR-POINTER POINTER." + Newline;
      out_txt = out_txt + Header + "01  ELEM-STR-LEN PIC S9(9) COMP-5." + Newline;
      out_txt = out_txt + Header + "01  ELEM-STR-JOBJ POINTER." + Newline;
    }
    
    out_txt = out_txt + Header + "LINKAGE SECTION." + Newline;
    out_txt = out_txt + Header + "01  INX PIC S9(9) COMP-5." + Newline;
    
    if (data.soption && Misc.checkCobolString(data.el_inname)) {
      // For strings the caller supplies an alphanumeric field of any length; otherwise
      // Misc.strDataType chooses the PIC clause from el_type, el_inname and charcode.
      out_txt = out_txt + Header + "01  ELEM-VALUE PIC X ANY LENGTH." + Newline;
    } else {
      out_txt = out_txt + Header + "01  ELEM-VALUE " + Misc.strDataType(data.el_type, data.el_inname, data.charcode) + "." + Newline;
    }

    out_txt = out_txt + Header + "" + Newline;
    out_txt = out_txt + Header + "PROCEDURE DIVISION USING INX RETURNING ELEM-VALUE" + Newline;
    out_txt = out_txt + Header + "                   RAISING FJ-JAVA-ERROR." + Newline;
    out_txt = out_txt + Header + "DECLARATIVES." + Newline;
    out_txt = out_txt + Header + "ERR SECTION." + Newline;
    out_txt = out_txt + Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline;
    out_txt = out_txt + Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline;
    out_txt = out_txt + Header + "END DECLARATIVES." + Newline;
    
    out_txt = out_txt + Subheader + "SET SELF-OBJ TO SELF." + Newline;
    out_txt = out_txt + Subheader + "SET FACTORY-OBJ TO " + data.in_name + "." + Newline;
    
    // Object elements are fetched with an element factory that tells the runtime which class to
    // produce; the string path uses J-OBJECT for this and then extracts the characters.
    if (data.el_type >= Define.OBJECT) {
      if (data.soption && Misc.checkCobolString(data.el_inname)) {
        // The names of the character-access routines depend on charcode, so they come from Misc
        // and are spliced into the CALL statements below.
        String x_str = Misc.cobjni_getstr_x(data.charcode);
        String xlen_str = Misc.cobjni_getstrlen_x(data.charcode);
		out_txt = out_txt + Subheader + "SET ELEM-FACTORY-OBJ TO J-OBJECT." + Newline;
        out_txt = out_txt + Subheader + "CALL \"COBCOM_GET_OBJECT_ARRAY_ELEM\"" + Newline;
        out_txt = out_txt + Subheader + "    USING SELF-OBJ FACTORY-OBJ ELEM-FACTORY-OBJ ADAP-JOBJ INX" + Newline;
        out_txt = out_txt + Subheader + "    RETURNING JELEM-VALUE." + Newline;
        out_txt = out_txt + Subheader + "INVOKE J-OBJECT \"J-NARROW\"" + Newline;
        out_txt = out_txt + Subheader + "    USING JELEM-VALUE RETURNING ELEM-VALUE-OBJ." + Newline;
        // GET-JAVA-OBJECT exposes the raw handle the string routines need; the pointer and length
        // calls that follow both work on that handle.
        out_txt = out_txt + Subheader + "INVOKE ELEM-VALUE-OBJ \"GET-JAVA-OBJECT\"" + Newline;
        out_txt = out_txt + Subheader + "    USING ELEM-STR-JOBJ." + Newline;
        out_txt = out_txt + Subheader + "CALL \"" + x_str + "\"" + Newline;
        out_txt = out_txt + Subheader + "    USING ELEM-STR-JOBJ RETURNING ELEM-STR-POINTER." + Newline;
        out_txt = out_txt + Subheader + "CALL \"" + xlen_str + "\"" + Newline;
        out_txt = out_txt + Subheader + "    USING ELEM-STR-JOBJ RETURNING ELEM-STR-LEN." + Newline;
        // The alphanumeric MOVE copies the characters and pads or truncates them to the caller's
        // field; for example, a 5-character string in an 8-byte ELEM-VALUE leaves 3 trailing
        // spaces.
        out_txt = out_txt + Subheader + "MOVE ELEM-STR (1:ELEM-STR-LEN) TO ELEM-VALUE." + Newline;
        // The release comes after the MOVE so ELEM-VALUE already holds its own copy by the time
        // the character buffer behind ELEM-STR-POINTER is handed back.
        out_txt = out_txt + Subheader + "CALL \"COBJNI_RELEASE_STRING_CHARS\"" + Newline;
        out_txt = out_txt + Subheader + "    USING ELEM-STR-JOBJ ELEM-STR-POINTER." + Newline;
      } else {
        out_txt = out_txt + Subheader + "SET ELEM-FACTORY-OBJ TO " + data.el_inname + "." + Newline;
        out_txt = out_txt + Subheader + "CALL \"COBCOM_GET_OBJECT_ARRAY_ELEM\"" + Newline;
        out_txt = out_txt + Subheader + "      USING SELF-OBJ FACTORY-OBJ ELEM-FACTORY-OBJ" + Newline;
        out_txt = out_txt + Subheader + "            ADAP-JOBJ INX" + Newline;
        out_txt = out_txt + Subheader + "      RETURNING JELEM-VALUE." + Newline;
        // Non-string objects are narrowed straight into ELEM-VALUE, whose declared type comes from
        // el_inname through Misc.strDataType.
        out_txt = out_txt + Subheader + "INVOKE " + data.el_inname + " \"J-NARROW\" USING JELEM-VALUE RETURNING ELEM-VALUE." + Newline;
      }
    } else {
      // Primitive elements are written by the runtime directly into the ELEM-VALUE argument, so no
      // narrowing step follows.
      out_txt = out_txt + Subheader + "CALL \"COBCOM_GET_" + data.el_strtype + "_ARRAY_ELEM\"" + Newline;
      out_txt = out_txt + Subheader + "      USING SELF-OBJ FACTORY-OBJ ADAP-JOBJ INX ELEM-VALUE." + Newline;
      out_txt = out_txt + Subheader + "" + Newline;
    }

    out_txt = out_txt + Header + "END METHOD GET-ARRAY-ELEMENT." + Newline;
    out_txt = out_txt + Newline;
    
    return out_txt;
  }


  /**
   * Emits SET-ARRAY-ELEMENT, the mirror of GET-ARRAY-ELEMENT: it stores ELEM-VALUE at index INX
   * using the same three-way choice of paths.
   */
  public static  String SetArrayElement(OutData.ArrayData data) {
    String out_txt = new String();
    out_txt = out_txt + Newline;
    out_txt = out_txt + Header + "METHOD-ID. SET-ARRAY-ELEMENT." + Newline;
    out_txt = out_txt + Header + "DATA DIVISION." + Newline;
    
    if (data.soption && Misc.checkCobolString(data.el_inname)) {
      out_txt = out_txt + Header + "BASED-STORAGE SECTION." + Newline;
      out_txt = out_txt + Header + "01  ELEM-STR PIC X(2147483647) BASED ON ELEM-STR-POINTER." +Newline;
    }
    
    out_txt = out_txt + Header + "WORKING-STORAGE SECTION." + Newline;
    out_txt = out_txt + Header + "01  FACTORY-OBJ OBJECT REFERENCE FACTORY OF FJ-JAVA-BASE." + Newline;
    out_txt = out_txt + Header + "01  SELF-OBJ OBJECT REFERENCE FJ-JAVA-BASE." + Newline;
    out_txt = out_txt + Header + "01  ELEM-VALUE-OBJ OBJECT REFERENCE FJ-JAVA-BASE." + Newline;
    
    // RC is declared only on the string path, because only the string-creation call returns a
    // status.
    if (data.soption && Misc.checkCobolString(data.el_inname)) {
      out_txt = out_txt + Header + "01  ELEM-STR-POINTER POINTER." + Newline;
      out_txt = out_txt + Header + "01  ELEM-STR-LEN PIC S9(9) COMP-5." + Newline;
      out_txt = out_txt + Header + "01  ELEM-STR-JOBJ POINTER." + Newline;
      out_txt = out_txt + Header + "01  RC PIC S9(9) COMP-5." + Newline;
    }
    
    out_txt = out_txt + Header + "LINKAGE SECTION." + Newline;
    out_txt = out_txt + Header + "01  INX PIC S9(9) COMP-5." + Newline;
    
    if (data.soption && Misc.checkCobolString(data.el_inname)) {
      out_txt = out_txt + Header + "01  ELEM-VALUE PIC X ANY LENGTH." + Newline;
    } else {
      out_txt = out_txt + Header + "01  ELEM-VALUE " + Misc.strDataType(data.el_type, data.el_inname, data.charcode) + "." + Newline;
    }
    out_txt = out_txt + Header + "" + Newline;

    out_txt = out_txt + Header + "PROCEDURE DIVISION USING INX ELEM-VALUE" + Newline;
    out_txt = out_txt + Header + "                   RAISING FJ-JAVA-ERROR." + Newline;
    out_txt = out_txt + Header + "DECLARATIVES." + Newline;
    out_txt = out_txt + Header + "ERR SECTION." + Newline;
    out_txt = out_txt + Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline;
    out_txt = out_txt + Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline;
    out_txt = out_txt + Header + "END DECLARATIVES." + Newline;
    
    out_txt = out_txt + Subheader + "SET SELF-OBJ TO SELF." + Newline;
    out_txt = out_txt + Subheader + "SET FACTORY-OBJ TO " + data.in_name + "." + Newline;
    if (data.el_type >= Define.OBJECT) {
      if (data.soption && Misc.checkCobolString(data.el_inname)) {
          // Pointing ELEM-STR at ELEM-VALUE makes the based item overlay the caller's field
          // without copying. The full declared length is passed, so a 10-byte ELEM-VALUE gives
          // ELEM-STR-LEN 10, trailing spaces included.
          out_txt = out_txt + Subheader + "MOVE FUNCTION ADDR(ELEM-VALUE) TO ELEM-STR-POINTER." + Newline;
          out_txt = out_txt + Subheader + "MOVE FUNCTION LENG(ELEM-VALUE) TO ELEM-STR-LEN." + Newline;
          // charcode: 1 = SJIS, 2 = EUC, 3 = Unicode
          if (data.toption) {
              if (data.charcode == Define.SJIS) {
				  out_txt = out_txt + Subheader + "CALL \"COBJNI_NEW_STRING_STRTERM_SJIS_X\"" + Newline;
              } else if (data.charcode == Define.UNICODE) {
				  out_txt = out_txt + Subheader + "CALL \"COBJNI_NEW_STRING_STRTERM_UNICODE_X\"" + Newline;
              } else if (data.charcode == Define.EUC) {
				  out_txt = out_txt + Subheader + "CALL \"COBJNI_NEW_STRING_STRTERM_EUC_X\"" + Newline;
              }
          } else {
              if (data.charcode == Define.SJIS) {
				  out_txt = out_txt + Subheader + "CALL \"COBJNI_NEW_STRING_SJIS\"" + Newline;
              } else if (data.charcode == Define.UNICODE) {
				  out_txt = out_txt + Subheader + "CALL \"COBJNI_NEW_STRING_UNICODE_X\"" + Newline;
              } else if (data.charcode == Define.EUC) {
				  out_txt = out_txt + Subheader + "CALL \"COBJNI_NEW_STRING_EUC\"" + Newline;
              }
          }
	      out_txt = out_txt + Subheader + "    USING ELEM-STR ELEM-STR-LEN ELEM-STR-JOBJ" + Newline;
		  out_txt = out_txt + Subheader + "    RETURNING RC." + Newline;
		  // A nonzero RC is passed to PRINT-ERROR-MSG and the method exits.
		  out_txt = out_txt + Subheader + "IF RC NOT = 0 THEN" + Newline;
		  out_txt = out_txt + Subheader + "    INVOKE " + data.in_name + " \"PRINT-ERROR-MSG\" USING RC" + Newline;
		  out_txt = out_txt + Subheader + "    EXIT METHOD" + Newline;
		  out_txt = out_txt + Subheader + "END-IF." + Newline;
          // The new Java string is wrapped by creating an in_name instance and attaching the
          // handle through SET-JAVA-OBJECT, giving the array-store call an object reference.
          out_txt = out_txt + Subheader + "INVOKE " + data.in_name + " \"NEW\" RETURNING ELEM-VALUE-OBJ." + Newline;
          out_txt = out_txt + Subheader + "INVOKE ELEM-VALUE-OBJ \"SET-JAVA-OBJECT\" USING ELEM-STR-JOBJ." + Newline;
      } else {
		  // Non-string object elements already arrive as object references and are stored
		  // unchanged.
		  out_txt = out_txt + Subheader + "SET ELEM-VALUE-OBJ TO ELEM-VALUE." + Newline;
	  }
      // The string and plain-object paths both store through COBCOM_SET_OBJECT_ARRAY_ELEM; they
      // differ only in how ELEM-VALUE-OBJ was filled.
      out_txt = out_txt + Subheader + "CALL \"COBCOM_SET_OBJECT_ARRAY_ELEM\"" + Newline;
      out_txt = out_txt + Subheader + "      USING SELF-OBJ FACTORY-OBJ ADAP-JOBJ INX ELEM-VALUE-OBJ." + Newline;
    } else {
      // Primitive stores are selected by name in the same way as in the other generators; for
      // example, el_strtype "INT" yields COBCOM_SET_INT_ARRAY_ELEM.
      out_txt = out_txt + Subheader + "CALL \"COBCOM_SET_" + data.el_strtype + "_ARRAY_ELEM\"" + Newline;
      out_txt = out_txt + Subheader + "      USING SELF-OBJ FACTORY-OBJ ADAP-JOBJ INX ELEM-VALUE." + Newline;
    }

    out_txt = out_txt + Header + "END METHOD SET-ARRAY-ELEMENT." + Newline;
    out_txt = out_txt + Newline;
    
    return out_txt;
  }

}
