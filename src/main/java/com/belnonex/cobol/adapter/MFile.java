/*
 * Writes one complete COBOL class source for a single OutData into an already open FileWriter, in
 * this fixed order: CLASS-ID and INHERITS, the REPOSITORY, a FACTORY part for static members and
 * constructors, then an OBJECT part for instance members. Fixed text is written directly. Method
 * bodies come from PMethod, CnstMethod, MMethod and, for J-STRING only, MString, and each of them
 * writes into the same stream where its methods belong. MFile never flushes or closes the writer;
 * the caller does.
 */
package com.belnonex.cobol.adapter;

import java.io.FileWriter;

public class MFile {
	FileWriter		outfile;
	OutData			odata;
	private Misc	funcs;

	/**
	 * Seven spaces put text at column 8, which is COBOL fixed-format Area A. Subheader's eleven
	 * spaces reach column 12, Area B, and Subheader plus Header indents list entries to column 19.
	 */
	static String Header = "       ";
	static String Subheader = "           ";
	static String Newline = Define.Newline;

/*- Public -*/
	public 	MFile(OutData d,FileWriter f) {
		odata   = d;
		outfile = f;
		funcs	= new Misc();
	}

	/**
	 * Returns 0 on every path, even after a write fails. A failure is reported through err_msg
	 * code 15 with the target file name instead of being thrown, and whatever was written before
	 * it stays in the stream.
	 */
	public int buildClass() {
		try {
			outfile.write(Header + "CLASS-ID. " +
				odata.in_class + " AS " + "\"" + odata.out_class + "\"" + Newline);
			outfile.write(Subheader + "INHERITS" + Newline);
			// Writes one line per inherited class; an empty ext_class array still gets the
			// INHERITS line and the closing period.
			for(int i=0; i < odata.ext_class.length; i++) {
				outfile.write(Subheader + Header + odata.ext_class[i] + Newline);
			}
			outfile.write(Subheader + Header + "." + Newline);
			outfile.write(Header + "ENVIRONMENT DIVISION." + Newline);
			outfile.write(Header + "CONFIGURATION SECTION." + Newline);
			outfile.write(Header + "REPOSITORY." + Newline);
			outfile.write(Subheader + "CLASS FJ-JAVA-BASE" + Newline);
			outfile.write(Subheader + "CLASS FJ-JAVA-ERROR" + Newline);

			// in_ref_class and out_ref_class are read as parallel lists by the same index, so
			// out_ref_class must hold at least as many entries as in_ref_class.
			int size=odata.in_ref_class.size();

			for(int i=0; i<size; i++) {
				int flg=0;
				int class_size=odata.omit_in_class.size();
				String	iref = (String)odata.in_ref_class.elementAt(i);

				/* Skip classes listed in omit_in_class */
				for(int k=0; k<class_size; k++) {
					String oref = (String)odata.omit_in_class.elementAt(k);
					if( (iref.compareTo(oref) == 0) ) flg=1;
				}

				// A reference is declared only if it is not in the omit list, is not one of the
				// two base classes already written above, and does not map to this class's own
				// output name, so nothing is declared twice and the class never declares itself.
				if( (flg != 1 )
				 && (((String)odata.in_ref_class.elementAt(i)).compareTo("FJ-JAVA-BASE")  != 0)
				 && (((String)odata.in_ref_class.elementAt(i)).compareTo("FJ-JAVA-ERROR") != 0)
				 && (((String)odata.out_ref_class.elementAt(i)).compareTo(odata.out_class) != 0)	) {

					outfile.write(Subheader + "CLASS " + ((String)odata.in_ref_class.elementAt(i)));

					// An empty output name gives a plain CLASS entry with no AS clause.
					if(((String)odata.out_ref_class.elementAt(i)).length() == 0) {
						outfile.write(Newline);
					}
					else {
						outfile.write(" AS \""+((String)odata.out_ref_class.elementAt(i))+"\"" + Newline);
					}
				}

			}

			outfile.write(Subheader + "." + Newline);
			outfile.write(SymbolConst.str);
			outfile.write(Header + "FACTORY." + Newline);
				    /*	Data Division		*/
			outfile.write(Header + "DATA DIVISION." + Newline);
			outfile.write(Header + "WORKING-STORAGE SECTION." + Newline);
			outfile.write(Header + "01  ADAP-JCLASS POINTER VALUE ZERO." + Newline);
			outfile.write(Header + "01  P-ZERO POINTER VALUE ZERO." + Newline);
    			// FIELD-ID, CMETHOD-ID and METHOD-ID pointers are numbered from 1 up to the size
    			// of each list, one per static field, constructor and static method. The OBJECT
    			// part restarts FIELD-ID and METHOD-ID numbering for instance members.
    			int inum = odata.s_var.size();
			for(int i=1; i<=inum; i++) {
				outfile.write(Header + "01  FIELD-ID-" +
					Integer.toString(i) + " POINTER VALUE ZERO." + Newline);
			}
			inum = odata.cnst.size();
			for(int i=1; i<=inum; i++) {
				outfile.write(Header + "01  CMETHOD-ID-" +
						  Integer.toString(i) + " POINTER VALUE ZERO." + Newline);
			}

			inum = odata.s_method.size();
			for(int i=1; i<=inum; i++) {
				outfile.write(Header + "01  METHOD-ID-" +
					Integer.toString(i) + " POINTER VALUE ZERO." + Newline);
			}
    //		Constant Section
			outfile.write(Header + "CONSTANT SECTION." + Newline);
			// The length is one more than the name, to leave room for the X"00" terminator added
			// on the next line; a 16-character name gives PIC X(17).
			outfile.write(Header + "01  JCLASS-NAME PIC X(" + Integer.toString(odata.full_class.length()+1) + ")" + Newline);
			outfile.write(Header + "                VALUE \"" + odata.full_class + "\" & X\"00\"." + Newline);
    //		Procedure Division
			outfile.write(Header + "PROCEDURE DIVISION." + Newline);
			outfile.write(Header + "METHOD-ID. GET-JCLASS-NAME-POINTER OVERRIDE." + Newline);
			outfile.write(Header + "DATA DIVISION." + Newline);
			outfile.write(Header + "LINKAGE SECTION." + Newline);
			outfile.write(Header + "01  JCLASS-NAME-POINTER POINTER." + Newline);
			outfile.write(Header + "PROCEDURE DIVISION USING JCLASS-NAME-POINTER." + Newline);
			outfile.write(Header + "    MOVE FUNCTION ADDR(JCLASS-NAME) TO JCLASS-NAME-POINTER." + Newline);
			outfile.write(Header + "END METHOD GET-JCLASS-NAME-POINTER." + Newline);

			// These run after GET-JCLASS-NAME-POINTER and before END FACTORY so that their methods
			// land inside the factory; moving them below would put static members in the object
			// part.
			PMethod.s_make(odata, outfile);
			CnstMethod.make(odata,outfile);
			MMethod.s_make(odata,outfile);

    	    		// Only the J-STRING class gets the extra string creation methods here and the
    	    		// access methods in the object part.
    	    		if(odata.in_class.compareTo("J-STRING") == 0){
				outfile.write(MString.NewStringX(odata.charcode,odata.toption));
				outfile.write(MString.NewStringN(odata.charcode,odata.toption));
       	    		}
			outfile.write(Header + "END FACTORY." + Newline + Newline);
			outfile.write(Header + "OBJECT." + Newline);

    			/* Data division */
			outfile.write(Header + "DATA DIVISION." + Newline);
			outfile.write(Header + "WORKING-STORAGE SECTION." + Newline);
			outfile.write(Header + "01  ADAP-JCLASS POINTER VALUE ZERO." + Newline);
			outfile.write(Header + "01  ADAP-JOBJ POINTER VALUE ZERO." + Newline);
			outfile.write(Header + "01  P-ZERO POINTER VALUE ZERO." + Newline);
			inum = odata.i_var.size();
			for(int i=1; i<=inum; i++) {
				outfile.write(Header + "01  FIELD-ID-" +
					Integer.toString(i) + " POINTER VALUE ZERO." + Newline);
			}
			inum = odata.i_method.size();
			for(int i=1; i<=inum; i++) {
				outfile.write(Header + "01  METHOD-ID-" +
					Integer.toString(i) + " POINTER VALUE ZERO." + Newline);
			}
    //		Procedure Division
			outfile.write(Header + "PROCEDURE DIVISION." + Newline);

			PMethod.i_make(odata, outfile);
			MMethod.i_make(odata,outfile);

   	    		if(odata.in_class.compareTo("J-STRING") == 0){
			    	outfile.write(MString.GetStringX(odata.charcode));
	           		    	outfile.write(MString.GetStringN(odata.charcode));
				outfile.write(MString.GetStringLengthX(odata.charcode));
				outfile.write(MString.GetStringLengthN(odata.charcode));
	            }

			outfile.write(Header + "END OBJECT." + Newline + Newline);
			outfile.write(Header + "END CLASS " + odata.in_class + "." + Newline);
		}
		catch(Exception e){
			/* Error occurred during file access */
			new Misc().err_msg(15, odata.out_file);
		}
		return(0);
	}
}
