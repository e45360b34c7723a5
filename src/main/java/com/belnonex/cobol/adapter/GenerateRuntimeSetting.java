/*
 * Writes a COBOL class source file named FJ-JAVA-RUNTIME-SETTING.cob into the current working
 * directory, and gives its factory property RUNTIME-LOCALE an initial VALUE chosen from the
 * charcode argument. It builds the file line by line with fixed indent prefixes and reports write
 * failures through Misc.err_msg instead of throwing.
 */
package com.belnonex.cobol.adapter;

import java.io.FileWriter;

public class GenerateRuntimeSetting {

    final static String COB_CLASS_FILE = "FJ-JAVA-RUNTIME-SETTING.cob";

    static int generate(int charcode) {
        // Seven spaces start text in column 8 (area A of fixed-form COBOL); eleven spaces start it
        // in column 12 (area B).
        String Header = "       ", Subheader = "           ";
        String Newline = Define.Newline;
        FileWriter outfile = null;

        try {
            // A relative path, so an existing file of that name is overwritten.
            outfile = new FileWriter(COB_CLASS_FILE);
            //class-id
            outfile.write(Header + "CLASS-ID. " + "FJ-JAVA-RUNTIME-SETTING." + Newline);
            outfile.write(Subheader + "INHERITS FJBASE." + Newline);
            //environment division
            outfile.write(Header + "ENVIRONMENT DIVISION." + Newline);
            outfile.write(Header + "CONFIGURATION SECTION." + Newline);
            outfile.write(Header + "SPECIAL-NAMES." + Newline);
            outfile.write(Header + "    SYMBOLIC CONSTANT" + Newline);
            outfile.write(Header + "      LC_C           0" + Newline);
            outfile.write(Header + "      LC_EUC         1" + Newline);
            outfile.write(Header + "      LC_SJIS        2" + Newline);
            outfile.write(Header + "      LC_UNICODE     3" + Newline);
            outfile.write(Header + "      ." + Newline);
            outfile.write(Header + "REPOSITORY." + Newline);
            outfile.write(Header + "    CLASS FJBASE." + Newline);
            outfile.write(Header + "FACTORY." + Newline);
            //data division
            outfile.write(Header + "DATA DIVISION." + Newline);
            outfile.write(Header + "WORKING-STORAGE SECTION." + Newline);
            outfile.write(Header + "01  RUNTIME-LOCALE PIC S9(9) COMP-5 PROPERTY NO SET" + Newline);
            // charcode: 2 = EUC, 1 = SJIS, 3 = UNICODE, otherwise C
            if (charcode == Define.EUC) {
                outfile.write(Header + "                   VALUE LC_EUC. *> EUC" + Newline);
            } else if (charcode == Define.SJIS) {
                outfile.write(Header + "                   VALUE LC_SJIS. *> SJIS" + Newline);
            } else if (charcode == Define.UNICODE) {
                outfile.write(Header + "                   VALUE LC_UNICODE. *> UNICODE" + Newline);
            } else {
                outfile.write(Header + "                   VALUE LC_C. *> C" + Newline);
            }
            // END FACTORY
            outfile.write(Header + "END FACTORY." + Newline);
            // END CLASS
            outfile.write(Header + "END CLASS FJ-JAVA-RUNTIME-SETTING." + Newline);
            outfile.close();
        } catch (Exception e) {
            Misc funcs = new Misc();
            // A partly written file may remain on disk.
            funcs.err_msg(15, COB_CLASS_FILE);
            try { if (outfile != null) outfile.close(); } catch (Exception ce) { }
        }
        // 0 is returned on success and on failure alike.
        return 0;
    }
}
