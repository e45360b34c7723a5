/*
 * Builds COBOL source text for the methods of an adapter class that wraps a Java string:
 * constructors from alphanumeric (X) or national (N) data, getters for the text, and getters for
 * its length. Each generator starts from an empty string, appends fixed-format lines indented by
 * Header and ended by Newline, and returns the text. The static fields are only read, so the
 * generators can be called in any order and their results concatenated. jvmCharset picks which
 * COBJNI_ routine each generated CALL names, and isTerminated picks the STRTERM routines in the
 * two constructors. Every generated method has a declarative that passes FJ-JAVA-ERROR on to its
 * caller.
 */
package com.belnonex.cobol.adapter;

//
// Adapter for String
// jvmCharset: 1 = SJIS, 2 = EUC, 3 = Unicode
//
public class MString {
    /**
     * Seven spaces, so each generated line starts in column 8, where area A of fixed-format COBOL
     * begins. Statement lines add four more spaces after it to sit in area B.
     */
    static String Header = "       ";
    /**
     * Eleven spaces, which puts text at column 12, the start of area B in fixed-format COBOL.
     */
    static String Subheader = "           ";
    /**
     * Line ending taken from Define and appended to every generated line.
     */
    static String Newline = Define.Newline;

    /**
     * Generates NEW-STRING-X, which takes alphanumeric data of any length and returns a new
     * instance holding a Java string made from it. The data's address and length go to a COBJNI_
     * routine that returns RC and fills STRING-JOBJ. With isTerminated the routine is the STRTERM
     * one ending in _X for the charset. Otherwise it is NEW_STRING_SJIS, NEW_STRING_UNICODE_X or
     * NEW_STRING_EUC.
     */
    public static String NewStringX(int jvmCharset, boolean isTerminated) {
        String source = new String();
        source += Newline;
        source += Header + "METHOD-ID. NEW-STRING-X." + Newline;
        source += Header + "DATA DIVISION. " + Newline;
        source += Header + "BASED-STORAGE SECTION." + Newline;
        // The based item is declared at 2147483647 bytes, the largest 32-bit signed int, so it can
        // overlay an argument of any length once STRING-X-POINTER holds that argument's address.
        // The CALL also passes BYTE-LEN, the argument's real length.
        source += Header + "01  STRING-X PIC X(2147483647) BASED ON STRING-X-POINTER." + Newline;
        source += Header + "WORKING-STORAGE SECTION." + Newline;
        source += Header + "01  RC PIC S9(9) COMP-5." + Newline;
        source += Header + "01  BYTE-LEN PIC S9(9) COMP-5." + Newline;
        source += Header + "01  STRING-JOBJ POINTER." + Newline;
        source += Header + "01  STRING-X-POINTER POINTER." + Newline;
        source += Header + "LINKAGE SECTION." + Newline;
        source += Header + "01  STRING-X-ANY PIC X ANY LENGTH." + Newline;
        source += Header + "01  STRING-OBJ OBJECT REFERENCE SELF." + Newline;
        source += Header + "PROCEDURE DIVISION USING STRING-X-ANY " +
		"RETURNING STRING-OBJ" + Newline;
        source += Header + "                   RAISING FJ-JAVA-ERROR." + 
		Newline;
        // Declaratives for exception.
        source += Header + "DECLARATIVES." + Newline;
        source += Header + "ERR SECTION." + Newline;
        source += Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline;
        // The handler raises the same exception object again as FJ-JAVA-ERROR. A Java error in any
        // later statement therefore leaves the method and reaches the caller rather than being
        // handled here.
        source += Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline;
        source += Header + "END DECLARATIVES." + Newline;

        // The pointer must be set before the CALL, because STRING-X has no storage of its own
        // until STRING-X-POINTER addresses the argument.
        source += Header + "    MOVE FUNCTION ADDR(STRING-X-ANY) " +
		"TO STRING-X-POINTER." + Newline;
        source += Header + "    MOVE FUNCTION LENG(STRING-X-ANY) " +
		"TO BYTE-LEN." + Newline;
        // In the terminated case the CALL name and its USING clause are emitted as two lines. In
        // the other case they are one line. Both pass STRING-X, BYTE-LEN and STRING-JOBJ and
        // return RC.
        if (isTerminated) {
            if (jvmCharset == Define.SJIS) {
                source += Header + "    CALL \"" +
		    "COBJNI_" + 
		    "NEW_STRING_STRTERM_SJIS_X" + "\"" + Newline;
            } else if (jvmCharset == Define.UNICODE) {
                source += Header + "    CALL \"" +
		    "COBJNI_" + 
		    "NEW_STRING_STRTERM_UNICODE_X" + "\"" + Newline;
            } else if (jvmCharset == Define.EUC) {
                source += Header + "    CALL \"" +
		    "COBJNI_" + 
		    "NEW_STRING_STRTERM_EUC_X" + "\"" + Newline;
            }
          source += Header + "        USING STRING-X BYTE-LEN " +
	    "STRING-JOBJ RETURNING RC." + Newline;
        } else {
          // The non-terminated SJIS and EUC routine names carry no _X suffix, and NewStringN emits
          // the same names. Only Unicode has separate _X and _N routines here.
          if (jvmCharset == Define.SJIS) {
            source += Header + "    CALL \"" +
	      "COBJNI_" + 
	      "NEW_STRING_SJIS" + "\" " +
	      "USING STRING-X BYTE-LEN STRING-JOBJ RETURNING RC." + Newline;
          } else if (jvmCharset == Define.UNICODE) {
            source += Header + "    CALL \"" +
	      "COBJNI_" + 
	      "NEW_STRING_UNICODE_X" + "\" " +
	      "USING STRING-X BYTE-LEN STRING-JOBJ RETURNING RC." + Newline;
          } else if (jvmCharset == Define.EUC) {
            source += Header + "    CALL \"" +
	      "COBJNI_" + 
	      "NEW_STRING_EUC" + "\" " +
	      "USING STRING-X BYTE-LEN STRING-JOBJ RETURNING RC." + Newline;
          }
        }
        // A nonzero RC is reported through PRINT-ERROR-MSG, and the method exits before any object
        // is created.
        source += Header + "    IF RC NOT = 0 THEN" + Newline;
        source += Header + "        INVOKE J-OBJECT OF SUPER " + 
	    "\"PRINT-ERROR-MSG\" USING RC" + Newline;
        source += Header + "        EXIT METHOD" + Newline;
        source += Header + "    END-IF." + Newline;

        // A zero RC together with a zero STRING-JOBJ is reported as its own error, using
        // ERR-X2-UNBALANCE-RC-JOBJ, and the method exits.
        source += Header + "    IF STRING-JOBJ = ZERO THEN" + Newline;
        source += Header + "        INVOKE J-OBJECT OF SUPER " + 
	    "\"PRINT-ERROR-MSG\" USING ERR-X2-UNBALANCE-RC-JOBJ" + Newline;
        source += Header + "        EXIT METHOD" + Newline;
        source += Header + "    ELSE" + Newline;
        // The instance comes from NEW on the superclass's J-OBJECT, and SET-JAVA-OBJECT then hands
        // it the reference. DELETE_LOCAL_REF is emitted after SET-JAVA-OBJECT, so STRING-JOBJ is
        // still valid when it is passed there.
        source += Header + "       INVOKE J-OBJECT OF SUPER " + 
	    "\"NEW\" RETURNING STRING-OBJ" + Newline;
        source += Header + "        INVOKE STRING-OBJ \"SET-JAVA-OBJECT\" " +
	    "USING STRING-JOBJ" + Newline;
        source += Header + "        CALL \"" +
	    "COBJNI_" + 
	    "DELETE_LOCAL_REF\" USING STRING-JOBJ" + Newline;
        source += Header + "    END-IF." + Newline;
        source += Header + "END METHOD NEW-STRING-X." + Newline;
        source += Newline;
        return source;
    }

    /**
     * Generates NEW-STRING-N, the same flow as NEW-STRING-X for national (PIC N) data. The STRTERM
     * routines and the non-terminated Unicode routine end in _N. The non-terminated SJIS and EUC
     * routines are the same ones NEW-STRING-X calls.
     */
    public static String NewStringN(int jvmCharset, boolean isTerminated){
        String source = new String();
        source += Newline;
        source += Header + "METHOD-ID. NEW-STRING-N. " + Newline;
        source += Header + "DATA DIVISION." + Newline;
        source += Header + "BASED-STORAGE SECTION." + Newline;
        // 1073741823 is 2147483647 / 2 rounded down. At the two bytes per N character that the
        // getters' halving assumes, the overlay spans 2147483646 bytes, just within the
        // alphanumeric limit.
        source += Header + "01  STRING-N PIC N(1073741823" +
          ") BASED ON STRING-N-POINTER." + Newline;
        source += Header + "WORKING-STORAGE SECTION." + Newline;
        source += Header + "01  RC PIC S9(9) COMP-5." + Newline;
        source += Header + "01  BYTE-LEN PIC S9(9) COMP-5." + Newline;
        source += Header + "01  STRING-JOBJ POINTER." + Newline;
        source += Header + "01  STRING-N-POINTER POINTER." + Newline;
        source += Header + "LINKAGE SECTION." + Newline;
        source += Header + "01  STRING-N-ANY PIC N ANY LENGTH." + Newline;
        source += Header + "01  STRING-OBJ OBJECT REFERENCE SELF." + Newline;
        source += Header + "PROCEDURE DIVISION USING STRING-N-ANY " +
          "RETURNING STRING-OBJ" + Newline;
        source += Header + "                   RAISING FJ-JAVA-ERROR." + Newline;

        // Declaratives for exception.
        source += Header + "DECLARATIVES." + Newline;
        source += Header + "ERR SECTION." + Newline;
        source += Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline;
        source += Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline;
        source += Header + "END DECLARATIVES." + Newline;

        // Set N-ANY position
        source += Header + "    MOVE FUNCTION ADDR(STRING-N-ANY) " +
          "TO STRING-N-POINTER." + Newline;
        // BYTE-LEN is filled from FUNCTION LENG on the national argument in the same way as in
        // NEW-STRING-X and passed unchanged to the routine.
        source += Header + "    MOVE FUNCTION LENG(STRING-N-ANY) " +
          "TO BYTE-LEN." + Newline;
        if (isTerminated) {
            if (jvmCharset == Define.SJIS) {
                source += Header + "    CALL \"" +
		    "COBJNI_" + 
		    "NEW_STRING_STRTERM_SJIS_N" + "\"" + Newline;
            } else if (jvmCharset == Define.UNICODE) {
                source += Header + "    CALL \"" +
		    "COBJNI_" + 
		    "NEW_STRING_STRTERM_UNICODE_N" + "\"" + Newline;
            } else if (jvmCharset == Define.EUC) {
                source += Header + "    CALL \"" +
		    "COBJNI_" + 
		    "NEW_STRING_STRTERM_EUC_N" + "\"" + Newline;
            }
          source += Header + "        USING STRING-N BYTE-LEN " +
	    "STRING-JOBJ RETURNING RC." + Newline;
        } else {
          if (jvmCharset == Define.SJIS) {
            source += Header + "    CALL \"" +
              "COBJNI_" + 
              "NEW_STRING_SJIS" + "\" " +
              "USING STRING-N BYTE-LEN STRING-JOBJ RETURNING RC." + Newline;
          } else if (jvmCharset == Define.UNICODE) {
            source += Header + "    CALL \"" +
              "COBJNI_" + 
              "NEW_STRING_UNICODE_N" + "\" " +
              "USING STRING-N BYTE-LEN STRING-JOBJ RETURNING RC." + Newline;
          } else if (jvmCharset == Define.EUC) {
            source += Header + "    CALL \"" +
              "COBJNI_" + 
              "NEW_STRING_EUC" + "\" " + 
              "USING STRING-N BYTE-LEN STRING-JOBJ RETURNING RC." + Newline;
          }
        }
        source += Header + "    IF RC NOT = 0 THEN" + Newline;
        source += Header + "        INVOKE J-OBJECT OF SUPER " + 
	    "\"PRINT-ERROR-MSG\" USING RC" + Newline;
        source += Header + "        EXIT METHOD" + Newline;
        source += Header + "    END-IF." + Newline;
        source += Header + "    IF STRING-JOBJ = ZERO THEN" + Newline;
        source += Header + "        INVOKE J-OBJECT OF SUPER " + 
	    "\"PRINT-ERROR-MSG\" USING ERR-X2-UNBALANCE-RC-JOBJ" + Newline;
        source += Header + "        EXIT METHOD" + Newline;
        source += Header + "    ELSE" + Newline;
        source += Header + "        INVOKE J-OBJECT OF SUPER " + 
	    "\"NEW\" RETURNING STRING-OBJ" + Newline;
        source += Header + "        INVOKE STRING-OBJ \"SET-JAVA-OBJECT\" " + 
	    "USING STRING-JOBJ" + Newline;
        source += Header + "        CALL \"" +
	    "COBJNI_" + 
	    "DELETE_LOCAL_REF\" USING STRING-JOBJ" + Newline;
        source += Header + "    END-IF." + Newline;
        source += Header + "END METHOD NEW-STRING-N." + Newline;
        // Ends with a line holding only Header's spaces, whereas NEW-STRING-X ends with a bare
        // Newline.
        source += Header + "" + Newline;
        return source;
    }


    /**
     * Generates GET-STRING-X, which returns the wrapped Java string's text as alphanumeric data.
     * It makes sure ADAP-JOBJ is set and obtains a pointer to the characters in the chosen
     * charset. It then gets their byte length, copies that many bytes out through the GET-X
     * overlay, and releases the characters.
     */
    public static String GetStringX(int jvmCharset) {
        String source = new String();
        source += Newline;
        source += Header + "METHOD-ID. GET-STRING-X. " + Newline;
        source += Header + "DATA DIVISION." + Newline;
        source += Header + "BASED-STORAGE SECTION." + Newline;
        // Same maximum-size overlay as in NEW-STRING-X, here placed over memory returned by the
        // character routine rather than over an argument.
        source += Header + "01  GET-X PIC X(2147483647" + 
	    ") BASED ON GET-X-POINTER." + Newline;
        source += Header + "WORKING-STORAGE SECTION." + Newline;
        source += Header + "01  GET-X-POINTER POINTER." + Newline;
        source += Header + "01  GET-BYTE-LEN PIC S9(9) COMP-5." + Newline;
        source += Header + "LINKAGE SECTION." + Newline;
        source += Header + "01  STRING-X PIC X ANY LENGTH." + Newline;
        source += Header + "PROCEDURE DIVISION RETURNING STRING-X" +
	    Newline;
        source += Header + "                   RAISING FJ-JAVA-ERROR." +
	    Newline;
        // Declaratives for exception.
        source += Header + "DECLARATIVES." + Newline;
        source += Header + "ERR SECTION." + Newline;
        source += Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline;
        source += Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline;
        source += Header + "END DECLARATIVES." + Newline;

        // ADAP-JOBJ is not declared in this method's DATA DIVISION, so it is a data item of the
        // enclosing scope. It is fetched through GET-JAVA-OBJECT only while it is zero, and later
        // calls reuse the stored value. The other three getters use the same step.
        source += Header + "    IF ADAP-JOBJ = ZERO THEN" + Newline;
        source += Header + "        INVOKE J-OBJECT OF SUPER " +
	    "\"GET-JAVA-OBJECT\" USING ADAP-JOBJ" + Newline;
        source += Header + "    END-IF." + Newline;
        if(jvmCharset == Define.SJIS){
          source += Header + "    CALL \"" +
	    "COBJNI_" + 
	    "GET_STRING_SJIS_CHARS\" USING ADAP-JOBJ RETURNING GET-X-POINTER." + Newline;
        } else if(jvmCharset == Define.UNICODE) {
          source += Header + "    CALL \"" +
	    "COBJNI_" + 
	    "GET_STRING_UNICODE_CHARS_X\" USING ADAP-JOBJ RETURNING GET-X-POINTER." + Newline;
        } else if(jvmCharset == Define.EUC) {
          source += Header + "    CALL \"" +
	    "COBJNI_" + 
	    "GET_STRING_EUC_CHARS\" USING ADAP-JOBJ RETURNING GET-X-POINTER." + Newline;
        }
        // A zero pointer means no characters were obtained. The error is reported through J-STRING
        // and the method exits before the length call, the copy or the release.
        source += Header + "    IF GET-X-POINTER = ZERO THEN" + Newline;
        source += Header + "        INVOKE J-STRING " +
	    "\"PRINT-ERROR-MSG\" USING ERR-X1-STR-TO-CHARS" + Newline;
        source += Header + "        EXIT METHOD" + Newline;
        source += Header + "    END-IF." + Newline;
        // The length is read after the character pointer has been checked. Unicode uses its _X
        // length routine, while SJIS and EUC use the same routines as GET-STRING-N and
        // GET-STRING-LENGTH-X.
        if(jvmCharset == Define.SJIS){
          source += Header + "    CALL \"" +
	    "COBJNI_" + 
	    "GET_STRING_SJIS_LENGTH\" USING ADAP-JOBJ RETURNING GET-BYTE-LEN." + Newline;
        } else if (jvmCharset == Define.UNICODE){
          source += Header + "    CALL \"" +
	    "COBJNI_" + 
	    "GET_STRING_UNICODE_LENGTH_X\" USING ADAP-JOBJ RETURNING GET-BYTE-LEN." + Newline;
        } else if (jvmCharset == Define.EUC){
          source += Header + "    CALL \"" +
	    "COBJNI_" + 
	    "GET_STRING_EUC_LENGTH\" USING ADAP-JOBJ RETURNING GET-BYTE-LEN." + Newline;
        }
        // Reference modification copies only the first GET-BYTE-LEN bytes of the overlay into the
        // returned item. For example, a length of 6 copies positions 1 through 6.
        source += Header + "    MOVE GET-X (1:GET-BYTE-LEN) TO STRING-X." +
	    Newline;
        // The release is emitted after the MOVE, because the copy reads through GET-X-POINTER. On
        // the zero-pointer exit no release is emitted, since nothing was obtained.
        source += Header + "    CALL \"" + "COBJNI_" + 
	    "RELEASE_STRING_CHARS\" USING ADAP-JOBJ GET-X-POINTER." + Newline;

        source += Header + "END METHOD GET-STRING-X." + Newline;
        source += Newline;
        return source;
    }

    /**
     * Generates GET-STRING-N, the national counterpart of GET-STRING-X. It runs the same steps
     * with the Unicode _N routines and with the byte count converted to a count of N characters
     * before the copy.
     */
    public static String GetStringN(int jvmCharset){
        String source = new String();
        source += Newline;
        source += Header + "METHOD-ID. GET-STRING-N. " + Newline;
        source += Header + "DATA DIVISION." + Newline;
        source += Header + "BASED-STORAGE SECTION." + Newline;
        // The national overlay uses the same halved maximum as NEW-STRING-N, so the returned
        // pointer can be read as PIC N data.
        source += Header + "01  GET-N PIC N(1073741823" + 
	    ") BASED ON GET-N-POINTER." + Newline;
        source += Header + "WORKING-STORAGE SECTION." + Newline;
        source += Header + "01  GET-N-POINTER POINTER." + Newline;
        source += Header + "01  GET-BYTE-LEN PIC S9(9) COMP-5." + Newline;
        source += Header + "LINKAGE SECTION." + Newline;
        source += Header + "01  STRING-N PIC N ANY LENGTH." + Newline;
        source += Header + "PROCEDURE DIVISION RETURNING STRING-N" +
	    Newline;
        source += Header + "                   RAISING FJ-JAVA-ERROR." +
	    Newline;
        // Declaratives for exception.
        source += Header + "DECLARATIVES." + Newline;
        source += Header + "ERR SECTION." + Newline;
        source += Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline;
        source += Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline;
        source += Header + "END DECLARATIVES." + Newline;

        source += Header + "    IF ADAP-JOBJ = ZERO THEN" + Newline;
        source += Header + "        INVOKE J-OBJECT OF SUPER " +
	    "\"GET-JAVA-OBJECT\" USING ADAP-JOBJ" + Newline;
        source += Header + "    END-IF." + Newline;
        if(jvmCharset == Define.SJIS){
          source += Header + "    CALL \"" +
	    "COBJNI_" + 
	    "GET_STRING_SJIS_CHARS\" " +
          "USING ADAP-JOBJ RETURNING GET-N-POINTER." + Newline;
        } else if (jvmCharset == Define.UNICODE){
          source += Header + "    CALL \"" +
	    "COBJNI_" + 
	    "GET_STRING_UNICODE_CHARS_N\" " +
          "USING ADAP-JOBJ RETURNING GET-N-POINTER." + Newline;
        } else if (jvmCharset == Define.EUC){
          source += Header + "    CALL \"" +
	    "COBJNI_" + 
	    "GET_STRING_EUC_CHARS\" " +
          "USING ADAP-JOBJ RETURNING GET-N-POINTER." + Newline;
        }
        // On a zero pointer the method reports ERR-X1-STR-TO-CHARS and exits without a release, as
        // GET-STRING-X does.
        source += Header + "    IF GET-N-POINTER = ZERO THEN" + Newline;
        source += Header + "        INVOKE J-STRING " +
	    "\"PRINT-ERROR-MSG\" USING ERR-X1-STR-TO-CHARS" + Newline;
        source += Header + "        EXIT METHOD" + Newline;
        source += Header + "    END-IF." + Newline;

        if(jvmCharset == Define.SJIS){
          source += Header + "    CALL \"" +
	    "COBJNI_" + "GET_STRING_SJIS_LENGTH\" " +
          "USING ADAP-JOBJ RETURNING GET-BYTE-LEN." + Newline;
        } else if (jvmCharset == Define.UNICODE){
          source += Header + "    CALL \"" +
	    "COBJNI_" + 
	    "GET_STRING_UNICODE_LENGTH_N\" " +
          "USING ADAP-JOBJ RETURNING GET-BYTE-LEN." + Newline;
        } else if (jvmCharset == Define.EUC){
          source += Header + "    CALL \"" +
	    "COBJNI_" + 
	    "GET_STRING_EUC_LENGTH\" " +
          "USING ADAP-JOBJ RETURNING GET-BYTE-LEN." + Newline;
        }
        // The length routines return bytes, while GET-N counts two-byte N characters, so the count
        // is halved. A 10-byte result copies characters 1 through 5.
        source += Header + "    MOVE GET-N (1:GET-BYTE-LEN / 2) TO " +
          "STRING-N." + Newline;
        // The release again follows the copy, because the MOVE reads through GET-N-POINTER.
        source += Header + "    CALL \"" + "COBJNI_" + "RELEASE_STRING_CHARS\" " +
          "USING ADAP-JOBJ GET-N-POINTER." + Newline;

        source += Header + "END METHOD GET-STRING-N." + Newline;
        source += Newline;
        return source;
    }

    /**
     * Generates GET-STRING-LENGTH-X, which returns the byte length reported by the charset's
     * length routine. No character pointer is obtained or released.
     */
    public static String GetStringLengthX(int jvmCharset){
        String source = new String();
        source += Newline;
        source += Header + "METHOD-ID. GET-STRING-LENGTH-X." + Newline;
        source += Header + "DATA DIVISION. " + Newline;
        source += Header + "WORKING-STORAGE SECTION." + Newline;
        source += Header + "LINKAGE SECTION." + Newline;
        source += Header + "01  BYTE-LEN PIC S9(9) COMP-5." + Newline;
        source += Header + "PROCEDURE DIVISION RETURNING BYTE-LEN" +
        Newline;
        source += Header + "                   RAISING FJ-JAVA-ERROR." + Newline;

        // Declaratives for exception.
        source += Header + "DECLARATIVES." + Newline;
        source += Header + "ERR SECTION." + Newline;
        source += Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline;
        source += Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline;
        source += Header + "END DECLARATIVES." + Newline;

        source += Header + "    IF ADAP-JOBJ = ZERO THEN" + Newline;
        source += Header + "        INVOKE J-OBJECT OF SUPER " +
        "\"GET-JAVA-OBJECT\" USING ADAP-JOBJ" + Newline;
        source += Header + "    END-IF." + Newline;
        if(jvmCharset == Define.SJIS){
          // Each branch returns straight into the method's RETURNING item, so BYTE-LEN is the
          // routine's result unchanged.
          source += Header + "    CALL \"" +
        "COBJNI_" + 
        "GET_STRING_SJIS_LENGTH\" USING ADAP-JOBJ RETURNING BYTE-LEN." + Newline;
        } else if (jvmCharset == Define.UNICODE){
          source += Header + "    CALL \"" +
        "COBJNI_" + 
        "GET_STRING_UNICODE_LENGTH_X\" USING ADAP-JOBJ RETURNING BYTE-LEN." + Newline;
        } else if (jvmCharset == Define.EUC){
          source += Header + "    CALL \"" +
        "COBJNI_" + 
        "GET_STRING_EUC_LENGTH\" USING ADAP-JOBJ RETURNING BYTE-LEN." + Newline;
        }
        source += Header + "END METHOD GET-STRING-LENGTH-X." + Newline;
        source += Newline;
        return source;
    }

    /**
     * Generates GET-STRING-LENGTH-N, which calls the same length routine as GET-STRING-N for the
     * charset and converts its byte count to national characters.
     */
    public static String GetStringLengthN(int jvmCharset){
        String source = new String();
        source += Newline;
        source += Header + "METHOD-ID. GET-STRING-LENGTH-N." + Newline;
        source += Header + "DATA DIVISION. " + Newline;
        source += Header + "WORKING-STORAGE SECTION." + Newline;
        source += Header + "LINKAGE SECTION." + Newline;
        source += Header + "01  N-LEN PIC S9(9) COMP-5." + Newline;
        source += Header + "PROCEDURE DIVISION RETURNING N-LEN" +
          Newline;
        source += Header + "                   RAISING FJ-JAVA-ERROR." + Newline;

        // Declaratives for exception.
        source += Header + "DECLARATIVES." + Newline;
        source += Header + "ERR SECTION." + Newline;
        source += Header + "    USE AFTER EXCEPTION FJ-JAVA-ERROR." + Newline;
        source += Header + "    EXIT METHOD RAISING EXCEPTION-OBJECT AS FJ-JAVA-ERROR." + Newline;
        source += Header + "END DECLARATIVES." + Newline;

        source += Header + "    IF ADAP-JOBJ = ZERO THEN" + Newline;
        source += Header + "        INVOKE J-OBJECT OF SUPER " +
          "\"GET-JAVA-OBJECT\" USING ADAP-JOBJ" + Newline;
        source += Header + "    END-IF." + Newline;
        if(jvmCharset == Define.SJIS){
          source += Header + "    CALL \"" +
            "COBJNI_" + 
            "GET_STRING_SJIS_LENGTH\" USING ADAP-JOBJ RETURNING N-LEN." + Newline;
        } else if (jvmCharset == Define.UNICODE){
          source += Header + "    CALL \"" +
            "COBJNI_" + 
            "GET_STRING_UNICODE_LENGTH_N\" USING ADAP-JOBJ RETURNING N-LEN." + Newline;
        } else if (jvmCharset == Define.EUC){
          source += Header + "    CALL \"" +
            "COBJNI_" + 
            "GET_STRING_EUC_LENGTH\" USING ADAP-JOBJ RETURNING N-LEN." + Newline;
        }
        // COMPUTE without ROUNDED truncates the quotient, so 12 bytes gives 6 and an odd count of
        // 7 gives 3.
        source += Header + "    COMPUTE N-LEN = N-LEN / 2." + Newline;
        source += Header + "END METHOD GET-STRING-LENGTH-N." + Newline;
        source += Newline;
        return source;
    }
}
