/*
 * Drives output for all collected classes. makeFile writes one COBOL source per OutData in
 * out_data through MFile, then one per array class in chtable.arrayClass through MAFile, and
 * makeClassList writes a text listing that maps Java names to COBOL names. checkfile decides
 * before each write whether the target may be created or overwritten. flag_make on each OutData
 * links these steps: under omoption, makeFile sets it when an array class uses the class as its
 * element, the array loop skips arrays whose element class was left unbuilt, and makeClassList
 * lists only flagged classes.
 */
package com.belnonex.cobol.adapter;

import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Vector;

public class OData {
	public 	 OData() {
		funcs	= new Misc();
	}
	/**
	 * Holds OutData entries, which are cast back on each read.
	 */
	public 	Vector		out_data	= new Vector();
	private	Misc		funcs;
	/**
	 * Its arrayClass table supplies the array class descriptions used by both loops in makeFile.
	 */
	public  CheckTable	chtable = new CheckTable();

/*- Public -*/
	/* MAKE Class */
	public void makeFile() {
		int	n_size;

		n_size=out_data.size();
		for(int i=0; i<n_size; i++) {
			OutData	outdata = (OutData)out_data.elementAt(i);

			if(checkfile(outdata.ovoption, outdata.out_file)) {

				// With omoption set, a class is built only when some array class has it as its
				// element type; a match sets flag_make and ends the scan.
				if(outdata.omoption) {
					Enumeration akey = chtable.arrayClass.keys();
					Enumeration adata = chtable.arrayClass.elements();
				a_loop:
					while(akey.hasMoreElements()) {
						OutData.ArrayData ad;
						// The key is discarded and is advanced only so that both enumerations move
						// together; only the value is used.
						akey.nextElement();
						ad = (OutData.ArrayData)adata.nextElement();

						int	n_size2 =out_data.size();
						for(int i2=0; i2<n_size2; i2++) {
							if(outdata.in_class.equals(ad.el_inname)) {
								outdata.setFlag_make(true);
								break a_loop;
							}
						}
					}

				}

				FileWriter osFile = null;
				try {
					// Without omoption, every class that passes checkfile is written; with it,
					// only flagged classes are written.
					if((outdata.omoption != true) || (outdata.getFlag_make()))  {
						MFile JMFile;
						System.out.println(outdata.full_class);
						osFile = new FileWriter(outdata.out_file);
						JMFile = new MFile(outdata,osFile);

						/* Make Class */
						if( JMFile.buildClass() == -1) {
							funcs.err_msg(15,outdata.out_file);
						}
						osFile.flush();
						osFile.close();
					}
				}
				catch(Exception e) {
					/* Error occurred during file access */
					funcs.err_msg(15,outdata.out_file);
					// Closes the writer if the failure came after it was opened, so a failed class
					// leaves no file handle open; the loop then goes on to the next class.
					try { if (osFile != null) osFile.close(); } catch (Exception ce) { }
				}
			}
		}

	/* 配列クラスの作成
	 */
		Enumeration akey = chtable.arrayClass.keys();
		Enumeration adata = chtable.arrayClass.elements();
		while(akey.hasMoreElements()) {
			OutData.ArrayData ad;
			akey.nextElement();
			ad = (OutData.ArrayData)adata.nextElement();

		if(checkfile(ad.ovoption, ad.out_file)) {
			FileWriter oafile = null;
			try {
				boolean	flgmake=true;
				int		on_size=out_data.size();
				for(int io=0; io<on_size; io++) {
					OutData outdata =(OutData)out_data.elementAt(io);
					// An array class is skipped when its element class was left unbuilt under
					// omoption, so no array refers to a class that was not generated.
					if((outdata.omoption == true) && (!outdata.getFlag_make()) && outdata.in_class.equals(ad.el_inname)) {
						flgmake=false;
						break;
					}
				}
				if(flgmake) {
					MAFile JMAFile;
					System.out.println(ad.out_name);
					oafile = new FileWriter(ad.out_file);
					JMAFile = new MAFile(ad,oafile);
					if( JMAFile.buildArrayClass() == -1) {
						funcs.err_msg(15,ad.out_file);
					}
					oafile.flush();
					oafile.close();

				}

			}catch(Exception e) {
				/* Error occurred during file access */
				funcs.err_msg(15,ad.out_file);
				try { if (oafile != null) oafile.close(); } catch (Exception ce) { }
			}
		}
	}

	}


	/**
	 * Returns whether out_file may be written. With the -ov option, an existing file passes unless
	 * it is not writable, in which case error 16 is also reported. Without it, any existing file
	 * is refused with no message. A missing file passes in both cases.
	 */
	public boolean  checkfile(boolean option,String out_file) {
		File	fp = new File(out_file);
		boolean flg1=true;
		boolean flg2=true;

		if(option) {				//-ov option
			if(fp.exists()) {
				if(!fp.canWrite()) {
					flg2=false;
				}
			}
		}else{						//Notoption
			if(fp.exists()) {
				flg1=false;
			}
		}

		if(flg2 != true) {
			flg1=false;
			funcs.err_msg(16,out_file);
		}
		return flg1;
	}

	/* Make <class-name>.txt */
	public int	makeClassList(String outputpath) {

		String jf_name = new String("");
		FileWriter ojfile = null;

		try{

			/* クラス毎の繰り返し */
			int	n_size=out_data.size();
			for(int class_c=0; class_c<n_size; class_c++) {

				OutData	outdata = (OutData)out_data.elementAt(class_c);

				if(outdata.getFlag_make())  {
					// outputpath is joined to the name as it is, so it must already end with a
					// separator; an out_class of A-B with outputpath out/ gives out/A-B.txt.
					jf_name = outputpath + outdata.out_class + ".txt";
					try {
						ojfile = new FileWriter(jf_name);
					}catch(Exception e) {
						funcs.err_msg(16,jf_name);
						continue;
					}

					// The Java name is the output class name with every hyphen turned into a dot,
					// so A-B gives A.B.
					ojfile.write("[JAVA]  " + outdata.out_class.replace('-','.') + Define.Newline);
					ojfile.write("[COBOL] " + outdata.out_class		  + Define.Newline);

				/* Constructors */
					int n_count =1;
					int csize=outdata.cnst.size();

					for(int i=0; i<csize; i++) {
						OutData.CnstData	constdata = (OutData.CnstData)outdata.cnst.elementAt(i);

						// Entries whose output name ends in OVERRIDE have no COBOL name and are
						// shown as -None-.
						if(constdata.out_name.endsWith("OVERRIDE")) {
							ojfile.write(" (" + (n_count++) + ") [JAVA]  " + constdata.str_func + " OVERRIDE" + Define.Newline);
							ojfile.write("     [COBOL] -None-" + Define.Newline);
						}else{
							ojfile.write(" (" + (n_count++) + ") [JAVA]  " + constdata.str_func + Define.Newline);
							ojfile.write("     [COBOL] " + constdata.out_name + Define.Newline);
						}
					}

				/* Class Method */
					int ssize=outdata.s_method.size();
					for(int i=0; i<ssize; i++) {
						OutData.MethodData	sdata = (OutData.MethodData)outdata.s_method.elementAt(i);

						if(sdata.out_name.endsWith("OVERRIDE")) {
							ojfile.write(" (" + (n_count++) + ") [JAVA]  " + sdata.str_func + " OVERRIDE" + Define.Newline);
							ojfile.write("     [COBOL] -None-" + Define.Newline);
						}else{
							ojfile.write(" (" + (n_count++) + ") [JAVA]  " + sdata.str_func + Define.Newline);
							// Drops the first and last characters, so an out_name of ABCDE is
							// listed as BCD; constructor names above are printed unchanged.
							String outstr = new String(sdata.out_name.substring(1,sdata.out_name.length()-1));
							ojfile.write("     [COBOL] " + outstr + Define.Newline);
						}
					}

				/* Instance Method */
					int isize=outdata.i_method.size();
					for(int i=0; i<isize; i++) {
						OutData.MethodData	idata = (OutData.MethodData)outdata.i_method.elementAt(i);
						if(idata.out_name.endsWith("OVERRIDE")) {
							ojfile.write(" (" + (n_count++) + ") [JAVA]  " + idata.str_func + " OVERRIDE" + Define.Newline);
							ojfile.write("     [COBOL] -None-" + Define.Newline);
						}else{
							ojfile.write(" (" + (n_count++) + ") [JAVA]  " + idata.str_func + Define.Newline);
							String outstr = new String(idata.out_name.substring(1,idata.out_name.length()-1));
							ojfile.write("     [COBOL] " + outstr + Define.Newline);
						}
					}

					ojfile.flush();
					ojfile.close();
				}
			}
		}catch(Exception e) {
			/* Error occurred during file access */
			funcs.err_msg(16,jf_name);
			try { if (ojfile != null) ojfile.close(); } catch (Exception ce) { }
		}
		return(0);
	}
}
