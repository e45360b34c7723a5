/*
 * Builds the per-class records (OutData, ArrayData) from which COBOL class definitions are written
 * to .cob files under data.out_dir, reading each Java type by reflection. makeData is the entry
 * point. It needs makeoutTable to have loaded the persisted name table and setOutData to have
 * supplied the OData whose chtable becomes c_table. It recurses through superclass and interfaces
 * first, then fills one OutData through makeExtclass, makeField, makeConstructor and makeMethod.
 * These helpers derive short upper-case in-names (J-, JF-, JM-, JA-, CREATE-) and longer
 * out-names, settle clashes through the check* methods, and record referenced types in the ref,
 * need and omit lists. Names are kept in o_table, which writeoutTable saves for reuse by later
 * runs.
 */
package com.belnonex.cobol.adapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The methods share their working state through fields (data, o_data, f_error, the tables) rather
 * than parameters, so they only give correct results when called in the order makeData uses them.
 */
public class Generate {
	/**
	 * Run-wide output container supplied by setOutData; makeData appends each new OutData to its
	 * out_data vector, and its chtable becomes c_table.
	 */
	public OData       odata;
	/**
	 * Classes currently inside makeData, innermost last; a recursive call for a supertype
	 * overwrites data.cls, so the caller reloads its own class from the top of this stack.
	 */
	public Vector      stack_class;
	/**
	 * Persisted naming table read from and written to o_tablename; its maps fieldName,
	 * outfieldName, strinmName, msoutname and outmName keep generated names the same between runs.
	 */
	public OutTable    o_table;
	/**
	 * Per-run bookkeeping taken from odata.chtable: classes already visited, array types already
	 * described, constructor names, and the per-class method in-name counters.
	 */
	public CheckTable  c_table;
	/**
	 * Shared input and scratch state: options, output directory, and the reflected class,
	 * superclass, fields, constructors and methods of the class being processed.
	 */
	private Data       data;
	/**
	 * Record for the class currently being filled; every make and check helper below writes into
	 * it.
	 */
	public OutData     o_data;
	/**
	 * Qualified name of the class in o_data, read by makeExtclass to recognise java.lang.Object.
	 */
	private String     clsname;
	private Misc       funcs;
	/**
	 * Set by checkInclass when a numbered suffix cannot be produced; a caller that gets null from
	 * checkInclass tests it to tell that failure from the ordinary null result.
	 */
	private boolean    f_error;
	private String     o_tablename;

	/**
	 * Only stores data and creates the helpers; makeoutTable and setOutData must still run before
	 * makeData, which dereferences o_table and c_table.
	 */
	public Generate(Data data) {
		this.data = data;
		funcs     = new Misc();
		stack_class = new Vector();
	}


	/**
	 * Loads the name table from java2cob.mgt, with the file name appended directly to data.out_dir
	 * and no separator added. When readTable returns null, generation starts from an empty table,
	 * so every name is assigned afresh.
	 */
	public void makeoutTable(){
		o_tablename = (new StringBuffer(String.valueOf(data.out_dir)))
								.append("java2cob.mgt").toString();
		o_table    = OutTable.readTable(o_tablename);
		if(o_table == null){
			o_table = new OutTable();
		}
	}


	/**
	 * Saves o_table to the same path, so it must follow makeoutTable; calling it after all
	 * makeData calls keeps every name assigned in this run.
	 */
	public void writeoutTable(){
		o_table.writeTable(o_tablename);
	}


	/**
	 * c_table is shared by every class built with this OData, which is what lets makeData skip
	 * classes already done and reuse array descriptions.
	 */
	public void setOutData(OData od){
		odata   = od;
		c_table = odata.chtable;
	}
	

	/**
	 * Fills and appends the OutData for className after doing the same for its superclass and
	 * interfaces. Returns 0 on success or when the class was already handled, and -1 after an
	 * error message. makeFlag passes down unchanged; roption_data is the fallback spec when no
	 * entry in data.gen_spec_data names this class.
	 */
	public int makeData(String className, boolean makeFlag , GenSpecData roption_data) {
		// A class already in madeClass is not rebuilt. Under omoption, its existing records whose
		// make flag is still false get !makeFlag. So a class first reached with makeFlag true
		// (flag false) and later asked for with makeFlag false is switched to true.
		if (c_table.madeClass.get(className) != null) {

			
			if(data.omoption){
				// full_class holds slashes, so the dotted name is converted before comparing, e.g.
				// java.util.List becomes java/util/List.
				String fullName = className.replace('.', '/');
				int len = odata.out_data.size();
				for(int i = 0; i < len; i++){
					OutData wk_data = (OutData)odata.out_data.elementAt(i);
					if(wk_data.full_class.compareTo(fullName) == 0){
						if(wk_data.getFlag_make() == false){
							boolean f = !makeFlag ; 
							wk_data.setFlag_make(f);
						}
					}
				}
			}
			return 0;
		} else {
			// The class is marked before it is loaded, so one that fails to load still counts as
			// handled on later calls.
			c_table.madeClass.put(className, new Integer(1));
		}

		try{
			// Class.forName also initialises the class; data.cls is the shared slot that the
			// helpers below read.
			data.cls  = Class.forName(className);
		} catch(java.lang.ClassNotFoundException cfe) {
			funcs.err_msg(5, className);
			return(-1);
		} catch (Exception ex) {
			funcs.err_msg(5, className);
			return(-1);
		}

		// Pushed before recursing; the pop at the end of the method restores the caller's class at
		// the stack top.
		stack_class.addElement(data.cls);

		try {
			GenSpecData gen_spec_data = null;
			
			// With roption, the loop looks for the spec whose GenSpecClass equals className. Each
			// non-matching pass resets gen_spec_data to null, so a miss leaves it null and the
			// inherited roption_data is used. The result of SubClassDataFix then replaces it; that
			// value is used for this class and passed on to the supertypes.
			if(this.data.roption == true){
				int i;
				for(i = 0; i < this.data.gen_spec_data.size(); i++){
					gen_spec_data = (GenSpecData)this.data.gen_spec_data.elementAt(i);
					if(gen_spec_data.GenSpecClass.compareTo(className) == 0){
						break;
					}
					gen_spec_data = null;
				}
				if(gen_spec_data == null){
					gen_spec_data = roption_data;
				}

				gen_spec_data =  new GenSpecDataFix(this.data.gen_spec_data).SubClassDataFix(className , gen_spec_data);
			}

			// Supertypes are built first. Their OutData then precede this one in out_data, and
			// their method names are already in o_table.msoutname when makeOutmethod looks for
			// overrides.
			this.data.scls = this.data.cls.getSuperclass();
			Class [] interfaces = this.data.cls.getInterfaces();
			if(this.data.scls != null){
				if(makeData(this.data.scls.getName(), makeFlag, gen_spec_data) == -1){
					return(-1);
				}
				// The recursive call replaced data.cls with the supertype; restore this class from
				// the stack top before the next step reads it.
				this.data.cls = (Class)stack_class.lastElement();
			}
			// Interfaces get the same treatment as the superclass, each one fully built before the
			// next.
			for(int i = 0; i < interfaces.length; i++){
				if(makeData(interfaces[i].getName(), makeFlag, gen_spec_data) == -1){
					return(-1);
				}
				this.data.cls = (Class)stack_class.lastElement();
			}
			
			// Under omoption the make flag is the inverse of makeFlag; otherwise every new record
			// is marked true.
			o_data = new OutData();
			
			if(this.data.omoption == true){
				if(makeFlag == true){
					this.o_data.setFlag_make(false);
				} else {
					this.o_data.setFlag_make(true);
				}
			}else{
				this.o_data.setFlag_make(true);
			}
			odata.out_data.addElement(o_data);

			// e.g. java.util.Map$Entry gives in_class J-MAP-ENTRY, out_class java-util-Map-Entry
			// and full_class java/util/Map$Entry.
			clsname            = new String(data.cls.getName());
			o_data.in_class    = new String(makeInclass(clsname));
			o_data.out_class   = new String(makeOutclass(clsname));
			o_data.full_class  = new String(clsname.replace('.', '/'));

			o_data.ovoption    = data.ovoption;
			o_data.omoption    = data.omoption;
			o_data.oioption    = data.oioption;
			o_data.roption     = data.roption;
			o_data.soption     = data.soption;
			o_data.soption_len = data.soption_len;
			o_data.toption     = data.toption;
			o_data.charcode    = data.charcode;

			// The .cob path is out_dir followed directly by the out-name, e.g.
			// java-util-Map-Entry.cob.
			o_data.out_file    = new String((new StringBuffer(String.valueOf(data.out_dir)))
							.append(o_data.out_class).append(".cob").toString());

			// Each reflective array in data is refreshed just before the helper that reads it,
			// because the recursive calls above left the supertype's arrays there.
			if (makeExtclass() == -1) {
				return(-1);
			}

			data.flds = data.cls.getDeclaredFields();
			if (makeField(gen_spec_data) == -1) {
				return(-1);
			}

			data.constrs = data.cls.getDeclaredConstructors();
			if (makeConstructor(gen_spec_data) == -1) {
				return(-1);
			}

			data.methods = data.cls.getDeclaredMethods();
			if (makeMethod(gen_spec_data) == -1) {
				return(-1);
			}

			// Reference entries naming this class itself are removed. An exact in- and out-name
			// match is removed and the scan stops. An entry with this class's out-name under
			// another in-name is replaced by an entry with in-name SELF appended at the end.
			int size = o_data.in_ref_class.size();
			for(int i = 0; i < size; i++ ){
				String in_ref_class  = (String)o_data.in_ref_class.elementAt(i);
				String out_ref_class = (String)o_data.out_ref_class.elementAt(i);
				if(in_ref_class.compareTo(o_data.in_class) == 0 &&
				   out_ref_class.compareTo(o_data.out_class) == 0){
					o_data.in_ref_class.removeElement(in_ref_class);
					o_data.out_ref_class.removeElement(out_ref_class);
					break;						
				}else if(out_ref_class.compareTo(o_data.out_class) == 0){
					o_data.in_ref_class.removeElement(in_ref_class);
					o_data.out_ref_class.removeElement(out_ref_class);
					o_data.in_ref_class.addElement("SELF");
					o_data.out_ref_class.addElement(out_ref_class);
				}
			}
			
			// inmName counts method in-names within one class only. Emptying it here means each
			// nested call for a supertype leaves it empty before this class's makeMethod runs.
			c_table.inmName.clear();

		} catch (SecurityException ex) {
			funcs.err_msg(6);
			return(-1);

		} catch (java.lang.NoClassDefFoundError ncf) {
			String msg = ncf.getMessage();
			if(msg == null){
				funcs.err_msg(7, null);
				ncf.printStackTrace();
			}else{
				funcs.err_msg(7, ncf.getMessage());
			}
			return(-1);
		}

		// Only the successful path reaches this pop, which makes the caller's class the stack top
		// again.
		stack_class.removeElementAt(stack_class.size()-1);
		return(0);
	}


	/**
	 * Short upper-case class in-name: drop the package, keep at most 28 characters, prefix J- and
	 * turn $ into -, so the result has at most 30 characters; e.g. com.x.Outer$Inner gives
	 * J-OUTER-INNER.
	 */
	protected String makeInclass(String jcls) {
		int i ;
		i = jcls.lastIndexOf('.');
		if (i != -1) {
			jcls = jcls.substring(i + 1);
		}
		String cls;
		if (jcls.length() > 28) {
			cls = (new StringBuffer("J-")).append(jcls.substring(0,28)).toString();
		} else {
			cls = (new StringBuffer("J-")).append(jcls).toString();
		}
		return cls.replace('$','-').toUpperCase();
	}


	/**
	 * Long class out-name: the full dotted name cut to 160 characters with warning 8, then dots
	 * and $ turned into dashes; e.g. java.lang.Object gives java-lang-Object.
	 */
	protected String makeOutclass(String cls) {
		String tmp;
		if (cls.length() > 160) {
			funcs.warn_msg(8, cls);
			tmp = cls.substring(0,160);
		} else {
			tmp = cls;
		}
		tmp = tmp.replace('.','-');
		tmp = tmp.replace('$','-');
		return tmp;
	}


	/**
	 * Fills o_data.ext_class with the in-names of the types this class inherits from, and
	 * registers them as references. An interface lists each super-interface, or J-OBJECT when it
	 * has none. A class puts its superclass in slot 0 and its interfaces after it.
	 * java.lang.Object gets the single entry FJ-JAVA-BASE. Returns -1 only when checkInclass
	 * cannot number a name.
	 */
	private int makeExtclass() {
		int cnt = 0;
		String ext1 = null;
		Class scls = data.cls.getSuperclass();
		Class [] ext = data.cls.getInterfaces();
		if (scls == null) {
			ext1 = null;
		} else {
			ext1 = scls.getName();
		}
		if (ext == null) {
			cnt = 0;
		} else {
			cnt = ext.length;
		}

		if(Modifier.isInterface(data.cls.getModifiers())){
			
			// An interface has no superclass, so its parents are its super-interfaces, one slot
			// each.
			if(cnt != 0){
				
				o_data.ext_class = new String [cnt];
				
				for (int i=0;i < cnt;i++) {
					
					String extcls = makeInclass(ext[i].getName());
					// A non-null result is a new, possibly numbered in-name that is also added to
					// the ref lists. Null means no new entry is needed, and the plain makeInclass
					// name goes into ext_class.
					extcls = checkInclass(extcls,ext[i].getName());
					
					if (extcls == null) {
						if(f_error) {
							return(-1);
						}
						o_data.ext_class[i] = new String(makeInclass(ext[i].getName()));
						// Under omoption every inherited type also goes into the need lists,
						// whichever branch is taken.
						if(o_data.omoption){
							o_data.need_java_class.addElement(new String(ext[i].getName()));
							o_data.need_in_class.addElement(new String(makeInclass(ext[i].getName())));
							o_data.need_out_class.addElement(new String(makeOutclass(ext[i].getName())));
						}
					}else {
						o_data.ext_class[i] = new String(extcls);
						o_data.java_ref_class.addElement(new String(ext[i].getName()));					
						o_data.in_ref_class.addElement(new String(extcls));
						o_data.out_ref_class.addElement(new String(makeOutclass(ext[i].getName())));
						if(o_data.omoption){
							o_data.need_java_class.addElement(new String(ext[i].getName()));
							o_data.need_in_class.addElement(new String(extcls));
							o_data.need_out_class.addElement(new String(makeOutclass(ext[i].getName())));
						}
					}
				}
				
			}else{
				// An interface with no super-interface is given java.lang.Object as its only
				// parent, recorded both as a reference and, under omoption, as needed.
				o_data.ext_class = new String [cnt + 1];
				o_data.ext_class[0] = "J-OBJECT";					
				o_data.java_ref_class.addElement(new String("java.lang.Object"));					
				o_data.in_ref_class.addElement(new String("J-OBJECT"));
				o_data.out_ref_class.addElement(new String("java-lang-Object"));
				if(o_data.omoption){
					o_data.need_java_class.addElement(new String("java.lang.Object"));
					o_data.need_in_class.addElement(new String("J-OBJECT"));
					o_data.need_out_class.addElement(new String("java-lang-Object"));
				}
			}
			
		}else{
			
			if(clsname.compareTo("java.lang.Object") != 0){
				
				// One slot for the superclass plus one per interface, e.g. a class implementing
				// two interfaces gets three slots.
				o_data.ext_class = new String [cnt + 1];
				
				if(ext1 == null) {
					o_data.ext_class[0] = "J-OBJECT";					
				}else {

					String extcls = makeInclass(scls.getName());
					extcls = checkInclass(extcls,scls.getName());
					if (extcls == null) {
						if(f_error) {
							return(-1);
						}
						o_data.ext_class[0] = new String(makeInclass(scls.getName()));
						if(o_data.omoption){
							o_data.need_java_class.addElement(new String(scls.getName()));
							o_data.need_in_class.addElement(new String(makeInclass(scls.getName())));
							o_data.need_out_class.addElement(new String(makeOutclass(scls.getName())));
						}
					}else {
						o_data.ext_class[0] = new String(extcls);
						o_data.java_ref_class.addElement(new String(scls.getName()));
						o_data.in_ref_class.addElement(new String(extcls));
						o_data.out_ref_class.addElement(new String(makeOutclass(scls.getName())));
						if(o_data.omoption){
							o_data.need_java_class.addElement(new String(scls.getName()));
							o_data.need_in_class.addElement(new String(extcls));
							o_data.need_out_class.addElement(new String(makeOutclass(scls.getName())));
						}
					}
				}
							
				// Slot i holds interface i-1 because slot 0 is taken by the superclass.
				for (int i=1;i<o_data.ext_class.length;i++) {
				
					String extcls = makeInclass(ext[i-1].getName());
					extcls = checkInclass(extcls,ext[i-1].getName());
			
					if (extcls == null) {
						if(f_error) {
							return(-1);
						}
						o_data.ext_class[i] = new String(makeInclass(ext[i-1].getName()));
						if(o_data.omoption){
							o_data.need_java_class.addElement(new String(ext[i-1].getName()));
							o_data.need_in_class.addElement(new String(makeInclass(ext[i-1].getName())));
							o_data.need_out_class.addElement(new String(makeOutclass(ext[i-1].getName())));
						}
					}else {
						o_data.ext_class[i] = new String(extcls);
						o_data.java_ref_class.addElement(new String(ext[i-1].getName()));					
						o_data.in_ref_class.addElement(new String(extcls));
						o_data.out_ref_class.addElement(new String(makeOutclass(ext[i-1].getName())));
						if(o_data.omoption){
							o_data.need_java_class.addElement(new String(ext[i-1].getName()));
							o_data.need_in_class.addElement(new String(extcls));
							o_data.need_out_class.addElement(new String(makeOutclass(ext[i-1].getName())));
						}
					}
				}
			}else{
				// java.lang.Object is the root; it maps to FJ-JAVA-BASE, and its reference entry
				// has an empty out-name.
				o_data.ext_class = new String [1];
				o_data.ext_class[0] = "FJ-JAVA-BASE";
				o_data.in_ref_class.addElement(new String("FJ-JAVA-BASE"));
				o_data.out_ref_class.addElement(new String());
			}
		}
		
		return(0);
	}


	/**
	 * Decides whether a referenced type needs a reference entry, and under which in-name. It uses
	 * o_data.refName (in-name to the out-names seen with it) and refNamecnt (their number). Seeing
	 * an in-name for the first time returns it unchanged unless it equals this class's in-name. In
	 * that case the class itself gives null, and a different class with the same short name gets a
	 * numbered variant. A later call returns null if the out-name is already listed, else a
	 * numbered variant.
	 */
	protected String checkInclass( String inName, String outName ) {

		Integer temp;

		Vector vClass = (Vector)o_data.refName.get( inName );

		String newInName    = new String( inName  );
		String outClassName = new String( outName );
		
		if( vClass == null ){

			Vector vOutName = new Vector();
			// Stored with dots turned to dashes so it can match out_class, which makeOutclass
			// built the same way.
			vOutName.addElement( outClassName.replace( '.', '-' ) );
			
			o_data.refName.put( newInName, vOutName );
			o_data.refNamecnt.put( newInName, new Integer(1) );

			// A short name different from this class's own needs no suffix and becomes a new
			// reference.
			if( o_data.in_class.compareTo( newInName ) != 0 ) {
				return( newInName );
			}

			String outClassZero = (String)vOutName.elementAt( 0 );

			// Same short name and same out-name as this class means the type is the class itself,
			// which gets no reference entry.
			if( o_data.out_class.compareTo( outClassZero ) == 0 ){
				return( null );
			}

			// A different type clashes with this class's in-name: it becomes the second out-name
			// under it and takes its suffix from count 1, while the count moves to 2.
			temp = (Integer)o_data.refNamecnt.get( newInName );

			vOutName.addElement( outName );
			o_data.refName.put( newInName, vOutName );

			o_data.refNamecnt.put( newInName, new Integer( temp.intValue() + 1 ) );

			String sNumber = funcs.tonumstring( temp.intValue() );
			// tonumstring returning null is the only failure; f_error tells callers that this null
			// is an error.
			if( sNumber == null ){
				f_error = true;
				return( null );
			}

			f_error = false;

			// The part before the dash and suffix is kept to at most 27 characters.
			if( newInName.length() > 27 - 1 ) {
				return( new StringBuffer( newInName.substring( 0, 27 ) )
								.append( "-" ).append( sNumber ).toString() );
			}else{
				return( new StringBuffer( newInName ).append( "-" )
								.append( sNumber ).toString() );
			}
			
		}
		
		// Known in-name: if this out-name was already seen with it, the earlier call already
		// produced its entry, so null is returned.
		int size = vClass.size();
		for( int i = 0; i < size; ++i ) {
			String sOutName = (String)vClass.elementAt( i );
			if( sOutName.compareTo( outClassName ) == 0 ){
				return( null );
			}
		}
		// A new out-name for a known in-name takes the current count as its suffix and raises the
		// count, so the n-th distinct type sharing an in-name is numbered from n-1.
		temp = (Integer)o_data.refNamecnt.get( newInName );
		vClass.addElement( outName );
		o_data.refName.put( newInName, vClass );
		o_data.refNamecnt.put( newInName, new Integer( temp.intValue() + 1 ) );
		String sNumber = funcs.tonumstring( temp.intValue() );
		if( sNumber == null ){
			f_error = true;
			return null;
		}
		
		f_error = false;
		if (newInName.length() > 27 - 1) {
			return( new StringBuffer( newInName.substring(0, 27) ).append( "-" )
							.append( sNumber ).toString() );
		}else{
			return( new StringBuffer( newInName ).append( "-" )
							.append( sNumber ).toString() );
		}
	}


	/**
	 * Adds a VarData for each public declared field to s_var or i_var, with a persisted JF-
	 * property name, type code, and for object or array types the referenced classes and array
	 * descriptions. With roption nothing is added unless a spec exists with GenSpecFieldType set,
	 * and each field must pass GenFieldCheck. Returns -1 when a name cannot be numbered.
	 */
	protected int makeField(GenSpecData gen_Spec_data) {

		int hsh,num;
		boolean stat_type;

		if(this.data.roption == true){
			if(gen_Spec_data == null){
				return 0;
			} else if(gen_Spec_data.GenSpecFieldType == false){
				return 0;
			}
		}

		
		if ( this.data.flds == null ) {
			return 0;
		}

		int num0 = this.data.flds.length;
		for (int i = 0;i < num0; ++i) {
			num = data.flds[i].getModifiers();
			// Only public fields are exported.
			if (Modifier.isPublic(num) == false) {
				continue;
			}

			stat_type = Modifier.isStatic(num);

			String fname;
			fname = data.flds[i].getName();

			if( this.data.roption == true){
				if(gen_Spec_data.GenFieldCheck(fname) == false){
					continue;
				}
			}
			
			String cls = data.flds[i].getType().getName();
			// Field.toString() gives modifiers, type and qualified name, e.g. public static int
			// com.x.Foo.count; checkProp keys on its last word.
			String fullName = data.flds[i].toString();

			OutData.VarData ovdata = o_data.new VarData();
			String var = makeInprop(fname);
			// checkProp returns null only when it cannot number a clashing name, which aborts the
			// whole class.
			String prop = checkProp(var,fullName);
			if(prop == null) {
				return(-1);
			}
			ovdata.property = new String(prop);
			ovdata.name = new String(fname);

			ovdata.sig = funcs.makeSignature(cls);
			ovdata.type = funcs.checkType(cls);
			// Only object and array types need a referenced class name and possibly an array
			// description.
			if (ovdata.type == Define.OBJECT||ovdata.type == Define.ARRAY) {
				String intypeName  = getIntypeName(cls, ovdata.type);
				String outtypeName = getOuttypeName(cls, ovdata.type);

				// A non-null result is a new reference entry under that name. Null keeps the plain
				// in-name, and under omoption the type is still listed as needed.
				String inname = checkInclass(intypeName,outtypeName);
				if (inname == null) {
					if(f_error) {
						return(-1);
					}
					ovdata.str_type = new String(intypeName);
					if(o_data.omoption){
						o_data.need_java_class.addElement(new String(cls));
						o_data.need_in_class.addElement(new String(intypeName));
						o_data.need_out_class.addElement(new String(outtypeName));
					}
				}else {
					ovdata.str_type = new String(inname);
					o_data.java_ref_class.addElement(new String(cls));
					o_data.in_ref_class.addElement(new String(inname));
					o_data.out_ref_class.addElement(new String(outtypeName));
					if(o_data.omoption){
						o_data.need_java_class.addElement(new String(cls));
						o_data.need_in_class.addElement(new String(inname));
						o_data.need_out_class.addElement(new String(outtypeName));
					}
				}
				if (ovdata.type == Define.ARRAY) {
					ovdata.dim = cls.lastIndexOf('[')+1;
					
					// arrayClass lives in the shared check table, so each array in-name is
					// described once per run, whichever class meets it first.
					if(c_table.arrayClass.get(ovdata.str_type) == null){
						OutData.ArrayData ad = o_data.new ArrayData();
						ad.in_name  = new String(ovdata.str_type);
						ad.out_name = new String(outtypeName);
						ad.sig      = new String(cls);
						ad.dim      = ovdata.dim;
						
						ad.out_file = new String((new StringBuffer(String.valueOf(data.out_dir)))
										.append(outtypeName).append(".cob").toString());
						
						ad.ovoption = data.ovoption;
						ad.omoption = data.omoption;
						ad.oioption = data.oioption;
						ad.roption  = data.roption;
						ad.soption  = data.soption;
						ad.soption_len  = data.soption_len;
						ad.toption  = data.toption;
						ad.charcode = data.charcode;

						// One dimension: an [L descriptor names an element class between [L and
						// the trailing ;, e.g. [Ljava.lang.String; yields java.lang.String. Any
						// other descriptor is a primitive element whose code follows the [.
						if(ad.dim == 1){
							int f1 = cls.indexOf("[L");
							if((f1 > -1)){
								ad.el_sig   = new String(cls.substring(f1+2
										,cls.length()-1).replace('.','/'));
								ad.el_type  = Define.OBJECT;
								ad.el_strtype = new String("OBJECT");

								String elname = makeInclass(cls.substring(f1+2
																			,cls.length()-1));
								String outelname = makeOutclass(cls.substring(f1+2,cls.length()-1));
								inname = checkInclass(elname,outelname);
								if (inname == null) {
									if(f_error) {
										return(-1);
									}
									if(o_data.omoption){
										o_data.need_java_class.addElement(new String(cls.substring(f1+2,cls.length()-1)));
										o_data.need_in_class.addElement(new String(elname));
										o_data.need_out_class.addElement(new String(outelname));
									}
								}else {
									o_data.java_ref_class.addElement(new String(cls.substring(f1+2,cls.length()-1)));
									o_data.in_ref_class.addElement(new String(inname));
									o_data.out_ref_class.addElement(new String(outelname));
									if(o_data.omoption){
										o_data.need_java_class.addElement(new String(cls.substring(f1+2,cls.length()-1)));
										o_data.need_in_class.addElement(new String(inname));
										o_data.need_out_class.addElement(new String(outelname));
									}
								}
								
								// The element in-name is the numbered name when checkInclass gave
								// one, else the plain makeInclass name.
								if(inname == null){
									ad.el_inname  = new String(elname);
								}else{
									ad.el_inname  = new String(inname);
								}
								ad.el_outname = new String(outelname);
								
							}else{
								ad.el_type = funcs.makeTypeNum(cls.substring(1,cls.length()));
								ad.el_strtype = funcs.makeTypename(cls.substring(1,cls.length()), true);
							}
						}else{
							ad.el_sig   = new String(cls.substring(1).replace('.','/'));
							ad.el_type  = Define.OBJECT;
							ad.el_strtype = new String("OBJECT");
							
							String elname = getIntypeName(cls.substring(1),ovdata.type);
							String outelname = getOuttypeName(cls.substring(1),ovdata.type);
							inname = checkInclass(elname,outelname);
							if (inname == null) {
								if(f_error) {
									return(-1);
								}
								if(o_data.omoption){
									o_data.need_java_class.addElement(new String(cls));
									o_data.need_in_class.addElement(new String(elname));
									o_data.need_out_class.addElement(new String(outelname));
								}
							}else {
								o_data.java_ref_class.addElement(new String(cls));
								o_data.in_ref_class.addElement(new String(inname));
								o_data.out_ref_class.addElement(new String(outelname));
								if(o_data.omoption){
									o_data.need_java_class.addElement(new String(cls));
									o_data.need_in_class.addElement(new String(inname));
									o_data.need_out_class.addElement(new String(outelname));
								}
							}
							
							if(inname == null){
								ad.el_inname  = new String(elname);
							}else{
								ad.el_inname  = new String(inname);
							}
							ad.el_outname = new String(outelname);
						}

						c_table.arrayClass.put(ovdata.str_type,ad);
					}
					hsh=makeMArray(ovdata.dim,cls,ovdata.type);
					if(hsh == -1){
						return(-1);
					}
				}
			}

			// The id is the 1-based position within the static or the instance list, so statics
			// and instance fields are numbered separately.
			ovdata.f_final = Modifier.isFinal(num);
			if (stat_type) {
				o_data.s_var.addElement(ovdata);
				ovdata.id = new String(getIDstr(o_data.s_var.size()));
			}else {
				o_data.i_var.addElement(ovdata);
				ovdata.id = new String(getIDstr(o_data.i_var.size()));
			}

		}

		return(0);
	}


	/**
	 * Field in-name body: the text after the last dot, cut to 27 characters with warning 9 and
	 * upper-cased; e.g. maxCount gives MAXCOUNT.
	 */
	protected String makeInprop(String iprop) {
		int index;

		index = iprop.lastIndexOf('.');
		if (index == -1) {
			index = 0;
		} else {
			index = index + 1;
		}
		int w1 = iprop.length() - index;
		if (w1 > 27) {
			funcs.warn_msg(9, iprop.substring(index));
			iprop = iprop.substring(index,index+27);
		} else {
			iprop = iprop.substring(index);
		}
		return iprop.toUpperCase();
	}


	/**
	 * Returns the property out-name for a field, reusing the one stored in o_table.outfieldName
	 * under the field's qualified name. Otherwise a per-in-name count in o_table.fieldName numbers
	 * clashes. The first field gives JF-MAXCOUNT; a later field with the same in-name gets JF-
	 * plus the body cut to 24 characters, a dash and a suffix. The new name is stored for later
	 * runs. Returns null only when tonumstring fails.
	 */
	protected String checkProp(String inprop,String ifullProp) {
		Integer temp;
		String outProp;

		String fullProp = new String(ifullProp);

		// The key is the last space-separated word of Field.toString(), the qualified field name,
		// so two classes with equal field names keep separate entries.
		String storedProp = o_table.outfieldName.get(
										fullProp.substring(fullProp.lastIndexOf(' ')+1)
									) == null ? null : new String(
												(String)o_table.outfieldName.get(
													fullProp.substring(fullProp.lastIndexOf(' ')+1))
												);
		if(storedProp != null){
			outProp = storedProp;
		} else {
			String newfullProp = new String(fullProp.substring(fullProp.lastIndexOf(' ')+1));
			temp = (Integer)o_table.fieldName.get(inprop);
			if (temp == null) {
				o_table.fieldName.put(inprop,new Integer(1));
				outProp =  new String((new StringBuffer("JF-")).append(inprop).toString());
			} else {
				// The suffix comes from the count before it is raised, so the second field with an
				// in-name is numbered from 1.
				String tmp = funcs.tonumstring(temp.intValue());
				if (tmp == null) {
					return null;
				}
				temp = new Integer(temp.intValue()+1);
				o_table.fieldName.put(inprop,temp);
				if (inprop.length() <= 24) {
					outProp = new String((new StringBuffer("JF-")).append(inprop).append("-").append(tmp).toString());
				} else {
					outProp = new String((new StringBuffer("JF-")).append(inprop.substring(0,24)).append("-").append(tmp).toString());
				}

			}
			o_table.outfieldName.put(newfullProp,outProp);
		
		}

		return outProp;
	}


	/**
	 * Adds a CnstData for each public declared constructor. With roption, only constructors
	 * passing GenConstCheck are added, and none unless a spec with GenSpecConstType exists. Each
	 * gets a CREATE- in-name, a Create-<class>-<suffix> out-name kept in o_table across runs, and
	 * type, reference and array data for its parameters and exceptions. Returns -1 when a suffix
	 * cannot be made.
	 */
	protected int makeConstructor(GenSpecData gen_Spec_data){
		
		int hsh;
		int curr_num;
		
		if(this.data.roption == true){
			if(gen_Spec_data == null){
				return 0;
			} else if(gen_Spec_data.GenSpecConstType == false){
				return 0;
			}
		}

		// The first pass covers all declared constructors, public or not. Any constructor with a
		// stored name is recorded in strcnstName. When the number after that name's last dash is
		// not below the constructor counter, the counter is set to it.
		int num = this.data.constrs.length;
		curr_num = 1 ;

		for(int i=0;i<num;i++) {
			Constructor cc = this.data.constrs[i];
			
			// The key is the qualified constructor name with its parameter list, e.g.
			// com.x.Foo(int,java.lang.String).
			String w2 = new String(getstrmName(cc.toString()));
			String w1 = (String)o_table.strinmName.get(w2) == null ? null
									: new String((String)o_table.strinmName.get(w2));
			String midstr;
			if(w1 != null) {
				c_table.strcnstName.put(w2,w1);
				int idx = w1.lastIndexOf('-');
				midstr = w1.substring(idx+1);
				Integer ID = new Integer(midstr);
				Integer intname = new Integer(o_data.getCnstCounter());
				if(ID.intValue() >= intname.intValue()){
					o_data.setCnstCounter(ID.intValue());
				}
			}
		}
		
		
		// The second pass builds records only for public constructors; under roption each must
		// also pass GenConstCheck on the same key.
		for(int i=0;i<num;i++) {
			if(Modifier.isPublic(this.data.constrs[i].getModifiers()) == true) {
				String c_name = getstrmName(this.data.constrs[i].toString());
				if( ( this.data.roption == false ) || ( gen_Spec_data.GenConstCheck( c_name ) ) ){
						
					OutData.CnstData ccdata=o_data.new CnstData();
					o_data.cnst.addElement(ccdata);

					Constructor cc = this.data.constrs[i];
					String cname = cc.getName();

					ccdata.str_func = new String(getstrfunc(this.data.constrs[i]));

					String midstr;
					String strname = (String)c_table.strcnstName.
													get(c_name);
					// Without a stored name the in-name uses the current counter; with one it
					// reuses the final dash-separated part of the stored name.
					if(strname == null){
						ccdata.in_name = new String((new StringBuffer("CREATE-")).append(o_data.getCnstCounter()).toString());
					} else {
						midstr = strname.substring(strname.lastIndexOf('-')+1);
						ccdata.in_name  = new String((new StringBuffer("CREATE-"))
															.append(midstr).toString());
					}

					String inname = getstrmName(this.data.constrs[i].toString());
					String out_name = (String)c_table.strcnstName.get(inname);
					// New out-name: try Create-<simple class name>-<suffix of curr_num>, moving to
					// the next number while that string is already a value in o_table.strinmName.
					// curr_num is not advanced after a success. Storing the chosen name there at
					// once is what makes the next new constructor skip it.
					if(out_name == null){
						inname = getoutName(cname);
						do{
							midstr = funcs.tonumstring(curr_num);
							if(midstr == null){
								return(-1);
							}
							out_name = new String((new StringBuffer("Create-"))
																.append(inname)
																.append("-")
																.append(midstr)
																.toString());
							if(o_table.strinmName.contains(out_name)){
								curr_num++;
								midstr = null;
								out_name = null;
							}
						}while(midstr == null);
						
						ccdata.out_name = out_name;
						Integer intoutname = new Integer(curr_num);
						c_table.cnstName.put(inname, intoutname);
						c_table.strcnstName.put(c_name,ccdata.out_name);
						o_table.strinmName.put(c_name, ccdata.out_name);
					} else {
						ccdata.out_name  = new String(out_name);
					}

					Class [] cls = this.data.constrs[i].getParameterTypes();
					ccdata.types     = new int[cls.length];
					ccdata.str_types = new String[cls.length];
					ccdata.str_java_types = new String[cls.length];
					ccdata.f_omit        = new boolean[cls.length];
					ccdata.dim       = new int[cls.length];
					
					// Per parameter: a type code, an in-name in str_types and the simple Java
					// name, cut to 150 characters, in str_java_types.
					for (int j=0;j<cls.length;j++) {
						
						String csig = cls[j].getName();
						ccdata.types[j] = funcs.checkType(csig);
						
						if (ccdata.types[j] == Define.ARRAY 
											|| ccdata.types[j] == Define.OBJECT) {
							
							String inname_wk  = getIntypeName(csig, ccdata.types[j]);
							String outname_wk = getOuttypeName(csig, ccdata.types[j]);
							inname = checkInclass(inname_wk,outname_wk);
							
							if (inname == null){
								if(f_error) {
									return(-1);
								}
								ccdata.str_types[j] = new String(inname_wk);
								ccdata.str_java_types[j] = new String(getoutName(csig));
								// Under omoption an object parameter other than java.lang.Object
								// is flagged in f_omit, and java.lang.Object is added to the
								// references if not yet there.
								if(o_data.omoption == true){
									if(ccdata.types[j] == Define.OBJECT){
										if(outname_wk.compareTo("java-lang-Object")!=0){
											if(o_data.java_ref_class.contains("java.lang.Object")==false){
												o_data.java_ref_class.addElement(new String("java.lang.Object"));
												o_data.in_ref_class.addElement(new String("J-OBJECT"));
												o_data.out_ref_class.addElement(new String("java-lang-Object"));
											}
											ccdata.f_omit[j] = true;
										}
									}
								}
							} else {
								ccdata.str_types[j] = new String(inname);
								ccdata.str_java_types[j] = new String(getoutName(csig));
								o_data.java_ref_class.addElement(new String(csig));
								o_data.in_ref_class.addElement(new String(inname));
								o_data.out_ref_class.addElement(new String(outname_wk));
								if(o_data.omoption == true){
									if(ccdata.types[j] == Define.OBJECT){
										if(outname_wk.compareTo("java-lang-Object")!=0){
											// Under omoption the actual parameter class is also
											// kept in the omit lists next to the flag.
											o_data.omit_java_class.addElement(csig);
											o_data.omit_in_class.addElement(inname);
											o_data.omit_out_class.addElement(outname_wk);
											if(o_data.java_ref_class.contains("java.lang.Object")==false){
												o_data.java_ref_class.addElement(new String("java.lang.Object"));
												o_data.in_ref_class.addElement(new String("J-OBJECT"));
												o_data.out_ref_class.addElement(new String("java-lang-Object"));
											}
											ccdata.f_omit[j] = true;
										}
									}
								}
							}

							// Array parameters are described the same way as array fields, with
							// f_make set true on each new description.
							if(ccdata.types[j] == Define.ARRAY){
								ccdata.dim[j] = csig.lastIndexOf('[')+1;
								
								if(c_table.arrayClass.get(ccdata.str_types[j]) == null){
									OutData.ArrayData ad = o_data.new ArrayData();
									ad.in_name  = new String(ccdata.str_types[j]);
									ad.out_name = new String(outname_wk);
									ad.sig      = new String(csig);
									ad.dim      = ccdata.dim[j];
									
									ad.out_file = new String((new StringBuffer(String.valueOf(data.out_dir)))
													.append(outname_wk).append(".cob").toString());
									
									ad.ovoption = data.ovoption;
									ad.omoption = data.omoption;
									ad.oioption = data.oioption;
									ad.roption  = data.roption;
									ad.soption  = data.soption;
									ad.soption_len  = data.soption_len;
									ad.toption  = data.toption;
									ad.charcode = data.charcode;
									ad.f_make   = true;
									
									if(ad.dim == 1){
										int f1 = csig.indexOf("[L");
										if((f1 > -1)){
											ad.el_sig   = new String(csig.substring(f1+2
													,csig.length()-1).replace('.','/'));
											ad.el_type  = Define.OBJECT;
											ad.el_strtype = new String("OBJECT");
											
											String elname = makeInclass(csig.substring(f1+2
																						,csig.length()-1));
											String outelname = makeOutclass(csig.substring(f1+2
																					,csig.length()-1));
											inname = checkInclass(elname,outelname);
											if (inname == null) {
												if(f_error) {
													return(-1);
												}
												if(o_data.omoption){
													o_data.need_java_class.addElement(new String(csig.substring(f1+2,csig.length()-1)));
													o_data.need_in_class.addElement(new String(elname));
													o_data.need_out_class.addElement(new String(outelname));
												}
											}else {
												o_data.java_ref_class.addElement(new String(csig.substring(f1+2,csig.length()-1)));
												o_data.in_ref_class.addElement(new String(inname));
												o_data.out_ref_class.addElement(new String(outelname));
												if(o_data.omoption){
													o_data.need_java_class.addElement(new String(csig.substring(f1+2,csig.length()-1)));
													o_data.need_in_class.addElement(new String(inname));
													o_data.need_out_class.addElement(new String(outelname));
												}
											}
											
											if(inname == null){
												ad.el_inname  = new String(elname);
											}else{
												ad.el_inname  = new String(inname);
											}
											ad.el_outname = new String(outelname);
											
										}else{
											ad.el_type = funcs.makeTypeNum(csig.substring(1,csig.length()));
											ad.el_strtype = funcs.makeTypename(csig.substring(1,csig.length()), true);
										}
									}else{
										ad.el_sig   = new String(csig.substring(1).replace('.','/'));
										ad.el_type  = Define.OBJECT;
										ad.el_strtype = new String("OBJECT");
										
										String elname = getIntypeName(csig.substring(1),ccdata.types[j]);
										String outelname = getOuttypeName(csig.substring(1),ccdata.types[j]);
										inname = checkInclass(elname,outelname);
										if (inname == null) {
											if(f_error) {
												return(-1);
											}
											if(o_data.omoption){
												o_data.need_java_class.addElement(new String(csig));
												o_data.need_in_class.addElement(new String(elname));
												o_data.need_out_class.addElement(new String(outelname));
											}
										}else {
											o_data.java_ref_class.addElement(new String(csig));
											o_data.in_ref_class.addElement(new String(inname));
											o_data.out_ref_class.addElement(new String(outelname));
											if(o_data.omoption){
												o_data.need_java_class.addElement(new String(csig));
												o_data.need_in_class.addElement(new String(inname));
												o_data.need_out_class.addElement(new String(outelname));
											}
										}
										
										if(inname == null){
											ad.el_inname  = new String(elname);
										}else{
											ad.el_inname  = new String(inname);
										}
										ad.el_outname = new String(outelname);
									}
									c_table.arrayClass.put(ccdata.str_types[j],ad);
								}
								hsh=makeMArray(ccdata.dim[j],csig,ccdata.types[j]);
								if(hsh == -1){
									return(-1);
								}
							}
						}

					}
					
					ccdata.sig = funcs.makeSignature(cls,null);
					// Each declared exception gets an in-name and out-name. On a clash the in-name
					// is replaced by checkInclass's numbered one and the exception is recorded as
					// a reference.
					ccdata.excep     = funcs.sortExeption(this.data.constrs[i]);
					ccdata.in_excep  = new String[ccdata.excep.length];
					ccdata.out_excep = new String[ccdata.excep.length];
					for (int k=0;k<ccdata.excep.length;k++) {
						ccdata.in_excep[k] = makeInclass(ccdata.excep[k]);
						ccdata.out_excep[k] = makeOutclass(ccdata.excep[k]);
						String outname_wk = checkInclass(ccdata.in_excep[k],ccdata.out_excep[k]);
						if ( outname_wk == null ) {
							if (f_error){
								return(-1);
							}
							if(o_data.omoption){
								o_data.need_java_class.addElement(new String(ccdata.excep[k]));
								o_data.need_in_class.addElement(new String(ccdata.in_excep[k]));
								o_data.need_out_class.addElement(new String(ccdata.out_excep[k]));
							}
						} else {
							ccdata.in_excep[k] = new String(outname_wk);
							o_data.java_ref_class.addElement(new String(ccdata.excep[k]));
							o_data.in_ref_class.addElement(new String(outname_wk));
							o_data.out_ref_class.addElement(new String(ccdata.out_excep[k]));
							if(o_data.omoption){
								o_data.need_java_class.addElement(new String(ccdata.excep[k]));
								o_data.need_in_class.addElement(new String(outname_wk));
								o_data.need_out_class.addElement(new String(ccdata.out_excep[k]));
							}
						}
					}
				
				}
			}	
		}
		return(0);
	}


	/**
	 * Turns a Method.toString() or getstrmName text into the simple method name plus parameter
	 * list. The name starts after the last dot before the first (, and the list ends at the first
	 * ), so a throws clause is left out. e.g. public java.lang.String java.lang.Object.toString()
	 * gives toString(). The key ignores declaring class and return type, so an overriding method
	 * shares the key of the method it overrides.
	 */
	protected String getfname(String iname) {

		int i = iname.indexOf('(');
		String tmp1 = iname.substring(1,i);
		i = tmp1.lastIndexOf('.');
		tmp1 = tmp1.substring(i+1);

		String body
				= iname.substring(iname.indexOf('('),iname.indexOf(')')+1);

		return (new StringBuffer(tmp1)).append(body).toString();
	}



	/**
	 * Adds a MethodData for each public declared method to s_method or i_method, with a JM-
	 * in-name, a quoted out-name, and return, parameter and exception data. With roption, only
	 * methods passing GenMethodCheck are added, and none unless a spec with GenSpecMethodType
	 * exists. Returns -1 when an in-name, out-name or type name cannot be numbered.
	 */
	protected int makeMethod(GenSpecData gen_Spec_data){
	
		int hsh;
		int i; 
		
		if(this.data.roption == true){
			if(gen_Spec_data == null){
				return 0;
			} else if(gen_Spec_data.GenSpecMethodType == false){
				return 0;
			}
		}
		
		int num;
		String inName;
		String outname;
		Hashtable ctab = new Hashtable();

		Class superclass = data.cls.getSuperclass();
		Class [] interfaces = data.cls.getInterfaces();

		Method [] mtds = null;
	
		Hashtable tab = new Hashtable();

		if ( this.data.methods == null ) {
			return 0;
		}

		// ctab maps the name-and-parameter keys of inherited public methods to their stored
		// out-names in o_table.msoutname, or to a single space when none is stored. For a class
		// the keys come from the superclass's public methods, which include inherited ones. For an
		// interface with no superclass they come from java.lang.Object.
		ctab.clear();
		if(superclass != null){
			mtds = superclass.getMethods();
			for(int m = 0; m < mtds.length; m++){
				if(Modifier.isPublic(mtds[m].getModifiers()) == true){
					String mname = getfname(mtds[m].toString());
					outname = ((String)o_table.msoutname.get(mname));
					if(outname != null){
						ctab.put(new String(mname), new String(outname));
					}else{
						ctab.put(new String(mname), new String(" "));
					}

				}
			}
		}else{
			if(data.cls.isInterface()){
				try{
					mtds = Class.forName("java.lang.Object").getMethods();
					for(int m = 0; m < mtds.length; m++){
						if(Modifier.isPublic(mtds[m].getModifiers()) == true){
							String mname = getfname(mtds[m].toString());
							outname = ((String)o_table.msoutname.get(mname));
							if(outname != null){
								ctab.put(new String(mname), new String(outname));
							}else{
								ctab.put(new String(mname), new String(" "));
							}
						}
					}
				}catch(Exception ex){}
			}
		}
		
		// Methods of the directly declared interfaces are added too; a key present more than once
		// keeps the value put last.
		if(interfaces != null && interfaces.length > 0){
			for(i = 0; i < interfaces.length; i++){
				mtds = interfaces[i].getMethods();
				if(mtds != null){
					for(int m = 0; m < mtds.length; m++){
						if(Modifier.isPublic(mtds[m].getModifiers()) == true){
							String mname = getfname(mtds[m].toString());
							outname = ((String)o_table.msoutname.get(mname));
							if(outname != null){
								ctab.put(new String(mname), new String(outname));
							}else{
								ctab.put(new String(mname), new String(" "));
							}
						}
					}
				}
			}
		}
		
		num = this.data.methods.length;



		// Pre-counts, per JM- in-name, the declared methods that already have a stored in-name.
		// checkInmethod then finds such in-names in inmName and gives each stored method its
		// stored name rather than the plain one. New methods sharing the in-name are numbered from
		// that count. e.g. with foo(int) and foo(long) both stored, inmName holds 2 and a new
		// foo(String) gets a suffix from 2.
		for(i=0;i<num;i++){
			Method mtd = this.data.methods[i];
			inName = makeInmethod(mtd.getName());
			
			String mname = new String(getstrmName(mtd.toString()));
			String strname = (String)o_table.strinmName.get(mname);
			if(strname != null){
				Integer temp1 = (Integer)c_table.inmName.get(inName);
				if(temp1 == null){
					c_table.inmName.put(inName,new Integer(1));
				}else{
					int count = temp1.intValue();
					count++;
					c_table.inmName.put(inName,new Integer(count));
				}
			}
			
		}
	
		for(i=0;i<num;i++){
			Method mtd = this.data.methods[i];
			int mtdMod = mtd.getModifiers() ;
			if(Modifier.isPublic(mtdMod) == true ) {
			OutData.MethodData methodOut = o_data.new MethodData();
				// For the roption check the key is getstrmName's text passed through
				// Misc.delClass.
				if(( this.data.roption == false ) || ( gen_Spec_data.GenMethodCheck( Misc.delClass( getstrmName( this.data.methods[i].toString() ) ) ) == true ) ){

					if ( Modifier.isStatic(mtdMod) ) {
						o_data.s_method.addElement( methodOut );
					}else{
						o_data.i_method.addElement(methodOut);
					}
						
					methodOut.j_name = mtd.getName();
					// The in-name is chosen per class, with clashes among overloads numbered by
					// checkInmethod.
					methodOut.in_name = checkInmethod(makeInmethod(methodOut.j_name),mtd);
					if ( methodOut.in_name == null ) {
						return(-1);
					}


					// The out-name depends on ctab, so an inherited method is named after the
					// supertype's stored name.
					methodOut.out_name = makeOutmethod(mtd,ctab,tab);
					if ( methodOut.out_name == null ) {
						return(-1);
					}
					methodOut.str_func = new String( getstrfunc( mtd ) );

					Class mret = mtd.getReturnType();

					String retName = mret.getName();
					methodOut.ret = funcs.checkType(retName);

					if (methodOut.ret == Define.OBJECT || methodOut.ret == Define.ARRAY) {
						
						// A method returning its own class uses this class's in-name; checkInclass
						// then sees its own in- and out-name and returns null, so no reference is
						// added.
						if(data.cls.getName().compareTo(mret.getName()) == 0){
							methodOut.str_ret = new String(o_data.in_class);
						}else{
							methodOut.str_ret = new String(getIntypeName(mret.getName(), methodOut.ret));
						}
					
						outname = getOuttypeName(mret.getName(), methodOut.ret);
						String inname  = checkInclass(methodOut.str_ret,outname);
						if(inname == null) {
							if(f_error) {
								return(-1);
							}
							if(o_data.omoption){
								o_data.need_java_class.addElement(new String(mret.getName()));
								o_data.need_in_class.addElement(new String(methodOut.str_ret));
								o_data.need_out_class.addElement(new String(outname));
							}
						}else {
							methodOut.str_ret = new String(inname);
							
							// For return and parameter types a reference is added only when its
							// in-name is not already listed.
							if(o_data.in_ref_class.contains(inname) == false){
								o_data.java_ref_class.addElement(new String(mret.getName()));
								o_data.in_ref_class.addElement(new String(inname));
								o_data.out_ref_class.addElement(new String(outname));
								if(o_data.omoption){
									o_data.need_java_class.addElement(new String(mret.getName()));
									o_data.need_in_class.addElement(new String(inname));
									o_data.need_out_class.addElement(new String(outname));
								}
							}
						}
					
						if (methodOut.ret == Define.ARRAY) {
							// The dimension count of the return type, taken from its descriptor
							// the same way as for fields.
							methodOut.retdim = retName.lastIndexOf('[')+1;
							
							if(c_table.arrayClass.get(methodOut.str_ret) == null){
								OutData.ArrayData ad = o_data.new ArrayData();
								ad.in_name  = new String(methodOut.str_ret);
								ad.out_name = new String(outname);
								ad.sig      = new String(retName);
								ad.dim      = methodOut.retdim;
								ad.out_file = new String((new StringBuffer(String.valueOf(data.out_dir)))
												.append(outname).append(".cob").toString());
								ad.ovoption = data.ovoption;
								ad.omoption = data.omoption;
								ad.oioption = data.oioption;
								ad.roption  = data.roption;
								ad.soption  = data.soption;
								ad.soption_len  = data.soption_len;
								ad.toption  = data.toption;
								ad.charcode = data.charcode;
								ad.f_make   = true;

								if(ad.dim == 1){
									int f1 = retName.indexOf("[L");
									if((f1 > -1)){
										ad.el_sig   = new String(retName.substring(f1+2
																	,retName.length()-1).replace('.','/'));
										ad.el_type  = Define.OBJECT;
										ad.el_strtype = new String("OBJECT");

										String retname = makeInclass(retName.substring(f1+2
																									,retName.length()-1));
										String outretname = makeOutclass(retName.substring(f1+2
																									,retName.length()-1));
										inname = checkInclass(retname,outretname);
										if (inname == null) {
											if(f_error) {
												return(-1);
											}
											if(o_data.omoption){
												o_data.need_java_class.addElement(new String(retName.substring(f1+2,retName.length()-1)));
												o_data.need_in_class.addElement(new String(retname));
												o_data.need_out_class.addElement(new String(outretname));
											}
										}else {
											o_data.java_ref_class.addElement(new String(retName.substring(f1+2,retName.length()-1)));
											o_data.in_ref_class.addElement(new String(inname));
											o_data.out_ref_class.addElement(new String(outretname));
											if(o_data.omoption){
												o_data.need_java_class.addElement(new String(retName.substring(f1+2,retName.length()-1)));
												o_data.need_in_class.addElement(new String(inname));
												o_data.need_out_class.addElement(new String(outretname));
											}
										}
										
										if(inname == null){
											ad.el_inname  = new String(retname);
										}else{
											ad.el_inname  = new String(inname);
										}
										ad.el_outname = new String(outretname);
										
									}else{
										ad.el_type    = funcs.makeTypeNum(retName.substring(1,retName
																									.length()));
										ad.el_strtype = funcs.makeTypename(retName.substring(1,retName
																									.length()), true);
									}
								}else{
									ad.el_sig   = new String(retName.substring(1).replace('.','/'));
									ad.el_type  = Define.OBJECT;
									ad.el_strtype = new String("OBJECT");

									String elname = getIntypeName(retName.substring(1),methodOut.ret);
									String outelname = getOuttypeName(retName.substring(1),methodOut.ret);
									inname = checkInclass(elname,outelname);
									if (inname == null) {
										if(f_error) {
											return(-1);
										}
										if(o_data.omoption){
											o_data.need_java_class.addElement(new String(retName));
											o_data.need_in_class.addElement(new String(elname));
											o_data.need_out_class.addElement(new String(outelname));
										}
									}else {
										o_data.java_ref_class.addElement(new String(retName));
										o_data.in_ref_class.addElement(new String(inname));
										o_data.out_ref_class.addElement(new String(outelname));
										if(o_data.omoption){
											o_data.need_java_class.addElement(new String(retName));
											o_data.need_in_class.addElement(new String(inname));
											o_data.need_out_class.addElement(new String(outelname));
										}
									}

									if(inname == null){
										ad.el_inname  = new String(elname);
									}else{
										ad.el_inname  = new String(inname);
									}
									ad.el_outname = new String(outelname);
								}
								c_table.arrayClass.put(methodOut.str_ret,ad);
							}
							hsh=makeMArray(methodOut.retdim,retName,methodOut.ret);
							if(hsh == -1){
								return(-1);
							}
						}
					}

					Class []pcls =this.data.methods[i].getParameterTypes();
					methodOut.types = new int [pcls.length];

					methodOut.str_types = new String[pcls.length];
					methodOut.str_java_types = new String[pcls.length];
					methodOut.f_omit     = new boolean[pcls.length];

					methodOut.dim = new int[pcls.length];
					// Parameters follow the same scheme as in makeConstructor, except that
					// references are not added twice.
					for (int j=0;j<pcls.length;j++) {
						String csig = pcls[j].getName();
						methodOut.types[j] = funcs.checkType(csig);
					
						if (methodOut.types[j] == Define.OBJECT || methodOut.types[j] == Define.ARRAY) {

							String intypeName  = getIntypeName(csig, methodOut.types[j]);
							String outtypeName = getOuttypeName(csig, methodOut.types[j]);

							inName	= checkInclass(intypeName,outtypeName);
							if ( inName == null ) {
								if ( f_error ) {
									return(-1);
								}
								methodOut.str_types[j] = new String(intypeName);
								methodOut.str_java_types[j] = new String(getoutName(csig));
								if(o_data.omoption == true){
									if(methodOut.types[j] == Define.OBJECT){
										if(outtypeName.compareTo("java-lang-Object")!=0){
											if(o_data.java_ref_class.contains("java.lang.Object")==false){
												o_data.java_ref_class.addElement(new String("java.lang.Object"));
												o_data.in_ref_class.addElement(new String("J-OBJECT"));
												o_data.out_ref_class.addElement(new String("java-lang-Object"));
											}
											methodOut.f_omit[j] = true;
										}
									}
								}
							} else {
								methodOut.str_types[j] = new String(inName);
								methodOut.str_java_types[j] = new String(getoutName(csig));

								if(o_data.in_ref_class.contains(inName) == false){
									o_data.java_ref_class.addElement(new String(csig));
									o_data.in_ref_class.addElement(new String(inName));
									o_data.out_ref_class.addElement(new String(outtypeName));
								}
								if(o_data.omoption == true){
									if(methodOut.types[j] == Define.OBJECT){
										if(outtypeName.compareTo("java-lang-Object")!=0){
											o_data.omit_java_class.addElement(new String(csig));
											o_data.omit_in_class.addElement(new String(inName));
											o_data.omit_out_class.addElement(new String(outtypeName));
											if(o_data.java_ref_class.contains("java.lang.Object")==false){
												o_data.java_ref_class.addElement(new String("java.lang.Object"));
												o_data.in_ref_class.addElement(new String("J-OBJECT"));
												o_data.out_ref_class.addElement(new String("java-lang-Object"));
											}
											methodOut.f_omit[j] = true;
										}
									}
								}
							}

							if (methodOut.types[j] == Define.ARRAY) {
								methodOut.dim[j] = csig.lastIndexOf('[')+1;
								
								if(c_table.arrayClass.get(methodOut.str_types[j]) == null){
									OutData.ArrayData ad = o_data.new ArrayData();
									ad.in_name  = new String(methodOut.str_types[j]);
									ad.out_name = new String(outtypeName);
									ad.sig      = new String(csig);
									ad.dim      = methodOut.dim[j];
									
									ad.out_file = new String((new StringBuffer(String.valueOf(data.out_dir)))
													.append(outtypeName).append(".cob").toString());
									
									ad.ovoption = data.ovoption;
									ad.omoption = data.omoption;
									ad.oioption = data.oioption;
									ad.roption  = data.roption;
									ad.soption  = data.soption;
									ad.soption_len  = data.soption_len;
									ad.toption  = data.toption;
									ad.charcode = data.charcode;
									ad.f_make   = true;

									// Under omoption, a new array description for a parameter gets
									// f_make false unless its out-name is java-lang-Object.
									if(o_data.omoption && outtypeName.compareTo("java-lang-Object")!=0){
										ad.f_make = false;
									}

									if(ad.dim == 1){
										int f1 = csig.indexOf("[L");
										if((f1 > -1)){
											ad.el_sig   = new String(csig.substring(f1+2
													,csig.length()-1).replace('.','/'));
											ad.el_type  = Define.OBJECT;
											ad.el_strtype = new String("OBJECT");
										
											String elname = makeInclass(csig.substring(f1+2
																										,csig.length()-1));
											String outelname = makeOutclass(csig.substring(f1+2
																										,csig.length()-1));
											inName = checkInclass(elname,outelname);
											if (inName == null) {
												if(f_error) {
													return(-1);
												}
												if(o_data.omoption){
													o_data.need_java_class.addElement(new String(csig.substring(f1+2,csig.length()-1)));
													o_data.need_in_class.addElement(new String(elname));
													o_data.need_out_class.addElement(new String(outelname));
												}
											}else {
												o_data.java_ref_class.addElement(new String(csig.substring(f1+2,csig.length()-1)));
												o_data.in_ref_class.addElement(new String(inName));
												o_data.out_ref_class.addElement(new String(outelname));
												if(o_data.omoption){
													o_data.need_java_class.addElement(new String(csig.substring(f1+2,csig.length()-1)));
													o_data.need_in_class.addElement(new String(inName));
													o_data.need_out_class.addElement(new String(outelname));
												}
											}

											if(inName == null){
												ad.el_inname  = new String(elname);
											}else{
												ad.el_inname  = new String(inName);
											}
											ad.el_outname = new String(outelname);
										
										}else{
											ad.el_type = funcs.makeTypeNum(csig.substring(1,csig.length()));
											ad.el_strtype = funcs.makeTypename(csig.substring(1,csig.length()), true);
										}
									}else{
										ad.el_sig   = new String(csig.substring(1).replace('.','/'));
										ad.el_type  = Define.OBJECT;
										ad.el_strtype = new String("OBJECT");

										String elname = getIntypeName(csig.substring(1),methodOut.types[j]);
										String outelname = getOuttypeName(csig.substring(1),methodOut.types[j]);
										inName = checkInclass(elname,outelname);
										if (inName == null) {
											if(f_error) {
												return(-1);
											}
											if(o_data.omoption){
												o_data.need_java_class.addElement(new String(csig));
												o_data.need_in_class.addElement(new String(elname));
												o_data.need_out_class.addElement(new String(outelname));
											}
										}else {
											o_data.java_ref_class.addElement(new String(csig));
											o_data.in_ref_class.addElement(new String(inName));
											o_data.out_ref_class.addElement(new String(outelname));
											if(o_data.omoption){
												o_data.need_java_class.addElement(new String(csig));
												o_data.need_in_class.addElement(new String(inName));
												o_data.need_out_class.addElement(new String(outelname));
											}
										}

										if(inName == null){
											ad.el_inname  = new String(elname);
										}else{
											ad.el_inname  = new String(inName);
										}
										ad.el_outname = new String(outelname);
									}
									c_table.arrayClass.put(methodOut.str_types[j],ad);
								}
								if (makeMArray(methodOut.dim[j],csig,methodOut.types[j]) == -1) {
									return(-1);
								}
							}
						}
					}
					// Built from the parameter classes and the return class together.
					methodOut.sig      = funcs.makeSignature(pcls,mret);

					methodOut.excep     = funcs.sortExeption(this.data.methods[i]);
					methodOut.in_excep  = new String [methodOut.excep.length];
					methodOut.out_excep = new String [methodOut.excep.length];
					// Exceptions are handled as in makeConstructor: a clashing in-name is replaced
					// by the numbered one and recorded as a reference.
					for (int j=0;j<methodOut.excep.length;j++) {
						methodOut.in_excep[j] = makeInclass(methodOut.excep[j]);
						methodOut.out_excep[j] = makeOutclass(methodOut.excep[j]);
						
						inName = checkInclass(methodOut.in_excep[j],methodOut.out_excep[j]);
						if ( inName == null ) {
							if (  f_error ) {
								return(-1);
							}
							if(o_data.omoption){
								o_data.need_java_class.addElement(new String(methodOut.excep[j]));
								o_data.need_in_class.addElement(new String(methodOut.in_excep[j]));
								o_data.need_out_class.addElement(new String(methodOut.out_excep[j]));
							}
						}else {
							methodOut.in_excep[j] = new String(inName);
							o_data.java_ref_class.addElement(new String(methodOut.excep[j]));
							o_data.in_ref_class.addElement(new String(inName));
							o_data.out_ref_class.addElement(new String(methodOut.out_excep[j]));
							if(o_data.omoption){
								o_data.need_java_class.addElement(new String(methodOut.excep[j]));
								o_data.need_in_class.addElement(new String(inName));
								o_data.need_out_class.addElement(new String(methodOut.out_excep[j]));
							}
						}
					}

				}
			}
		}
		
		return(0);
	}


	/**
	 * JM- plus the method name cut to 27 characters and upper-cased, at most 30 characters; e.g.
	 * getValue gives JM-GETVALUE. Overloads share this name until checkInmethod numbers them.
	 */
	protected String makeInmethod(String ijavm ) {
		String javm;

		int igf = ijavm.length();
		if (igf > 27) {
			javm = new StringBuffer( "JM-" ).append( ijavm.substring( 0, 27 ) ).toString();
		} else {
			javm = new StringBuffer( "JM-" ).append( ijavm ).toString();
		}

		return javm.toUpperCase();
	}


	/**
	 * Returns the in-name for a method and records it in o_table.strinmName under its qualified
	 * name-and-parameter key. The first use of an in-name in this class takes it plain. A later
	 * use takes the stored name if there is one, else a suffix from the current count, which then
	 * rises. Names over 24 characters are cut to 25 before the suffix. Returns null only when
	 * tonumstring fails.
	 */
	protected String checkInmethod(String inameIn,Method method) {
		int num;
		String str;
		Integer inclnt;

		String iname = new String(inameIn);

		String mname = new String(getstrmName(method.toString()));

		if ((inclnt =(Integer)c_table.inmName.get(iname)) == null) {
					c_table.inmName.put(iname,new Integer(1));
					str = iname;
		} else {
			if((str = (String)o_table.strinmName.get(mname)) == null){
				num = inclnt.intValue();
				if ((str = funcs.tonumstring(num)) == null) {
					return null;
				}
				c_table.inmName.put(iname,new Integer(num + 1));

				if ( iname.length() <= 24 ) {
					str = new String((new StringBuffer(iname)).append("-").append(str).toString());
				} else {
					str = new String((new StringBuffer(iname.substring(0, 25))).append("-").append(str).toString());
				}
			}
		}
		if(str != null){
			o_table.strinmName.put( mname, str );
		}

		return str;
	}


	/**
	 * Builds the out-name for a method, wrapped in double quotes. When nothing is stored in
	 * o_table.msoutname for its name-and-parameter key, the first method of that Java name gets
	 * the name itself. Later ones get the name cut to 157 characters, a dash and a suffix from
	 * o_table.outmName's count, and the result is stored. When a name is stored and ctab lists the
	 * key as inherited, the result is ctab's name followed by OVERRIDE; otherwise the stored name
	 * is reused.
	 */
	protected String makeOutmethod(Method mtd,Hashtable ctab,Hashtable tab) {
		String out_name = mtd.getName();
		String mname = new String(getstrmName(mtd.toString()));

		// Names over 160 characters are cut with warning 10, while the count in outmName stays
		// keyed by the full name.
		if (out_name.length() > 160) {
			out_name = out_name.substring(0,160);
			funcs.warn_msg(10,mtd.getName());
		}
		String mname_and_parm = getfname(mname);

		String strname = (String)o_table.msoutname.get(mname_and_parm);
		
		String outName;
		if(strname == null){
			Integer temp = (Integer)o_table.outmName.get(mtd.getName());
			if (temp == null) {
				o_table.outmName.put(mtd.getName(),new Integer(1));
				outName =  new String((new StringBuffer("\"")).append(out_name).append("\"").toString());
			} else {
				String tmp = funcs.tonumstring(temp.intValue());
				if (tmp == null) {
					return null;
				}
				temp = new Integer(temp.intValue()+1);
				o_table.outmName.put(mtd.getName(),temp);
				
				if (out_name.length() <= 157) {
					outName = new String((new StringBuffer("\"")).append(out_name).append("-").append(tmp).append("\"").toString());
				} else {
					outName = new String((new StringBuffer("\"")).append(out_name.substring(0,157)).append("-").append(tmp).append("\"").toString());
				}
				
			}
			o_table.msoutname.put(mname_and_parm,outName);
		}else{
			// A stored name plus a ctab entry means a supertype, built earlier, already named this
			// key, so the method is treated as an override.
			String cname = (String)ctab.get(mname_and_parm);
			if(cname != null){
				outName = new String(cname + " OVERRIDE");
			}else{
				outName = new String(strname);
			}
		}
		
		if(tab.get(mtd.getName()) == null){
			tab.put(mtd.getName(),new Integer(1));
		}
		
		return outName;
	}


	/**
	 * Returns the text between the last ( and last ) of Method.toString(), e.g. int,long for
	 * com.x.Foo.bar(int,long), or null for an empty list.
	 */
	protected String getSignature(Method mtd) {
		int f1,f2;
		String ext1;
		ext1 = mtd.toString();
		f1 = ext1.lastIndexOf(')') - (ext1.lastIndexOf('(') + 1);
		if (f1 > 0){
			f2 = ext1.lastIndexOf('(');
			return new String(ext1.substring(f2+1,ext1.lastIndexOf(')')));
		} else {
			return null;
		}

	}


	/**
	 * Simple class name: the text after the last dot, cut to 150 characters with warning 11; e.g.
	 * java.util.List gives List.
	 */
	protected String getoutName(String iclassName) {
		String classname;

		int i = iclassName.lastIndexOf('.');
		if (i == -1){
			i = 0;
		} else {
			i = i + 1;
		}

		classname = iclassName.substring(i);

		if(classname.length() > 150) {
			classname = classname.substring(0,150);
			funcs.warn_msg(11, iclassName);
		}

		return classname;
	}


	/**
	 * Extracts the qualified member name with its parameter list from a Method or Constructor
	 * toString(): the text from after the last space before the last ) up to that ). The
	 * parameters there are separated by commas without spaces. So public void
	 * com.x.Foo.bar(int,long) throws java.io.IOException gives com.x.Foo.bar(int,long), the key
	 * for stored method and constructor names.
	 */
	protected String getstrmName(String ftext) {
		int i = ftext.lastIndexOf(')');
		int j = ftext.substring(0,i).lastIndexOf(' ') + 1;
		int k = i+1;
		return ftext.substring(j,k);
	}


	/**
	 * In-name for an object or array type. Objects use makeInclass. Arrays become JA-, the
	 * dimension count and a dash, then the element. A class element gives its simple name
	 * upper-cased and cut to 25 characters; a primitive gives makeTypename's name, or the
	 * descriptor letter when that is null. e.g. [[Ljava.lang.String; gives JA-2-STRING.
	 */
	protected String getIntypeName(String iname,int itype) {
		String str;

		if(itype == Define.OBJECT) {
			str = makeInclass(iname);
		} else {
			int idx = iname.lastIndexOf('[');
			Integer num = new Integer(idx+1);
			StringBuffer buff = new StringBuffer("JA-");
			buff.append(num.toString()).append("-");
			String col_str = new String(buff);

			int idx2 = iname.indexOf("[L");
			if(idx2 > -1){
				String ext3 = null;
				int idx3 = iname.lastIndexOf('.');
				if(idx3 == -1) {
					ext3 = iname.substring((idx2+2),iname.length()-1).toUpperCase();
				} else {
					ext3 = iname.substring((idx3+1), iname.length()-1).toUpperCase();
				}
				if(ext3.length() > 27-2) {
					ext3 = ext3.substring(0,27-2);
				}
				str = new String(col_str+ext3);
			}else{
				String strname = funcs.makeTypename(iname.substring((idx+1),iname.length()),
																										true);
				if(strname == null){
					str = new String(col_str+iname.substring((idx+1),iname.length()));
				}else{
					str = new String(col_str+strname);
				}
			}
		}
		// The $ of nested classes becomes a dash, e.g. [Lcom.x.Outer$Inner; gives
		// JA-1-OUTER-INNER.
		if(str.indexOf('$') != -1){
			str = str.replace('$','-');
		}
		return str;
	}


	/**
	 * Out-name counterpart of getIntypeName. Objects use makeOutclass. Arrays use JA-, the
	 * dimension count and a dash, then the element class's makeOutclass name cut to 155
	 * characters, or makeTypename(..., false) for a primitive. e.g. [[Ljava.lang.String; gives
	 * JA-2-java-lang-String.
	 */
	protected String getOuttypeName(String oname,int otype) {
		String str;
		if (otype == Define.OBJECT) {
			str = makeOutclass(oname);
		} else {
			int idx = oname.lastIndexOf('[');
			Integer num = new Integer(idx+1);
			StringBuffer buff = new StringBuffer("JA-");
			buff.append(num.toString()).append("-");
			String col_str = new String(buff);

			int idx2 = oname.indexOf("[L");
			if(idx2 > -1){
				String ext3 = makeOutclass((oname.substring((idx2+2),oname.length()-1)));
				if(ext3.length() > 160-5) {
					ext3 = ext3.substring(0,160-5);
				}
				str = new String(col_str+ext3);
			}else{
				String strname = funcs.makeTypename(oname.substring((idx+1),oname.length()),
				    																													false);
				if(strname == null){
					str = new String(col_str+oname.substring((idx+1),oname.length()));
				}else{
					str = new String(col_str+strname);
				}
			}
		}
		if(str.indexOf('$') != -1){
			str = str.replace('$','-');
		}
		return str;
	}


	/**
	 * Decimal text of id, e.g. 3 gives 3; used for field ids.
	 */
	protected String getIDstr(int id) {
		Integer ID = new Integer(id);
		return ID.toString();
	}


	protected int makeMArray(int maxdim, String s, int type) {
		
		String ainmname;
		String aoutname;
		
		for(int i = 1; i < maxdim; i++){
			
			ainmname  = getIntypeName(s.substring(i), type);
			aoutname = getOuttypeName(s.substring(i), type);
			
			String inname = checkInclass(ainmname, aoutname);
			
			if (inname == null) {
				if(f_error) {
					return(-1);
				}
			}else {
				o_data.java_ref_class.addElement(new String(s));
				o_data.in_ref_class.addElement(new String(inname));
				o_data.out_ref_class.addElement(new String(aoutname));
			}
			
			// The ArrayData key is the numbered name when one was given, else the plain name,
			// matching the in-name used elsewhere for this type.
			String akey = null;
			if(inname == null){
				akey = ainmname;
			}else{
				akey = inname;
			}
			
			if(c_table.arrayClass.get(akey) == null){
				OutData.ArrayData ad = o_data.new ArrayData();
				ad.in_name  = new String(akey);
				ad.out_name = new String(aoutname);
				ad.sig      = new String(s.substring(i));
				ad.dim      = maxdim-i;
				ad.out_file = new String((new StringBuffer(String.valueOf(data.out_dir)))
								.append(aoutname).append(".cob").toString());
				
				ad.ovoption = data.ovoption;
				ad.omoption = data.omoption;
				ad.oioption = data.oioption;
				ad.roption  = data.roption;
				ad.soption  = data.soption;
				ad.soption_len  = data.soption_len;
				ad.toption  = data.toption;
				ad.charcode = data.charcode;

				// One dimension left: the element is a class between [L and ;, or a primitive.
				// Otherwise the element is the next sub-array, s without i+1 leading [.
				if(ad.dim == 1){
					int f1 = ad.sig.indexOf("[L");
					if((f1 > -1)){
						String elname    = makeInclass(ad.sig.substring(f1+2,ad.sig.length()-1));
						String outelname = makeOutclass(ad.sig.substring(f1+2,ad.sig.length()-1));
						inname = checkInclass(elname,outelname);
						
						if(inname == null){
							ad.el_inname  = new String(elname);
						}else{
							ad.el_inname  = new String(inname);
							o_data.java_ref_class.addElement(new String(ad.sig.substring(f1+2,ad.sig.length()-1)));
							o_data.in_ref_class.addElement(new String(inname));
							o_data.out_ref_class.addElement(new String(outelname));
						}
						ad.el_outname = new String(outelname);

						ad.el_sig     = new String(ad.sig.substring(f1+2,ad.sig.length()-1).replace('.','/'));
						ad.el_type    = Define.OBJECT;
						ad.el_strtype = new String("OBJECT");
					}else{
						ad.el_type    = funcs.makeTypeNum(ad.sig.substring(1,ad.sig.length()));
						ad.el_strtype = funcs.makeTypename(ad.sig.substring(1,ad.sig.length()), true);
					}
				}else{
					ad.el_sig     = new String(ad.sig.substring(1).replace('.','/'));
					ad.el_type    = Define.OBJECT;
					ad.el_strtype = new String("OBJECT");
					
					String ext3    = s.substring(i+1);
					String elname = getIntypeName(ext3, type);
					String outelname = getOuttypeName(ext3, type);
					
					inname = checkInclass(elname,outelname);
					
					if(inname == null){
						ad.el_inname  = new String(elname);
					}else{
						ad.el_inname  = new String(inname);
					}
					ad.el_outname = new String(outelname);
					
				}
				c_table.arrayClass.put(akey,ad);
			}
		}
		return(0);
	}


	/**
	 * Readable constructor text using simple names, e.g. Foo(int, String[]), kept as str_func.
	 */
	protected String getstrfunc(Constructor cc) {

		String Name = cc.getName();
		Name = new String(getclassname(Name));

		Class []cls = cc.getParameterTypes();
		int cnt = cls.length;
		Vector vParam = new Vector();

		String name1;
		for(int i=0;i<cnt;i++){
			name1 = new String(cls[i].getName());
			vParam.addElement(getclassname(name1));
		}
		String result = new String(Name + "(");
		for(int j=0;j<cnt;j++) {
			if(j==0){
				result = result + (String)vParam.elementAt(j);
			}else{
				result = result + ", " + (String)vParam.elementAt(j);
			}
		}
		result = result + ")";

		return(result);
	}


	/**
	 * Readable method text with the return type first and simple names, e.g. String[]
	 * split(String, int), kept as str_func.
	 */
	protected String getstrfunc(Method mtf) {

		String Name = mtf.getName();

		Class retcls = mtf.getReturnType();

		String name = retcls.getName();
		name = new String(getclassname(name));
		String retName = name;

		Class []cls = mtf.getParameterTypes();
		int cnt = cls.length;

		Vector vParam = new Vector();
		for(int i=0;i<cnt;i++){
			name = new String(cls[i].getName());
			vParam.addElement(getclassname(name));
		}

		String result = new String(retName);
		result = result + " " + Name;
		result = result + "(";

		for(int j=0;j<cnt;j++) {
			if(j==0){
				result = result + (String)vParam.elementAt(j);
			}else{
				result = result + ", " + (String)vParam.elementAt(j);
			}
		}
		result = result + ")";

		return(result);
	}


	protected String getclassname(String iname) {
		String result = null;
		String name = new String(iname);
		int j;
		if((j=name.lastIndexOf('[')) == -1){
			if((j=name.lastIndexOf('.')) == -1){
				return new String(name);
			}else{
				return(name.substring(j+1));
			}
		}else{
			result = new String("[]");
			// j is the index of the last [, so j pairs are added to the first, giving j+1 in all.
			int k = j;
			for(int w = 0; w < k; w++){
				result = result + "[]";
			}
			String buff = name.substring(j+1);

			String strclass = null;
			// The descriptor letter after the brackets picks the element name; L takes the text
			// between the last dot and the trailing ;.
			switch(buff.charAt(0)){
				case 'B' : strclass = "byte";
					break;
				case 'C' : strclass = "char";
					break;
				case 'D' : strclass = "double";
					break;
				case 'F' : strclass = "float";
					break;
				case 'I' : strclass = "int";
					break;
				case 'J' : strclass = "long";
					break;
				case 'L' : int l = buff.length();
					strclass = buff.substring(buff.lastIndexOf('.') + 1, l -1);
					break;
				case 'S' : strclass = "short";
					break;
				case 'Z' : strclass = "boolean";
					break;
				case 'V' : strclass = "void";
					break;
			}
			strclass = strclass + result;
			return new String(strclass);
		}
	}
}
