/*
 * Holds the generation spec for one class, parsed from command-line tokens. SpecCheck takes the
 * class name and then the parameter lists that follow -gc, -gm and -gf, and GenSpecDataAnalize
 * splits each list on commas. The Gen*Check methods later answer whether a constructor, method or
 * field is selected. A set flag with an empty list selects every member of that kind.
 */
package com.belnonex.cobol.adapter;

import java.util.Vector;

public class GenSpecData {
   public String GenSpecClass;                         // 生成クラス名
   /**
    * A true flag with an empty list means all members of that kind are selected; a false flag with
    * an empty list selects none.
    */
   public boolean GenSpecConstType = false;            // コンストラクタ設定フラグ
   public boolean GenSpecMethodType = false;           // メソッド設定フラグ
   public boolean GenSpecFieldType = false;            // フィールド設定フラグ
   public Vector GenSpecConsts = new Vector();         // コンストラクタリスト
   public Vector GenSpecMethods = new Vector();        // メソッドリスト
   public Vector GenSpecFields = new Vector();         // フィールドリスト


   //
   //機能概要：生成オブジェクトの開始位置をsIndex、終了位置をeIndexとし、sIndexに生成オブジェクトに当たるオプション文字列を指定して
   //         生成オブジェクトリストを求める。
   //         戻り値は生成オプションを終了した位置（コンストラクタ、メソッド、フィールド指定の最終位置）
   //引数1：生成オブジェクトの設定されているオプション文字列リスト(inpArgs)
   //引数2：-genオプションの開始位置index(sIndex)
   //引数3：-genオプションの終了位置(eIndex)
   //戻り値：生成オプションを終了した位置
   //
   public int SpecCheck(String[] inpArgs,int sIndex,int eIndex){
      int Index = sIndex;
      // The token at sIndex is taken as the class name without any check, so sIndex must be below
      // inpArgs.length.
      GenSpecClass = inpArgs[Index];   
      Index++;       
      for(;Index < eIndex;Index++){
         //オプション-gcの時
         if (inpArgs[Index].compareTo("-gc") == 0){
            //コンストラクタ指定フラグ設定
            GenSpecConstType = true;
            //コンストラクタの取得
            while(Index+1 < eIndex){
                // Each following token that does not start with '-' is consumed and parsed into
                // the list, stopping at eIndex or at the next option; -gc followed directly by an
                // option leaves the list empty, which selects all constructors.
                if (OptionCheck(inpArgs[Index+1]) != true){
                   Index++;
                   GenSpecDataAnalize(GenSpecConsts,inpArgs[Index]);
                }
                else break;
            }
         }
         //オプション-gmの時
         else if (inpArgs[Index].compareTo("-gm") == 0){
            //メソッド指定フラグ設定
            GenSpecMethodType = true;
            while(Index+1 < eIndex){
                if (OptionCheck(inpArgs[Index+1]) != true){
                   Index++;
                   GenSpecDataAnalize(GenSpecMethods,inpArgs[Index]);
                }
                else break;
            }
         }                  
         //オプション-gfの時
         else if (inpArgs[Index].compareTo("-gf") == 0){
            //フィールド指定フラグ設定
            GenSpecFieldType = true;
            while(Index+1 < eIndex){
                if (OptionCheck(inpArgs[Index+1]) != true){
                   Index++;
                   GenSpecDataAnalize(GenSpecFields,inpArgs[Index]);
                }
                else break;
            }
         }                  
         else {
             // -gおよびが指定されているがパラメータはそれ以外のオプション
             Index--;
             break;
         }
      }   
      // When an unknown token stops the loop, Index-- backs up over it and the last consumed index
      // is returned; if every token is consumed, eIndex is returned. Example:
      // {"Foo","-gm","a,b","-gf","x","-o"} with sIndex 0 and eIndex 6 gives Methods [a,b] and
      // Fields [x], stops at "-o" and returns 4.
      return Index;      
   }
   //
   //機能概要：引数で与えられた文字列が-から始まるオプションかを判定する
   //引数1：判定対照の文字列
   //戻り値：オプションの場合はtrue,そうでない場合false
   //
   public boolean OptionCheck(String inStr){
      // An empty string is not treated as an option, so SpecCheck consumes it as a parameter.
      if (inStr.length() > 0){
          if (inStr.charAt(0) != '-'){
             return false;      // 先頭文字が-から始まらない場合はオプションではない
          }
          else{
             return true;       // 先頭文字が-から始まる場合はオプション
          }
      }
      else return(false);
   }
   //
   //機能概要：引数で与えられたVectorに、生成オプションのパラメータを引数から分解して設定する。
   // パラメータが、コンマで区切られた形で複数指定されている場合は分解して該当配列に設定する。
   //引数1：生成オプションのパラメータを設定するVector
   //引数2：分解するパラメータのリスト  
   //戻り値：なし
   //
   public void GenSpecDataAnalize(Vector inList,String inStr){
      // Only the whole string is trimmed, so "a, b" yields "a" and " b".
      String wrkStr = inStr.trim();
      int idx = 0;
      int endidx = wrkStr.length();
      char ch;      
      String wstr = "";
      boolean bra = false;  

      // Commas inside parentheses keep a signature whole: "m(int,long),n" yields "m(int,long)" and
      // "n". The bracket state is a plain boolean, so nesting is not counted.
      for(idx = 0; idx < endidx; idx++) {
          ch = wrkStr.charAt(idx);
          if (ch == '(') {
              bra = true;
              wstr += ch;
              continue;
          }
          if (ch == ')') {
              bra = false;
              wstr += ch;
              continue;
          }
          if (ch == ',' && bra == false) {
              // Empty pieces, as from ",," or a leading comma, are dropped.
              if (wstr.length() > 0) {
                  inList.addElement(wstr);
                  wstr = "";
              }
          } else {
              wstr += ch;
          }
      }
      if (wstr.length() > 0) {
          inList.addElement(wstr);
      }
      return;
    }

    public boolean GenConstCheck(String inParam){
        // If the flag is set and the list is empty, every constructor passes; otherwise the name
        // must match a listed entry.
        if ((GenSpecConsts.size() == 0) && (GenSpecConstType == true))
            return(true);
        else
            return(GenCommonCheck(inParam,GenSpecConsts));
    }

    public boolean GenMethodCheck(String inParam){
        if ((GenSpecMethods.size() == 0) && (GenSpecMethodType == true))
            return(true);
        else
            return(GenCommonCheck(inParam,GenSpecMethods));
    }

    public boolean GenFieldCheck(String inParam){
        if ((GenSpecFields.size() == 0) && (GenSpecFieldType == true))
            return(true);
        else
            return(GenCommonCheck(inParam,GenSpecFields));
    }

    private boolean GenCommonCheck(String inParam,Vector inVect){
        String outParam,wrkParam,inSign,sign;
        outParam = "";
        wrkParam = "";
        Misc msc = new Misc();
        // The split is made at the first '(' so that only the name loses its package and class
        // prefix: "java.util.Vector.add(java.lang.Object)" becomes "add(java.lang.Object)".
        int pos = inParam.indexOf('(');
        if (pos != -1) {
            sign = inParam.substring(pos);
            inSign = inParam.substring(0,pos);
        } else {
            sign = "";
            inSign = inParam;
        }

        //packge,クラス,constructorから必要な情報のみを切り出す
        //
        if(inSign.lastIndexOf('.') != -1)
            inSign = inSign.substring(inSign.lastIndexOf('.') + 1);
        outParam = inSign + sign;

        int lstSize = inVect.size();
        boolean retval = false;
        for (int i = 0; i < lstSize; i++){
           wrkParam = (String)inVect.elementAt(i);
           // Entries that Misc.checkParam accepts are compared with the name plus its signature;
           // all others are compared with Misc.delParam applied to it. The first match returns
           // true.
           if (Misc.checkParam(wrkParam) == true){
              if (wrkParam.compareTo(outParam) == 0) return(true);           
           }
           else{
              if(wrkParam.compareTo(Misc.delParam(outParam)) == 0) return(true);           
           }
        }
       return(retval);
    }     
 
}
