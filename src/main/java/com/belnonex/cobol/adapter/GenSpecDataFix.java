/*
 * Merges method and field selections into a generation spec from other parsed specs whose class
 * has a named class in its superclass chain. SubClassDataFix scans the shared opt_gendata list and
 * tests each entry with CheckSubClass. For each matching entry it folds the -gm and -gf data into
 * inData through MethodsDataFix and FieldsDataFix, which change inData in place and return it.
 * Constructor selections are not merged.
 */
package com.belnonex.cobol.adapter;

import java.util.Vector;

public class GenSpecDataFix {
	
	public Vector opt_gendata;

	public GenSpecDataFix(Vector gend){
        opt_gendata = gend;
    }
	
    //
    //メソッド名:SubClassDataFix
    //機能概要：生成オブジェクトが各インターフェースリストの子クラスの場合、外部ミドルオプションに渡された
    //          　各インターフェースに対する生成オブジェクト情報に子クラスのオブジェクト(inData)をマージする。
    //引数1：生成対象クラス名
    //引数2：マージデータを持つ生成オブジェクト(inData)
    //戻り値：各クラスの引数に子クラスに対するオプションがマージされたオブジェクト
    //
    public GenSpecData SubClassDataFix(String objName, GenSpecData inData){
        // 指定したオブジェクトがパラメータのどれかの子クラスかを判定
        int prmCnt = opt_gendata.size();
        for (int i = 0; i < prmCnt; i++){
           GenSpecData tt = (GenSpecData)opt_gendata.elementAt(i);
           // The list entry's class is passed as the child and objName as the parent. The test is
           // true only when objName appears among that class's superclasses, not when the two
           // names are equal.
           if (CheckSubClass(tt.GenSpecClass,objName) == true) {
              inData = MethodsDataFix(tt,inData);				// メソッドオプションマージ
              inData = FieldsDataFix(tt,inData);			// フィールドオプションマージ
           }
        }
        return(inData);
    }
    //
    //機能概要：各生成オブジェクトにそのインターフェースリストの子クラスに引き渡した外部ミドルオプションを
    //          マージする。
    //引数1：インターフェースリストの子クラスに対するメソッド指定を含む生成オプション
    //引数2：インターフェースリストに対する生成オプション
    //戻り値：インターフェースリストの子クラスに対するメソッド指定がマージされた生成オプション
    //
    protected GenSpecData MethodsDataFix(GenSpecData td, GenSpecData inData){
        // 全メソッド指定済みの場合はマージしない
        if ((inData.GenSpecMethodType == true) && (inData.GenSpecMethods.size() == 0)) return(inData);
        // If inData already selects all methods (flag set, empty list), it is returned unchanged
        // as the widest choice. Otherwise an "all" in td clears inData's list so it becomes "all"
        // too, and a td list is added without duplicates: inData [a] with td [a,b] becomes [a,b].
        if (td.GenSpecMethodType == true){
           inData.GenSpecMethodType = true;
           if (td.GenSpecMethods.size() == 0) inData.GenSpecMethods.removeAllElements();
           else {
              int mm = td.GenSpecMethods.size();
              for (int ii = 0; ii < mm; ii++){
                 String strbuf = (String)td.GenSpecMethods.elementAt(ii);
                 if (inData.GenSpecMethods.indexOf(strbuf) == -1) inData.GenSpecMethods.addElement(strbuf);
              }
           }
        }
        return(inData);
    }
    //
    //機能概要：各生成オブジェクトにそのインターフェースリストの子クラスに引き渡した外部ミドルオプションを
    //		　マージする。
    //引数1：インターフェースリストの子クラスに対するフィールド指定を含む生成オプション
    //引数2：インターフェースリストに対する生成オプション
    //戻り値：インターフェースリストの子クラスに対するフィールド指定がマージされた生成オプション
    //
    protected GenSpecData FieldsDataFix(GenSpecData td, GenSpecData inData){
        // 全フィールド指定済みの場合はマージしない
        if ((inData.GenSpecFieldType == true) && (inData.GenSpecFields.size() == 0)) return(inData);
        // Follows the same rules as MethodsDataFix, applied to the field flag and the field list.
        if (td.GenSpecFieldType == true){
           inData.GenSpecFieldType = true;
           if (td.GenSpecFields.size() == 0) inData.GenSpecFields.removeAllElements();
           else{
              int mm = td.GenSpecFields.size();
              for (int ii = 0; ii < mm; ii++){
                 String strbuf = (String)td.GenSpecFields.elementAt(ii);
                 if (inData.GenSpecFields.indexOf(strbuf) == -1) inData.GenSpecFields.addElement(strbuf);
              }
           }
        }
        return(inData);
    }
    //
    //機能概要：引数で渡されたクラス名が指定したクラスの子クラスか判定する。
    //引数1：判定したい子クラス名
    //引数2：判定される親クラス名
    //戻り値：親子関係がある場合はtrue,ない場合はfalseを返す。
    //
    protected static boolean CheckSubClass(String inClsName,String fatherClsName){
        Class jcls = null;
        try {
            jcls = Class.forName(inClsName);
        } catch (java.lang.ClassNotFoundException ee) {
            return(false);								// 指定クラスが存在しない場合はfalseを返却
        } catch (java.lang.Exception ee) {
            return(false);								// 例外発生時もfalse
        }
        // Only the superclass chain is walked, and each step loads the parent again by name;
        // implemented interfaces are not checked. The walk returns false once getSuperclass
        // returns null, as it does for java.lang.Object or for an interface.
        Class sup = jcls.getSuperclass();
        boolean retval;
        if (sup != null) {								// スーパークラスを順にたどって判定
           String wstr = sup.getName();
           if (fatherClsName.compareTo(wstr) == 0)
              retval = true;
           else
              retval = CheckSubClass(wstr,fatherClsName);
        }
        else
           retval = false;
        return retval;
    }
    
}
