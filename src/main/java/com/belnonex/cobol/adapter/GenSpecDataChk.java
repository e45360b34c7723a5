/*
 * Checks each parsed generation spec against the class it names, which it loads by reflection, and
 * prints warning 22 for each listed constructor, method or field that no public member matches.
 * Classes that cannot be loaded are skipped without any warning. Matching goes through gencompare.
 * It reduces a reflected member's toString text to the bare name, or to the name plus its
 * parameter list when the spec contains '(', and compares that with the spec exactly.
 */
package com.belnonex.cobol.adapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

public class GenSpecDataChk {

    public GenSpecDataChk(Vector genSpecData) {
        CheckGenData = genSpecData;
    }
    
    Misc funcs = new Misc();
    Vector CheckGenData;         // チェック対象の生成専用データリスト
    
    //
    //機能概要：生成指定データリスト(CheckGenData)の内容についてチェックを行う。
    //          指定クラスが存在しない場合はそのクラスを読み飛ばす。
    //          構築子やメソッド指定が存在しない場合も、その旨の警告メッセージを表示する。
    //引数1：なし 
    //戻り値：なし
    //
    public void SpecDataErrCheck() {
        int genctr = CheckGenData.size();
        for (int j = 0; j < genctr; j++) {
            GenSpecData pp = (GenSpecData)CheckGenData.elementAt(j);
            String ClsName = pp.GenSpecClass;
            Class jcls = null;
            try {
                // Any exception while loading the class, including a missing class, skips the
                // whole entry.
                jcls = Class.forName(ClsName);
            }
            catch (java.lang.ClassNotFoundException ee) {
                continue;
            }
            catch (java.lang.Exception ee) {
                continue;   // とばす
            }
            // getConstructors, getMethods and getFields return only public members, and the last
            // two also include inherited ones, so only a public member can satisfy a spec.
            Constructor[] cons = jcls.getConstructors();
            int ict = pp.GenSpecConsts.size();
            int con,con2;
            for (con = 0; con < ict; con++) {
                String CompStr = (String)pp.GenSpecConsts.elementAt(con);
                for (con2 = 0; con2 < cons.length; con2++) {
                    if (gencompare(CompStr,cons[con2].toString()) == true) {
                        break;
                    }
                }
                // con2 reaches cons.length only when the inner loop ran out without a break; if
                // the class has no public constructors, every listed constructor spec is warned
                // about.
                if (con2 == cons.length) {
                    funcs.warn_msg(22,ClsName,CompStr);
                }
            }

            Method[] methods = jcls.getMethods();
            int mmm = pp.GenSpecMethods.size();
            for (con = 0; con < mmm; con++) {
                String CompStr = (String)pp.GenSpecMethods.elementAt(con);
                for (con2 = 0; con2 < methods.length; con2++) {
                    if (gencompare(CompStr,methods[con2].toString()) == true) {
                        break;
                    }
                }
                if (con2 == methods.length) {
                    funcs.warn_msg(22,ClsName,CompStr);
                }
            }

            Field[] fields = jcls.getFields();
            int fff = pp.GenSpecFields.size();
            for (con = 0; con < fff; con++) {
                String CompStr = (String)pp.GenSpecFields.elementAt(con);
                for (con2 = 0; con2 < fields.length; con2++) {
                    if (gencompare(CompStr,fields[con2].toString()) == true) {
                        break;
                    }
                }
                if (con2 == fields.length) {
                    funcs.warn_msg(22,ClsName,CompStr);
                }
            }

        }
    }

    //
    //機能概要：生成指定の文字列が、リフレクションで取得したコンストラクタ、メソッド、
    //         フィールドの文字列表現と一致するかをチェックする。
    //引数1：生成指定の文字列
    //引数2：リフレクションで取得したコンストラクタ、メソッド、フィールドのうちの一つの文字列表現。
    //       コンストラクタ、メソッド、フィールドのいずれを指定するかは呼び出し側で判断する。
    //戻り値：一致する場合はtrue、一致しない場合はfalseを返却する。
    //
    protected boolean gencompare(String CompStr,String TargetStr) {
        // コンストラクタ、メソッド、フィールドを確認
        String wstr = TargetStr;
        // A spec without '(' is compared by name alone, so "add" matches any overload. With '('
        // the parameter types must equal the reflected text, which uses fully qualified types
        // separated by commas without spaces, e.g. "add(java.lang.Object)".
        if (CompStr.indexOf('(') == -1) {       // 括弧のないものは名前のみで比較     xxxx.xxxx
            wstr = methodname(TargetStr);
        } else {                                // 括弧付はメソッド、コンストラクタ
            wstr = methodfullname(TargetStr);   // xxxx.xxxx(a,b,c)
        }
        boolean retval;
        if (CompStr.compareTo(wstr) == 0) {     // チェック
            retval = true;                      // 同じなら見つかり
        } else {
            retval = false;
        }
        return retval;
    }

    //
    //機能概要：指定したstringからメソッド名のみを返す
    //引数1：クラスのコンストラクタ、メソッド、フィールド情報のうちの一つ。
    //戻り値：メソッド名のみをstringにしたもの。クラス名など修飾子は削除される。
    //
    protected String methodname(String StrBuf) {
        String wstr = "";
        int idx = 0;
        // The text is cut at '(' and then after the last space and the last dot. A constructor
        // "public java.util.Vector(int)" gives "Vector", and a field "public static final int
        // java.lang.Integer.MAX_VALUE" gives "MAX_VALUE".
        idx = StrBuf.indexOf('(');
        wstr = (idx != -1) ? StrBuf.substring(0,idx) : StrBuf;
        // public java.lang.Class java.lang.Object.getClass()
        idx = wstr.lastIndexOf(' ');
        wstr = (idx != -1) ? wstr.substring(idx+1) : wstr;
        idx = wstr.lastIndexOf('.');
        wstr = (idx != -1) ? wstr.substring(idx+1) : wstr;
                                                // -- メソッド名のみ切り分け --
        return wstr;
    }
    //
    //機能概要：指定したstringからメソッド、コンストラクタ名と引数情報のみを残し
    //          返却する
    //
    //引数1：クラスのコンストラクタ、メソッド、フィールド情報のうちの一つ。
    //戻り値：メソッド、コンストラクタ名と引数情報のみを残したもの。
    //        クラス名，修飾子は削除される。
    //
    protected String methodfullname(String StrBuf) {
        String wstr = "";
        String params = "";
        int idx = 0;
        // Example: "public void java.io.Writer.write(int) throws java.io.IOException" gives params
        // "(int) throws java.io.IOException", which is cut at its first space to "(int)", and the
        // name "write", so the result is "write(int)".
        idx = StrBuf.indexOf('(');
        params = (idx != -1) ? StrBuf.substring(idx) : "";
        wstr = (idx != -1) ? StrBuf.substring(0,idx) : StrBuf;
                                                // () 部分を切り離し
                                                // 処理対象　メソッド名 （引数...)
        idx = wstr.lastIndexOf(' ');
        wstr = (idx != -1) ? wstr.substring(idx+1) : wstr;
        idx = wstr.lastIndexOf('.');
        wstr = (idx != -1) ? wstr.substring(idx+1) : wstr;
                                                // メソッド名のみ切り分け
        idx = params.indexOf(' ');              // throws節などを切り離す
        params = (idx != -1) ? params.substring(0,idx) : params;
        return wstr + params;                   // -- 戻し値作成 --
    }
}
