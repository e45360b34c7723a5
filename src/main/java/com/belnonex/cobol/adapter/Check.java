/*
 * Turns the command-line arguments into settings on the shared Data object. Non-option arguments
 * are collected into data.args, and options set flags, the output directory, the -s length and the
 * character code. A leading "Win" in os.name picks Windows path separators and the SJIS default;
 * otherwise the newline and symbolic-constant text are replaced and EUC is the default. A "-r"
 * class name hands the remaining arguments to GenSpecData.SpecCheck, which returns the index to
 * resume from. option() must run before getArgs or getOvStatus. Having no inputs, or combining -om
 * with -r or -s, prints an error and exits.
 */
package com.belnonex.cobol.adapter;

import java.io.File;

public class Check {
    protected String[] argv = null;
    protected Data data = null;
	private	Misc funcs;
    

    public Check(String[] argv, Data data) {
        this.argv = argv;
	    this.data = data;
	    this.funcs = new Misc();
    }
    public void option(){
        String	optarg = null;
        int	i;
        int	os_kind = 1;	/* 0:WIN  1:other  */
        	int	arg_num = 0;
        
        // Only the first three characters are compared, so "Windows 10" becomes "Win".
        String os = System.getProperty("os.name").substring(0, 3);
        if ((os.compareTo("Win")) == 0) {
            os_kind = 0;
        } else {
            Define.Newline = "\n";
            SymbolConst.str = "       SPECIAL-NAMES.\n           SYMBOLIC CONSTANT\n               ERR-RC-EXP-OCCURED        IS -1\n      ***      ERR-RC-NO-SUCH-METHOD     IS -2\n      ***      ERR-RC-EXP-IN-INIT        IS -3\n               ERR-RC-OUT-OF-MEMORY      IS -4\n      ***      ERR-RC-NO-SUCH-FIELD      IS -5\n      ***      ERR-RC-OUT-OF-BOUNDS      IS -6\n      ***      ERR-RC-CLASS-FORMAT       IS -7\n      ***      ERR-RC-CLASS-LOOP         IS -8\n      ***      ERR-RC-ARRAY-STORE        IS -9\n      ***      ERR-RC-NO-CLASS-DEF       IS -10\n      ***      ERR-RC-INSTANCE           IS -11\n      ***      ERR-X1-JAVAVM-INIT        IS -12\n               ERR-X1-STR-TO-CHARS       IS -13\n      ***      ERR-X1-CAST               IS -14\n               ERR-X2-UNBALANCE-RC-JOBJ  IS -15\n               ERR-X2-MISS-CATCH-EXP     IS -16\n      ***      ERR-X2-UNKNOWN            IS -17\n                                              .\n";
        }
		/* 引数チェック */
		data.charcode = 0;
		// -r is found in a separate first pass so that it also affects bare arguments that come
		// before it.
		for (i=0 ; i < argv.length ; i++) {
		    
		    if (argv[i].compareTo ("-r") == 0) {
		        data.roption = true;
		        break;
		    }
		}
		for (i=0 ; i < argv.length ; i++) {
            // Empty strings and anything not starting with '-' are inputs; once -r is present they
            // are reported as errors instead.
            if ((argv[i].length() == 0) || ((argv[i].charAt(0)) != '-')) {
                if (data.roption) {
                    funcs.err_msg(3, argv[i]);
                } else {
                    data.args[arg_num] = argv[i];
                    arg_num++;
                }
            } else {
				if (argv[i].length() < 2) {
					funcs.err_msg(3, argv[i]);
				} else if ((argv[i].charAt(1)) == 's') {
					// A bare "-s" means "256", and "-s64" gives "64". A value below 1 or one that
					// is not a number reports an error and leaves soption unchanged.
					if (argv[i].length() < 3) {
						optarg = "256";
					} else {
					    optarg = argv[i].substring(2);
					    try {
					    	Integer stemp = new Integer(optarg);
					        
							if (stemp.intValue() < 1) {
						        funcs.err_msg(3, argv[i]);
								continue;
							}
					    } catch (NumberFormatException e) {
					        funcs.err_msg(3, argv[i]);
					        continue;
					    }
					}
					data.soption = true;
		       		data.soption_len = optarg;
				} else {
		    		/* 長さ 2 以上のオプション */
				    switch ((argv[i].length())) {
					case 2:
			    			if ((argv[i].charAt(1)) == 'd') {
								if (i+1 < argv.length) {
					    			data.out_dir = new String (argv[++i]);

									// File.list returns null when the path is not a readable
									// directory, which ends the program.
									if (new File (data.out_dir).list() == null) {
							    		funcs.err_msg(1,
										  data.out_dir);
							    		System.exit (0);
									}
									// A trailing separator is appended so that file names can be
									// joined directly, e.g. "out" becomes "out/".
									if (os_kind == 0) { /* for WIN */
							    		if ((data.out_dir.charAt((data.out_dir).length()-1)) != '\\')
							    		data.out_dir = data.out_dir.concat("\\");
									} else {
							    		if ((data.out_dir.charAt((data.out_dir).length()-1)) != '/')
							    		data.out_dir = data.out_dir.concat("/");
									}
								} else {
					   		 		funcs.err_msg(2);
								}
							} else if ((argv[i].charAt(1)) == 'r'){
								if (i+1 < argv.length) {
									boolean resetClass = false;
									// Earlier specs for the same class are removed, and the name
									// counts as an input only if none matched. A new entry then
									// parses the following arguments, and i moves to the index it
									// returns. A trailing -r with no name does nothing here.
									String reClass = new String(argv[++i]);
									for(int dc=0 ; dc<data.gen_spec_data.size() ; dc++) {
				    					if ((((GenSpecData) data.gen_spec_data.elementAt(dc)).GenSpecClass).compareTo(reClass) == 0) {
				    					    data.gen_spec_data.removeElementAt(dc);
				    					    resetClass = true;
				    					}
									}
				    				if (!resetClass) {
		    							data.args[arg_num] = argv[i];
		    							arg_num++;
		    						}
		    						GenSpecData gen_spec = new GenSpecData();
									data.gen_spec_data.addElement(gen_spec);
		    						i = gen_spec.SpecCheck(argv, i, argv.length);
								}
							} else if ((argv[i].charAt(1)) == 't') {
								data.toption = true;
			    			} else {
								funcs.err_msg(3, argv[i]);
							}
					break;
					case 3:
			    			// Names are matched exactly; among -cs, -ce and -cu the last one given
			    			// wins.
			    			if ((argv[i].compareTo("-ov")) == 0) {
								data.ovoption = true;
			    			} else if ((argv[i].compareTo("-cs")) == 0) {
								data.charcode = Define.SJIS;
			    			} else if ((argv[i].compareTo("-ce")) == 0) {
								data.charcode = Define.EUC;
			    			} else if ((argv[i].compareTo("-cu")) == 0) {
								data.charcode = Define.UNICODE;
			    			} else if ((argv[i].compareTo("-om")) == 0) {
								data.omoption = true;
			    			} else if ((argv[i].compareTo("-oi")) == 0) {
								data.oioption = true;
			    			} else {
			      				funcs.err_msg(3, argv[i]);
							}
				    		break;
				    	default:
				    		funcs.err_msg(3, argv[i]);
				    	break;
				    }
				}
		    }
		}
		
		// Without -d, output goes to the current directory.
		if (data.out_dir == null) {
		    if (os_kind == 0) { /* for WIN */
		        data.out_dir = new String (".\\");
		    } else {
		        data.out_dir = new String ("./");
		    }
		}
		// Only the first input_count entries of data.args hold inputs.
		data.input_count = arg_num;
		// Without -cs, -ce or -cu, Windows gets SJIS and other systems EUC.
		if (data.charcode == 0) {
		    if ((os.compareTo("Win")) == 0) {
		        data.charcode = Define.SJIS;
		    } else {
		        data.charcode = Define.EUC;
		    }
		}
		if (arg_num == 0) {
		    funcs.err_msg(4);
            System.exit(0);
		}
		
		if (data.roption && data.omoption) {
		    funcs.err_msg(19);
		    System.exit(0);
		}
		
		if (data.soption && data.omoption) {
		    funcs.err_msg(23);
		    System.exit(0);
		}
	}
	
	public String[] getArgs() {
	    // Null is returned only for a zero-length array; otherwise the whole array comes back,
	    // including any slots past input_count.
	    if (data.args.length == 0) {
	    	return null;
	    } else {
	    	return data.args;
	    }
	}

	public boolean getOvStatus() {
	    return data.ovoption;
	}

    private void err_msg (final String msg) {
	System.out.print (msg);
    }

    /**
     * Prints the prefix, head and tail, then argv last with the newline.
     */
    private void err_msg (final String head, final String argv, final String tail) {
	System.out.print ("java2cob Error: ");
	System.out.print (head);
	System.out.print (tail);
	System.out.println (argv);
    }
}
