/*
 * Holds a COBOL SPECIAL-NAMES paragraph, built once when the class loads, that declares symbolic
 * constants for error return codes.
 */
package com.belnonex.cobol.adapter;

//
//  List of Symbolic Constants
//
public class SymbolConst {

    /**
     * Package-private with no accessor, so other classes in the package read it directly.
     */
    static String   str;
    
    static {
    // Lines end in CRLF; those with an asterisk in column 7 are COBOL comment lines, so only the
    // constants for -1, -4, -13, -15 and -16 are active, and the lone period ends the paragraph.
    str =
    "       SPECIAL-NAMES.\r\n" +
    "           SYMBOLIC CONSTANT\r\n" +
    "               ERR-RC-EXP-OCCURED        IS -1\r\n" +
    "      ***      ERR-RC-NO-SUCH-METHOD     IS -2\r\n" +
    "      ***      ERR-RC-EXP-IN-INIT        IS -3\r\n" +
    "               ERR-RC-OUT-OF-MEMORY      IS -4\r\n" +
    "      ***      ERR-RC-NO-SUCH-FIELD      IS -5\r\n" +
    "      ***      ERR-RC-OUT-OF-BOUNDS      IS -6\r\n" +
    "      ***      ERR-RC-CLASS-FORMAT       IS -7\r\n" +
    "      ***      ERR-RC-CLASS-LOOP         IS -8\r\n" +
    "      ***      ERR-RC-ARRAY-STORE        IS -9\r\n" +
    "      ***      ERR-RC-NO-CLASS-DEF       IS -10\r\n" +
    "      ***      ERR-RC-INSTANCE           IS -11\r\n" +
    "      ***      ERR-X1-JAVAVM-INIT        IS -12\r\n" +
    "               ERR-X1-STR-TO-CHARS       IS -13\r\n" +
    "      ***      ERR-X1-CAST               IS -14\r\n" +
    "               ERR-X2-UNBALANCE-RC-JOBJ  IS -15\r\n" +
    "               ERR-X2-MISS-CATCH-EXP     IS -16\r\n" +
    "      ***      ERR-X2-UNKNOWN            IS -17\r\n" +
    "                                              .\r\n";
    }
}
