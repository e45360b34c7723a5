/*
 * Runs one conversion from the command line. Options come from an option file when
 * OptionFile.GetOptionFile finds one, otherwise from args, and Check parses them into the shared
 * Data. Generate builds output data for each input class, then for each class those outputs
 * reference. OData collects the results, which makeFile, makeClassList and writeoutTable write
 * out. A makeData result of -1 ends the process at once.
 */
package com.belnonex.cobol.adapter;

import java.util.Vector;

public class Java2cob {

  	/**
	 * コマンドライン引数に従って動作を切り替えます。
	 * @param args プログラムに渡されるコマンドライン引数
	 */
  	public static void main(String args[]){
        Misc msc = new Misc();
        try{
           if(args.length > 0){
	 	        Data dat = new Data();
		        // Set up before options are parsed; the spec check below reads this vector.
		        dat.gen_spec_data = new Vector();  // 外部ミドル設定用ベクタ　オプションファイルに対応のため
		     
                // オプションファイルの取得とオプションの編集
    		    String OptFileName = OptionFile.GetOptionFile(args);
			    Check check;
		        if (OptFileName !=null) {
	                OptionFile OF = new OptionFile();
      		        OF.AnalizeOptionFile(OptFileName);
		            String ColOpt[] = OF.GenerateOption();
			        check = new Check(ColOpt,dat);
                   // Options from the file replace args entirely, and allocArgs is sized by the
                   // option array that was parsed.
                   dat.allocArgs(ColOpt.length);
		        }else{
			        check = new Check(args,dat);
                    dat.allocArgs(args.length);
	            }

    	        Generate Generate = new Generate(dat);
     		    OData Output = new OData();
	    	    Generate.setOutData(Output);
		    	check.option();

		        // オプションエラーをチェックする
		        if (dat.roption == true)  {
		            // Spec errors only print warnings, and generation goes on.
		            GenSpecDataChk GDC = new GenSpecDataChk(dat.gen_spec_data);
		            GDC.SpecDataErrCheck();             	
		        }

		        Generate.makeoutTable();
		        int cnt = dat.getInputcnt();
    	        for (int i = 0; i < cnt; i++){
             	   // The constructor-name table in c_table is cleared before every makeData call,
             	   // both for inputs here and for referenced classes below.
             	   if (Generate.c_table.cnstName != null){
                       Generate.c_table.cnstName.clear();
	    	        }
	    	        int Opt = Generate.makeData(dat.args[i],false,null);
        		    if (Opt == -1){
                       System.exit(-1);		// 認識できないオプション正常終了しない
		            }
		        }
 
	            int outcnt = Output.out_data.size();
	            // At the end of each pass, outcnt is raised to the current size, so output entries
	            // added while referenced classes are processed are visited too.
	            for (int oc = 0; oc < outcnt; oc++){
		                OutData out_data = (OutData)Output.out_data.elementAt(oc);
		                int x = out_data.java_ref_class.size();
		                boolean RefOp = false;
		                for (int y = 0;y < x;++y){
                           RefOp = false;
			               // --- 引数指定クラスは解析対象クラスから削除する --- //
			               // --- @該当クラスを参照する出力クラスのリスト取得 --- //
			               String str = (String)out_data.java_ref_class.elementAt(y);
			               // A class listed as needed is removed from the omit list, and the same
			               // index is removed from omit_in_class and omit_out_class so the three
			               // parallel vectors stay aligned.
			               if (out_data.omoption){
    			            int cc = out_data.need_java_class.size();
	    		            for (int cci = 0; cci < cc; cci++) {
		    		            String wstr = (String)out_data.need_java_class.elementAt(cci);
			    	            if (out_data.omit_java_class.contains(wstr)) {
                                   int wi = out_data.omit_java_class.indexOf(wstr);
             				       out_data.omit_java_class.removeElementAt(wi);
                                   out_data.omit_in_class.removeElementAt(wi);
      				               out_data.omit_out_class.removeElementAt(wi);
	                            }
                       	   }
		        	    }
	     		        // --- @指定したクラスは解析対象から除く  --- //
		 	    	    if (out_data.omoption){
    			       	 // RefOp marks a referenced class that is still on the omit list. The flag
    			       	 // is passed to makeData; the class is not skipped here.
    			       	 int cc = out_data.omit_java_class.size();
		           	    	for (int cci = 0; cci < cc; cci++) {
   		           		    String wstr = (String)out_data.omit_java_class.elementAt(cci);
			           		    if (str.compareTo(wstr) == 0) {
                                    RefOp = true;
		            		        break;
			           		    }
       	              	    }
		                }
		                // Names starting with '[' are not passed to makeData.
		                if (str.charAt(0) != '[') {
			                if (Generate.c_table.cnstName != null){
                               Generate.c_table.cnstName.clear();
	    		            }
	    		            int OP = Generate.makeData((String)out_data.java_ref_class.elementAt(y),RefOp,null);
    			            if (OP == -1){
                               System.exit(-1);	// 認識できないオプション正常終了しない
	 		                }
	    		        }
		            }
        		    int newcnt = Output.out_data.size();		// 処理中に追加された出力データも対象とする
        		    if (outcnt < newcnt) outcnt = newcnt;
		        }
		        Output.makeFile();
		        if(dat.oioption){
	                Output.makeClassList(dat.out_dir); //java_refクラスのリストを出力
	            }

                // 依存関係ファイルの作成
	            Generate.writeoutTable();
           }
           else{
               msc.err_msg(12);		// 入力ファイルの指定がない
               return;
            }
         }catch(Throwable e){
           // OutOfMemoryError gets message 13 without a stack trace, and any other throwable gets
           // message 14 plus its trace; main returns normally either way.
           if(e instanceof OutOfMemoryError)
               msc.err_msg(13);	// OutOfMemoryError
            else{
               msc.err_msg(14);    // その他
               e.printStackTrace();
            }
        }
    }

}
