/*
 * Writes the COBOL adapter class for one Java array type to a FileWriter supplied by the caller,
 * using the names and signature held in an OutData.ArrayData. buildArrayClass writes the class
 * header and REPOSITORY, then a FACTORY with the Java class name pointer and ARMethod.NewArray.
 * Next comes an OBJECT with the length, get and set methods from ARMethod, and for J-STRING the
 * MString string methods. The writer is neither flushed nor closed here.
 */
package com.belnonex.cobol.adapter;

import java.io.FileWriter;

public class MAFile{
    //COBOLソースファイル
    FileWriter outfile;
    //出力するクラスに関するデータ
    OutData.ArrayData ardata;
    // 出力フォーマット用
    static String Header = "       ";
    /**
     * Header (seven spaces) starts text in column 8, COBOL area A; Subheader (eleven spaces)
     * starts it in column 12, area B.
     */
    static String Subheader = "           ";
    static String Newline = Define.Newline;

    public MAFile(OutData.ArrayData ardata,FileWriter outfile){
        this.ardata = ardata;
        this.outfile = outfile;
    }

    //
    //機能概要：javaの配列に関するCOBOLのアダプタクラスを出力する
    //
    public int buildArrayClass(){
        try{
            outfile.write(Header + "CLASS-ID. " + ardata.in_name + " AS \"" + ardata.out_name + "\"" + Newline);
            outfile.write(Subheader + "INHERITS J-OBJECT." + Newline);
            outfile.write(Header + "ENVIRONMENT DIVISION." + Newline);
            outfile.write(Header + "CONFIGURATION SECTION." + Newline);
            outfile.write(Header + "REPOSITORY." + Newline);
            // 配列要素のクラスがJ-OBJECT以外の場合はREPOSITORYに追加する
            if (ardata.el_inname != null ) {
                // The element class gets its own REPOSITORY entry unless it is null or J-OBJECT,
                // which is always declared below. The J-OBJECT line ends with the period that
                // closes the paragraph, so it must stay last.
                if (ardata.el_inname.compareTo("J-OBJECT")!=0) {
                    outfile.write(Subheader + "CLASS " + ardata.el_inname 
                            + " AS \"" + ardata.el_outname + "\"" + Newline);
                }
            }
            outfile.write(Subheader + "CLASS FJ-JAVA-BASE" + Newline);
            outfile.write(Subheader + "CLASS FJ-JAVA-ERROR" + Newline);
            outfile.write(Subheader + "CLASS J-OBJECT AS \"java-lang-Object\"." + Newline);
            // The FACTORY block that follows sizes JCLASS-NAME one byte longer than sig to hold
            // the X"00" terminator and turns dots into slashes: a sig "a.b.C" becomes "a/b/C" in
            // PIC X(6).
            outfile.write(SymbolConst.str);
            // factory
            outfile.write(""
                    + Header+"FACTORY." + Newline
                    + Header + "DATA DIVISION." + Newline
                    + Header + "WORKING-STORAGE SECTION." + Newline
                    + Header + "01  ADAP-JCLASS POINTER VALUE ZERO." + Newline
                    + Header + "CONSTANT SECTION." + Newline
                    + Header + "01  JCLASS-NAME PIC X(" + Integer.toString(ardata.sig.length()+1) + ")" + Newline
                    + Header + "                VALUE \"" + ardata.sig.replace('.','/') + "\" & X\"00\"." + Newline
                    + Header + "PROCEDURE DIVISION." + Newline

                    + Header + "METHOD-ID. GET-JCLASS-NAME-POINTER OVERRIDE." + Newline
                    + Header + "DATA DIVISION." + Newline
                    + Header + "LINKAGE SECTION." + Newline
                    + Header + "01  JCLASS-NAME-POINTER POINTER." + Newline
                    + Header + "PROCEDURE DIVISION USING JCLASS-NAME-POINTER." + Newline
                    + Header + "    MOVE FUNCTION ADDR(JCLASS-NAME) TO"
                    + " JCLASS-NAME-POINTER." + Newline
                    + Header + "END METHOD GET-JCLASS-NAME-POINTER." + Newline);
            // The factory method has to be written before END FACTORY; the object methods come
            // later, under the OBJECT's PROCEDURE DIVISION.
            outfile.write(ARMethod.NewArray(ardata));
            outfile.write(Header + "END FACTORY." + Newline + Newline
                    // object class
                    + Header + "OBJECT." + Newline
                    + Header + "DATA DIVISION." + Newline
                    + Header + "WORKING-STORAGE SECTION." + Newline
                    + Header + "01  ADAP-JCLASS POINTER VALUE ZERO." + Newline
                    + Header + "01  ADAP-JOBJ POINTER VALUE ZERO." + Newline);
            outfile.write(Header + "PROCEDURE DIVISION." + Newline);
            outfile.write(ARMethod.GetArrayLength(ardata));
            outfile.write(ARMethod.GetArrayElement(ardata));
            outfile.write(ARMethod.SetArrayElement(ardata));
            outfile.write(Header + "END OBJECT." + Newline + Newline
                    + Header + "END CLASS " + ardata.in_name + "." + Newline);
            // J-STRINGの場合は文字列操作用メソッドを追加する
            if(ardata.in_name.compareTo("J-STRING") == 0){
                    // These MString methods are written after END CLASS, into the same file.
                    outfile.write(MString.GetStringX(ardata.charcode));
                    outfile.write(MString.GetStringN(ardata.charcode));
                    outfile.write(MString.GetStringLengthX(ardata.charcode));
                    outfile.write(MString.GetStringLengthN(ardata.charcode));
            }
        }catch(Exception f){
            // Any exception while writing reports message 15 with the output file name; 0 is
            // returned in both cases.
            Misc msc = new Misc();
            msc.err_msg(15,ardata.out_file);
        }
        return 0;
    }
}
